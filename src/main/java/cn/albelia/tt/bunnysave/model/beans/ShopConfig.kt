/*
 * Bundles CommonService lists and MallShowcaseGroup categories into one serializable value.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

/**
 * Lists default to empty; only search may be null.
 */
data class ShopConfig(
        var banners:List<CommonService> = emptyList(),
        var icons:List<CommonService> = emptyList(),
        var big_icons:List<CommonService> = emptyList(),
        var search:CommonService?=null,
        var good_categories:List<MallShowcaseGroup> = emptyList()
):Serializable
