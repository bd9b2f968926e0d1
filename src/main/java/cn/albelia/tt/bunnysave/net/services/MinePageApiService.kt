/*
 * Retrofit suspend calls for the personal page: its config and a paged recommendation list, both
 * scoped by city id.
 */
package cn.albelia.tt.bunnysave.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.albelia.tt.bunnysave.model.beans.MinePageConfig
import cn.albelia.tt.bunnysave.model.beans.MineRecommends
import retrofit2.http.GET
import retrofit2.http.Query

interface MinePageApiService {

	@GET("api/merkava/my")
	suspend fun getMinePageConfig(
		@Query("city_id") cityCode: Int,
		@Query("unread_at") unreadAt: Long
	): APIResponse<MinePageConfig>

	@GET("api/merkava/recommends")
	suspend fun getRecommends(
		@Query("city_id") cityCode: Int,
		@Query("page") page: Int,
	): APIResponse<MineRecommends>
}
