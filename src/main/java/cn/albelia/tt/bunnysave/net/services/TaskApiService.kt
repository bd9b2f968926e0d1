/*
 * Single Retrofit suspend call that fetches global task info using POST with no parameters.
 */
package cn.albelia.tt.bunnysave.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.albelia.tt.bunnysave.model.beans.GlobalTaskInfo
import retrofit2.http.POST

interface TaskApiService {

	@POST("api/merkava/task")
	suspend fun getGlobalTask(): APIResponse<GlobalTaskInfo>

}
