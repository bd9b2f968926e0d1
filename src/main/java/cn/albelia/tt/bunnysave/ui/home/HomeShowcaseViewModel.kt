/*
 * Fetches one page of a supplier's goods, mixes native ads into it, and publishes the result for
 * the home showcase list. getGoodsByPage runs in a coroutine started by launch. It waits for the
 * goods request, then waits for the ad load, so the two run one after the other. A page that has
 * goods is posted to goods as a single list. A failed or empty page posts a failed refresh state
 * for that page number instead. getGoodsByPage never posts a success state, so the caller does
 * that through postRefreshState.
 */
package cn.albelia.tt.bunnysave.ui.home

import androidx.lifecycle.MutableLiveData
import app.ads.satellink.SatellinkAdConfig
import app.config.remote.HomeApi
import app.ui.home.listener.NativeExpressCallback
import app.home.shop.model.HomeShopBean
import app.sdk.core.ad.NativeAdHelper
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.consts.positons.AdPositions
import cn.albelia.tt.bunnysave.ui.home.adapter.HomeGoodsAdapter
import kotlin.coroutines.suspendCoroutine

class HomeShowcaseViewModel : BaseViewModel() {

    private val mutableGoods: MutableLiveData<ArrayList<HomeShopBean>> = MutableLiveData()
    /**
     * goods is the same object as mutableGoods. Observers get each page's list, and postValue
     * keeps only the latest list if several arrive before the main thread runs.
     */
    val goods: MutableLiveData<ArrayList<HomeShopBean>> = mutableGoods

    fun getGoodsByPage(
        type: Int,
        supplier_name: String,
        page: Int,
        adHelper: NativeAdHelper,
        closeAd: (NebulaeNativeAd?) -> Unit
    ) {
        launch("getGoodsByPage$supplier_name") {
            val apiResult = HomeApi.getSupplierGoods(type, supplier_name, page)
            // Ads are requested even when the goods request failed. A null ad list means no ads
            // are inserted.
            val adList = loadNativeAds(adHelper, closeAd)
            if (apiResult is APIResult.Success && apiResult.data.goods.isNotEmpty()) {
                var adIndex = 0
                val list = ArrayList<HomeShopBean>()
                apiResult.data.goods.forEach {
                    list.add(HomeShopBean(good = it, itemType = HomeGoodsAdapter.TYPE_MINE))
                }
                // The first ad goes at the middle of the goods, and each later ad goes 10 places
                // further on. With 9 goods, the first ad lands at index 4; an ad whose place lies
                // past the page's rows is left out.
                adList?.forEach {
                    val at = apiResult.data.goods.size / 2 + adIndex * 10
                    if (at <= list.size) list.add(at, HomeShopBean(nativeAd = it, itemType = HomeGoodsAdapter.TYPE_AD))
                    adIndex++
                }
                mutableGoods.postValue(list)
            } else {
                _refreshState.postValue(RefreshState.getFailedState(page))
            }
        }
    }

    /**
     * The coroutine stays suspended until NativeExpressCallback resumes the continuation it is
     * handed. If it never resumes, getGoodsByPage waits with it.
     */
    private suspend fun loadNativeAds(
        helper: NativeAdHelper,
        closeAd: (NebulaeNativeAd?) -> Unit
    ) = suspendCoroutine<List<NebulaeNativeAd>?> {
        helper.loadAd(
            SatellinkAdConfig.getPositionKey(AdPositions.HOME_GOODS),
            NativeExpressCallback(
                it,
                closeAd
            )
        )
    }

    fun postRefreshState(page: Int) {
        _refreshState.postValue(RefreshState.getSuccessState(page))
    }
}
