/*
 * Holds home page data as LiveData and fetches it through HomeApi inside launchSilent. Only
 * successful results are posted, so observers keep the last good value when a request fails.
 */
package cn.albelia.tt.bunnysave.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.remote.HomeApi
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.model.beans.HomePageInfo

class HomeFragmentViewModel : BaseViewModel() {
    /**
     * Private mutable backing field, exposed only as read-only LiveData so that observers cannot
     * post values.
     */
    private val mutableHomePageInfo = MutableLiveData<HomePageInfo>()

    private val homePageInfo: LiveData<HomePageInfo> = mutableHomePageInfo
    fun getHomePageInfo(): LiveData<HomePageInfo> = homePageInfo

    /// 请求首页信息
    fun requestHomePageInfo(
        readCache: Boolean = false
    ) {
        // Cache reads skip the REFRESHING state, so a cached load does not signal a refresh in
        // progress.
        if (!readCache) {
            _refreshState.postValue(BaseViewModel.RefreshState.REFRESHING)
        }
        launchSilent("requestHomePageInfo") {
            HomeApi.getHomePageInfo(readCache).also {
                // Non-success results fall through silently, and mutableHomePageInfo keeps its
                // previous value.
                when (it) {
                    is APIResult.Success -> {
                        mutableHomePageInfo.postValue(it.data)
                    }
                    else -> {}
                }
            }
        }
    }
}
