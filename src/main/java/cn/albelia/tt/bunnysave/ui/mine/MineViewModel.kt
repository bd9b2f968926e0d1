/*
 * ViewModel for the mine page: it fetches the page config and recommended goods from MinePageRepo,
 * publishes them through LiveData and reports progress through the inherited _refreshState. A full
 * refresh sets REFRESHING and then lets the config request report success or failure as page 1.
 * loadRecommendGoods fetches one page of goods, then suspends until native ads arrive through
 * loadAdList, and merges the ads into the goods list posted to satelGoods. fetchRecommendGoods
 * instead suspends its caller until the repo answers and hands the goods back directly.
 */
package cn.albelia.tt.bunnysave.ui.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import cn.briletia.gumpert.advertisment.model.bean.DataType
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.model.beans.MinePageConfig
import cn.albelia.tt.bunnysave.model.beans.RecommendGood
import app.config.remote.MinePageRepo
import ui.mine.ads.NativeAdLoadListener
import app.sdk.core.ad.NativeAdHelper
import shared.common.base.kit.util.ext.showToast
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MineViewModel : BaseViewModel() {

    /**
     * Each private mutable holder is exposed through the public property that follows it, so only
     * this class sets values.
     */
    private val mutablePageConfig = MutableLiveData<MinePageConfig?>()
    val pageConfig: LiveData<MinePageConfig?> = mutablePageConfig

    private val mutableRecommendGoods = MutableLiveData<ArrayList<RecommendGood>?>()
    val recommendGoods: LiveData<ArrayList<RecommendGood>?> = mutableRecommendGoods

    private val mutableSatelGoods =
        MutableLiveData<ArrayList<SatelLinkDataWrapper<RecommendGood>>?>()
    val satelGoods: MutableLiveData<ArrayList<SatelLinkDataWrapper<RecommendGood>>?> = mutableSatelGoods

    /**
     * 刷新我的配置
     */
    fun refreshMinePageConfig() {
        launch("refreshMinePageConfig") {
            when (val result = MinePageRepo.instance.fetchMinePageConfig()) {
                is APIResult.Success -> {
                    mutablePageConfig.postValue(result.data)
                    // The config refresh always reports its outcome as page 1, matching the
                    // failure state below.
                    _refreshState.postValue(BaseViewModel.RefreshState.getSuccessState(1))

                }
                is APIResult.Error -> {
                    // When the error message is empty, a generic failure text is shown instead. The
                    // first page is set as failed at once, not posted, so a success that the page's
                    // goods job posts meanwhile cannot replace it: REFRESHING ends as a failure.
                    showToast(
                        BaseApplication.getApplication(),
                        result.exception.msg.takeIf { it.isNotEmpty() }
                            ?: "请求失败"
                    )
                    _refreshState.value = BaseViewModel.RefreshState.getFailedState(1)
                }
            }
        }
    }

    fun refreshMinePageData() {
        // postValue lets this run from any thread, and the state is queued before the job starts.
        _refreshState.postValue(BaseViewModel.RefreshState.REFRESHING)

        launch("refreshMinePageData") {
            // refreshMinePageConfig starts its own job, so this outer job ends almost at once.
            // REFRESHING stays set until that inner job posts success or failure.
            refreshMinePageConfig()
        }
    }

    /**
     * 加载商品列表
     */
    fun loadRecommendGoods(
        page: Int,
        adHelper: NativeAdHelper,
        closeAd: (NebulaeNativeAd?) -> Unit
    ) {
        launch("loadRecommendGoods$page") {
            // Goods are fetched first, then ads are awaited in the same job, so the list is posted
            // only once both have finished; the ad load runs even when the goods request failed.
            val result = MinePageRepo.instance.fetchRecommends(page)
            val adList = loadAdList(adHelper) { closeAd(it) }

            // A failed request and an empty goods list are both reported as a failed page, and any
            // loaded ads are dropped.
            if (result is APIResult.Success && result.data.goods.isNotEmpty()) {
                val wrapperList = arrayListOf<SatelLinkDataWrapper<RecommendGood>>()
                result.data.goods.forEach {
                    wrapperList.add(
                        SatelLinkDataWrapper(
                            DataType.DATA,
                            it
                        )
                    )
                }
                // count is the number of ads already inserted, so each position is counted in a
                // list that already holds the earlier ads. For example, an even page with 20 goods
                // and 2 ads puts the first ad at min(5, 20) = 5 and the second at min(15, 21) =
                // 15. An odd page uses 6 and 16 instead.
                var count = 0
                adList?.forEach {
                    it.let { wrapper ->
                        if (page % 2 == 0) {
                            // minOf caps the index at the list size, so on a short page the ad is
                            // appended at the end instead of throwing; with 3 goods the first ad
                            // goes to index 3.
                            wrapperList.add(
                                minOf(count * 10 + 5, wrapperList.size), SatelLinkDataWrapper(
                                    DataType.SATELLINK,
                                    null,
                                    null,
                                    wrapper
                                )
                            )
                        } else {
                            wrapperList.add(
                                minOf(count * 10 + 6, wrapperList.size), SatelLinkDataWrapper(
                                    DataType.SATELLINK,
                                    null,
                                    null,
                                    wrapper
                                )
                            )
                        }
                        count++
                    }
                }
                mutableSatelGoods.postValue(wrapperList)
                // Success is posted after the list, so observers of the refresh state can already
                // read the new goods.
                postRefreshState(page)
            } else {
                _refreshState.postValue(BaseViewModel.RefreshState.getFailedState(page))
            }}
    }

    /**
     * 请求原生广告
     */
    suspend fun loadAdList(
        helper: NativeAdHelper,
        closeAd: (NebulaeNativeAd?) -> Unit
    ) =
        suspendCoroutine<List<NebulaeNativeAd?>?> { continuation ->
            helper.load(
                NativeAdLoadListener(
                    continuation,
                    closeAd
                )
            )
        }

    /**
     * 刷新状态
     */
    fun postRefreshState(page: Int) {
        // Reports the given page as loaded; loadRecommendGoods calls this after posting its merged
        // list.
        _refreshState.postValue(BaseViewModel.RefreshState.getSuccessState(page))
    }


    /**
     * 加载推荐商品，仅在请求成功时返回结果
     */
    suspend fun fetchRecommendGoods(page: Int): ArrayList<RecommendGood>? =
        suspendCoroutine { continuation ->
            launch("loadRecommendGoods") {
                // This job runs inside suspendCoroutine, so the caller stays suspended until one
                // of the branches below resumes it with the goods or with null.
                when (val result = MinePageRepo.instance.fetchRecommends(page)) {
                    is APIResult.Success -> {
                        // The caller is resumed before the LiveData posts, so it can get the goods
                        // before observers see them.
                        continuation.resume(result.data.goods)
                        mutableRecommendGoods.postValue(result.data.goods)
                        _refreshState.postValue(BaseViewModel.RefreshState.getSuccessState(page))
                    }
                    else -> {
                        continuation.resume(null)
                        _refreshState.postValue(BaseViewModel.RefreshState.getFailedState(page))

                    }

                }
            }
        }
}
