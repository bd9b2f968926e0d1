/*
 * Fetches one page of messages from CommonRepository in a coroutine and publishes it to
 * MessageActivity along with a refresh state. Page 1 replaces the list and records when it was
 * viewed. Later pages go through appendToLiveData. Any result other than Success posts only a
 * failed state.
 */
package cn.albelia.tt.bunnysave.ui.account.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.model.beans.Message

import app.config.remote.CommonRepository
import shared.core.common.kit.util.ext.appendToLiveData
import app.storage.PrefUtils

class MessageViewModel : BaseViewModel() {

    companion object {
        /**
         * Preference key under which the time of the last successful page-1 load is stored, in
         * seconds.
         */
        const val LAST_MESSAGE_VIEW_TIME_KEY = "PREF_LAST_MESSAGE_VIEW_TIME"
    }

    private val mutableMessages = MutableLiveData<ArrayList<Message>>(ArrayList())
    val messagesLiveData: LiveData<ArrayList<Message>> = mutableMessages

    fun loadMessages(page: Int) {
        // Posted before the request starts, so observers get the loading state first.
        _refreshState.postValue(RefreshState.getLoadingState(page))
        launch("getMessageList") {
            when (val result = CommonRepository.getMessageList(page)) {
                is APIResult.Success -> {
                    // An empty page marks the end of the data. On page 1 it also means the
                    // activity shows its empty view.
                    val noMoreData = result.data.messages.size == 0
                    // Only a successful first page stores the timestamp. The millisecond clock is
                    // divided by 1000 with integer division, so 12_345 ms is stored as 12.
                    if (page == 1) {
                        mutableMessages.postValue(result.data.messages)
                        // 记录最后查看消息的时间（秒）
                        PrefUtils.putValue(
                            BaseApplication.getContextDelegate(),
                            LAST_MESSAGE_VIEW_TIME_KEY,
                            System.currentTimeMillis() / 1000
                        )
                    } else {
                        mutableMessages.appendToLiveData(result.data.messages)
                    }
                    _refreshState.postValue(RefreshState.getSuccessState(page))
                    if (noMoreData) {
                        _refreshState.postValue(RefreshState.NO_MORE_DATA)
                    }
                }
                else -> {
                    // Any result that is not Success ends here, and the list keeps its previous
                    // contents.
                    _refreshState.postValue(RefreshState.getFailedState(page))
                }
            }
        }
    }
}
