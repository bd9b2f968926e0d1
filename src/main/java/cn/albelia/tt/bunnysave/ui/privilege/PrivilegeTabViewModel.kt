/*
 * Holds the privilege page config as LiveData. It loads the config with readCache true when
 * created and fetches it again on demand. Only loads without the cache drive the shared refresh
 * state, so the startup read never signals refreshing.
 */
package cn.albelia.tt.bunnysave.ui.privilege

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.config.remote.PrivilegePageRepo

import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.model.beans.PrivilegePageConfig

import kotlinx.coroutines.launch

class PrivilegeTabViewModel : BaseViewModel() {

    private val mutableConfig = MutableLiveData<PrivilegePageConfig>()
    val config: LiveData<PrivilegePageConfig> = mutableConfig

    init {
        getPrivilegeTabConfig(true)
    }

    /**
     * With readCache false, the state moves to REFRESHING and then to REFRESH_SUCCESS or
     * REFRESH_FAILED; a cached read updates config only on success and ignores errors.
     */
    fun getPrivilegeTabConfig(readCache: Boolean = false) {
        if (readCache.not()) {
            _refreshState.postValue(RefreshState.REFRESHING)
        }
        viewModelScope.launch {
            val configRes = PrivilegePageRepo.instance.fetchPrivilegeConfig(readCache)
            if (configRes is APIResult.Success) {
                mutableConfig.postValue(configRes.data)
                if (readCache.not()) {
                    _refreshState.postValue(RefreshState.REFRESH_SUCCESS)
                }
            } else if (configRes is APIResult.Error && readCache.not()) {
                _refreshState.postValue(RefreshState.REFRESH_FAILED)
            }
        }
    }
}
