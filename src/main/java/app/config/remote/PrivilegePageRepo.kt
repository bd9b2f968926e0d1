/*
 * Fetches the privilege tab configuration for the current city, forwarding the caller's readCache
 * flag to the API unchanged. Unlike the object repositories, it is a class with a shared instance
 * in its companion.
 */
package app.config.remote

import app.net.api.ApiClient
import app.net.api.BaseRepository
import app.net.util.ApiCallHelper
import lib.common.core.location.CityManager
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.model.beans.PrivilegePageConfig

/**
 * 权益页配置数据仓库
 */
class PrivilegePageRepo : BaseRepository() {
    companion object {
        val instance = PrivilegePageRepo()
    }

    suspend fun fetchPrivilegeConfig(readCache: Boolean): APIResult<PrivilegePageConfig> {
        return ApiCallHelper.safeCall(CommonRepo.instance) {
            val api = ApiClient.instance.privilegeApiService
            val cityId = CityManager.instance.currentCity()?.id ?: 1
            val resp = api.getPrivilegeTabConfig(cityId, readCache)
            ApiCallHelper.handleResponse(MinePageRepo.instance, resp)
        }
    }
}
