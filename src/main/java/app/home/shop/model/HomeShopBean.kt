/*
 * One row of the home shop list. It can carry a recommended good, a goods promotion or a native
 * ad, and uses view type 1 by default.
 */
package app.home.shop.model

import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import cn.albelia.tt.bunnysave.model.beans.CommonService
import cn.albelia.tt.bunnysave.model.beans.RecommendGood
import com.chad.library.adapter.base.entity.MultiItemEntity

data class HomeShopBean(
    val good: RecommendGood? = null,
    val goodAd: CommonService? = null,
    var nativeAd: NebulaeNativeAd? = null,
    override val itemType: Int = 1
) : MultiItemEntity
