/*
 * Fetches saved-money pages from the wallet repository and reports each outcome through two
 * LiveData streams: the page data and a refresh state. refreshPage always asks for page 1, while
 * loadRecords takes its page from the caller. Both post to the same data stream, so the observer
 * cannot tell them apart and must handle appending or clearing itself.
 */
package cn.albelia.tt.bunnysave.ui.account.can

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.model.beans.WalletMoneySavedInfo
import app.config.remote.WalletRepository

class WalletMoneySavedInfoViewModel : BaseViewModel() {
    private val mutableSavedInfo = MutableLiveData<WalletMoneySavedInfo>()
    val savedInfo: LiveData<WalletMoneySavedInfo>
        get() = mutableSavedInfo

    fun refreshPage() {
        // postValue hands values to the main thread. If this state and a later one are both posted
        // before it runs, only the later one is delivered.
        _refreshState.postValue(RefreshState.REFRESHING)

        launch(tag = "refreshPage") {
            val result = WalletRepository.instance.getWalletMoneySaved(1)
            // Any result that is not Success, whatever its kind, posts no data and is reported
            // only as a failed state.
            if (result is APIResult.Success) {
                mutableSavedInfo.postValue(result.data)
                _refreshState.postValue(RefreshState.REFRESH_SUCCESS)
            } else {
                _refreshState.postValue(RefreshState.REFRESH_FAILED)
            }
        }
    }

    fun loadRecords(page: Int) {
        _refreshState.postValue(RefreshState.LOADING_MORE)

        launch(tag = "loadRecords") {
            val result = WalletRepository.instance.getWalletMoneySaved(page)
            if (result is APIResult.Success) {
                mutableSavedInfo.postValue(result.data)
                _refreshState.postValue(RefreshState.LOAD_MORE_SUCCESS)
            } else {
                _refreshState.postValue(RefreshState.LOAD_MORE_FAILED)
            }
        }
    }

}
