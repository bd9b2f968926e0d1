/*
 * Holds a serializable home page payload: lists of CommonService items, showcase and privilege
 * groups, nullable single items, and login, VIP and advert flags.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

/**
 * Every property has a default, so the class has a no-argument constructor and unset values stay
 * empty, null or false.
 */
data class HomePageInfo(
    var banners: List<CommonService> = emptyList(),
    var tabs: List<CommonService> = emptyList(),
    var home_goods_class: List<HomeShowcaseGroup> = emptyList(),
    var activity_tabs: CommonService? = null,
    var privilege_group: ArrayList<PrivilegesGroup> = ArrayList(),
    var is_login_user: Boolean = false,
    var is_vip: Boolean = false,
    var positions: List<CommonService> = emptyList(),
    var slide_icons: List<CommonService> = emptyList(),
    var top_left: CommonService? = null,
    var top_right: CommonService? = null,
    var search: CommonService? = null,
    var tab_advert: Boolean = false,
    var banner_advert: Boolean = false,
    var tab_positions: List<CommonService> = emptyList()
) : Serializable
