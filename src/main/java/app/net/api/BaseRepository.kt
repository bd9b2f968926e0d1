/*
 * Turns API calls into APIResult values. callApi runs a request block and converts any thrown
 * failure into APIResult.Error. handleResponse and requireOkAny then sort a parsed APIResponse
 * into Success or Error by its ret code and payload. A typical call nests the two, as in callApi {
 * handleResponse(api.x()) }, so server-reported errors and thrown errors both end as Error.
 */
package app.net.api

import app.ad.common.GsonUtils
import app.base.common.util.tools.Logger
import cn.briletia.core.base.net.APIException
import cn.briletia.core.base.net.APIResult
import cn.briletia.gumpert.common.net.APIResponse
import cn.briletia.gumpert.common.net.ErrorResponse
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/**
 * 仓库基类：请求放在 callApi 里执行，成功响应由 handleResponse 拆成 APIResult.Success(configs)；
 * 非 2xx 响应变成 APIException(status, detail)，其余失败（断网、解析错误）变成 APIException(-1, "网络请求失败")
 */
open class BaseRepository {

    suspend fun <T : Any> callApi(block: suspend () -> APIResult<T>): APIResult<T> {
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.log("BaseRepository", e.toString())
            APIResult.Error(toApiException(e))
        }
    }

    suspend fun <T : Any> safeExecute(block: suspend () -> APIResult<T>): APIResult<T> = callApi(block)

    /**
     * configs 为空时也按失败处理，调用方会直接读取 data
     */
    fun <T : Any> handleResponse(response: APIResponse<T>): APIResult<T> {
        val data: T? = response.configs
        // Example: ret 0 with configs null gives Error(APIException(0, detail)), even though ret
        // alone would pass.
        return if (response.ret != -1 && data != null) APIResult.Success(data)
        else APIResult.Error(APIException(response.ret, response.detail))
    }

    fun <T : Any> requireOk(response: APIResponse<T>): APIResult<T> = handleResponse(response)

    /**
     * 不关心返回数据的接口
     */
    fun requireOkAny(response: APIResponse<*>): APIResult<Any> {
        // Only ret == -1 fails here. A null configs is replaced by a placeholder Any, so Success
        // still carries non-null data.
        return if (response.ret != -1) APIResult.Success(response.configs ?: Any())
        else APIResult.Error(APIException(response.ret, response.detail))
    }

    private fun toApiException(e: Exception): APIException {
        return try {
            // Only an HttpException supplies an error body; for other exceptions body is null. The
            // server's status and detail come from parsing that body, and any exception while
            // reading or parsing it falls back to -1 with NETWORK_ERROR.
            val body = (e as? HttpException)?.response()?.errorBody()?.string()
            val error = GsonUtils.INSTANCE.fromJson(body, ErrorResponse::class.java)
            APIException(error.status, error.detail)
        } catch (ex: Exception) {
            APIException(-1, NETWORK_ERROR)
        }
    }

    companion object {
        const val NETWORK_ERROR = "网络请求失败"
    }
}
