/*
 * Fetches global task info with no city or paging parameters, wrapping the request in
 * ApiCallHelper.safeCall with this repository and converting the response through handleResponse.
 */
package app.config.remote

import app.net.api.ApiClient
import app.net.api.BaseRepository
import app.net.util.ApiCallHelper
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.model.beans.GlobalTaskInfo

object TaskRepo :BaseRepository(){
    val instance: TaskRepo get() = this

    suspend fun fetchGlobalTaskInfo(): APIResult<GlobalTaskInfo> {
        return ApiCallHelper.safeCall(this) {
            val resp = ApiClient.instance.taskApiService.getGlobalTask()
            ApiCallHelper.handleResponse(instance,resp)
        }
    }
}
