/*
 * Fetches mall data off the main thread and publishes it through LiveData. loadShopConfig posts
 * the shop config together with a success or error UI state. loadRecommendByPage requests one page
 * of recommended goods, then waits for native ads, and posts a merged list of showcase rows and ad
 * rows. A failed or empty goods page posts a failed refresh state for that page instead of a list,
 * and setRefreshState lets the caller post the matching success state.
 */
package cn.albelia.tt.bunnysave.ui.mall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ads.satellink.SatellinkAdConfig
import app.mall.listener.NativeAdLoadListener
import app.home.shop.model.HomeShopBean
import app.config.remote.HomeApi
import app.sdk.core.ad.NativeAdHelper
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.consts.positons.AdPositions
import cn.albelia.tt.bunnysave.model.beans.ShopConfig
import cn.albelia.tt.bunnysave.ui.mall.adapter.MallGoodsAdapter
import kotlin.coroutines.suspendCoroutine

class MallViewModel : BaseViewModel() {

    private val mutableShopConfig = MutableLiveData<ShopConfig>()
    val shopConfig: LiveData<ShopConfig> = mutableShopConfig
    private val mutableGoods = MutableLiveData<ArrayList<HomeShopBean>>()
    val goods: MutableLiveData<java.util.ArrayList<HomeShopBean>> = mutableGoods

    /**
     * 加载商城配置
     */
    fun loadShopConfig(readCache: Boolean = false) {
        launch("getShopConfig") {
            val shopConfig = HomeApi.instance.getShopConfig(readCache)
            when (shopConfig) {
                is APIResult.Success -> {
                    mutableShopConfig.postValue(shopConfig.data)
                    _uiState.postValue(UiState.IS_SUCCESS)
                }
                else -> {
                    _uiState.postValue(UiState.IS_ERROR)
                }
            }
        }
    }

    /**
     * 根据分页获取推荐商品
     */
    fun loadRecommendByPage(
        supplier_name: String,
        page: Int,
        adHelper: NativeAdHelper,
        closeAd: (NebulaeNativeAd?) -> Unit
    ) {
        launch("getGoodsByPage$supplier_name") {
            val goods = HomeApi.instance.getRecommendGoods(supplier_name, page)
            val ads = loadAds(adHelper, closeAd)
            // Ads are awaited before this check, so a page whose goods request failed still waits
            // for the ad load to finish.
            if (goods is APIResult.Success && goods.data.goods.isNotEmpty()) {
                val newList = ArrayList<HomeShopBean>()
                // Example of the ad placement below: 15 goods and 3 ads put ad 0 at index 0 (size
                // 16) and ad 1 at index 10 (size 17), and ad 2 is dropped since 20 > 17.
                goods.data.goods.forEachIndexed { _, recommendGood ->
                    newList.add(HomeShopBean(good = recommendGood, itemType = MallGoodsAdapter.TYPE_SHOWCASE))
                }
                // one ad in front of every 10 goods; an ad whose place lies past the page is left out
                ads?.forEachIndexed { index, nebulaeNativeAd ->
                    if (index * 10 <= newList.size) newList.add(index * 10, HomeShopBean(nativeAd = nebulaeNativeAd, itemType = MallGoodsAdapter.TYPE_AD))
                }
                // postValue hands the list to the main thread, so if two pages post before it
                // runs, observers only see the last one.
                mutableGoods.postValue(newList)
            } else {
                _refreshState.postValue(RefreshState.getFailedState(page))
            }
        }
    }


    /**
     * Suspends until NativeAdLoadListener resumes the continuation it is given; if that never
     * happens, the calling launch block stays suspended and nothing is posted.
     */
    private suspend fun loadAds(helper: NativeAdHelper, closeAd: ((NebulaeNativeAd?) -> Unit)): List<NebulaeNativeAd>? {
        return suspendCoroutine {
            helper.loadAd(SatellinkAdConfig.getPositionKey(AdPositions.MALL_GOODS), NativeAdLoadListener(it, closeAd))
        }
    }

    fun setRefreshState(page: Int) {
        _refreshState.postValue(RefreshState.getSuccessState(page))
    }

}
