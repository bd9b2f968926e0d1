/*
 * Loads the global task info on each requestTaskInfo call and exposes it as read-only LiveData.
 * Only successful results are posted, so a failed request leaves the previous value in place.
 */
package cn.albelia.tt.bunnysave.ui.account.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.model.beans.GlobalTaskInfo
import app.config.remote.TaskRepo

class TaskViewModel : BaseViewModel() {
    private val mutableTaskInfo = MutableLiveData<GlobalTaskInfo>()
    val taskInfo: LiveData<GlobalTaskInfo> = mutableTaskInfo

    fun requestTaskInfo() {
        launch("requestTaskInfo") {
            val result = TaskRepo.fetchGlobalTaskInfo()
            if (result is APIResult.Success) {
                mutableTaskInfo.postValue(result.data)
            }
        }
    }

}
