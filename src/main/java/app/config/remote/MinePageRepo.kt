/*
 * Fetches the mine page configuration and paged recommendations from the mine page API service for
 * the current city. Each fetch builds its request inside ApiCallHelper.safeCall and passes the raw
 * response to ApiCallHelper.handleResponse, whose APIResult the suspending caller receives. The
 * city is read from CityManager at call time, not cached.
 */
package app.config.remote

import app.net.api.ApiClient
import app.net.api.BaseRepository
import app.net.util.ApiCallHelper
import lib.common.core.location.CityManager
import app.storage.PrefUtils
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.model.beans.MinePageConfig
import cn.albelia.tt.bunnysave.model.beans.MineRecommends

/**
 * Repository for fetching mine page configuration and recommendations
 */
object MinePageRepo : BaseRepository() {
    /**
     * Returns the object itself, so MinePageRepo.instance and MinePageRepo are the same
     * repository.
     */
    val instance: MinePageRepo get() = this

    suspend fun fetchMinePageConfig(): APIResult<MinePageConfig> {
        // Read once before the call; 0L is sent when no view time was ever stored.
        val lastMessageReadTime = PrefUtils.get(BaseApplication.instance, "PREF_LAST_MESSAGE_VIEW_TIME", 0L)
        return ApiCallHelper.safeCall(CommonRepo.instance) {
            val api = ApiClient.instance.minePageApiService
            // city id 1 is used when no city is selected
            val cityId = CityManager.instance.currentCity()?.id ?: 1
                val resp = api.getMinePageConfig(cityId, lastMessageReadTime)
            ApiCallHelper.handleResponse(MinePageRepo.instance, resp)
        }
    }

    suspend fun fetchRecommends(page: Int): APIResult<MineRecommends> {
        return ApiCallHelper.safeCall(CommonRepo.instance) {
            val api = ApiClient.instance.minePageApiService
            // Same fallback city as the config fetch, so both requests target one city.
            val cityId = CityManager.instance.currentCity()?.id ?: 1
            val resp = api.getRecommends(cityId, page)
            ApiCallHelper.handleResponse(MinePageRepo.instance, resp)
        }
    }
}
