/*
 * Retrofit suspend call that fetches the privileges tab config for a city.
 */
package cn.albelia.tt.bunnysave.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.albelia.tt.bunnysave.model.beans.PrivilegePageConfig
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface PrivilegeApiService {

	@GET("api/merkava/privileges")
	suspend fun getPrivilegeTabConfig(
		@Query("city_id") cityId: Int,
		@Header("X-Cache") cache: Boolean = false
	): APIResponse<PrivilegePageConfig>

}
