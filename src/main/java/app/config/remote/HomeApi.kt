/*
 * Serves the home page and shop screens with four suspend requests to homePageApiService. Each
 * method runs one service call inside the inherited callApi and passes the response to the
 * inherited handleResponse. Unlike AppApi, the response handler here comes from BaseRepository
 * itself, not from CommonRepository.
 */
package app.config.remote

import app.net.api.ApiClient
import app.net.api.BaseRepository
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.model.beans.HomeRecommendsGoods

object HomeApi : BaseRepository() {

    /**
     * Returns the object itself, so callers using instance reach the same singleton.
     */
    val instance: HomeApi get() = this

    /**
     * 获取首页数据
     */
    suspend fun getHomePageInfo(readCache: Boolean = false) =
        callApi {
            // readCache defaults to false and is forwarded unchanged to the service.
            val serverResp = ApiClient.instance.homePageApiService.getHomePageInfo(readCache)
            handleResponse(serverResp)
        }

    /**
     * 获取商城配置
     */
    suspend fun getShopConfig(readCache: Boolean = false) =
        callApi {
            val serverResp = ApiClient.instance.homePageApiService.getShopConfig(readCache)
            handleResponse(serverResp)
        }

    /**
     * 获取品类商品列表
     */
    suspend fun getSupplierGoods(type: Int, supplierName: String, page: Int): APIResult<HomeRecommendsGoods> {
        return callApi {
            // Calls the service's getHomeGoods; the service's getSupplierGoods is the one behind
            // getRecommendGoods.
            val serverResp = ApiClient.instance.homePageApiService.getHomeGoods(type, supplierName, page)
            handleResponse(serverResp)
        }
    }

    /**
     * app推荐商品
     */
    suspend fun getRecommendGoods(param: String, page: Int) =
        callApi {
            val serverResp = ApiClient.instance.homePageApiService.getSupplierGoods(param, page)
            handleResponse(serverResp)
        }

}
