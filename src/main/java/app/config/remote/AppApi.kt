/*
 * Groups four suspend requests to the common app service: keyword search, clipboard token
 * exchange, server configuration and popup page data. Each one wraps a single service call in the
 * inherited callApi block and passes the raw response to CommonRepository's handleResponse.
 * Whatever that handler returns becomes the method's result.
 */
package app.config.remote

import app.net.api.ApiClient
import app.net.helper.ApiCallHelper

object AppApi : ApiCallHelper() {

    /**
     * 搜索关键词
     */
    suspend fun searchKeyWords(type: Int, keyWord: String) =
        callApi {
            val serverResp = ApiClient.instance.appCommonService.searchKeyWords(type, keyWord)
            CommonRepository.instance.handleResponse(serverResp)
        }

    /**
     * 剪贴板token兑换
     */
    suspend fun exchangeToken(cityId: Int, token: String) =
        callApi {
            val serverResp =
                ApiClient.instance.appCommonService.getClipboardToken(cityId, token)
            CommonRepository.instance.handleResponse(serverResp)
        }

    /**
     * 获取服务端配置
     */
    suspend fun getAppConfig(cityId: Int) =
        callApi {
            val serverResp =
                ApiClient.instance.appCommonService.getAppConfig(cityId)
            CommonRepository.instance.handleResponse(serverResp)
        }

    /**
     * 获取活动页面数据
     */
    suspend fun getEventDialogInfo(page: String) =
        callApi {
            val serverResp =
                ApiClient.instance.appCommonService.getPopupWindows(page, "1")
            CommonRepository.instance.handleResponse(serverResp)
        }
}
