/*
 * Turns network calls and server responses into APIResult values. safeApiCall runs a request and
 * hands any thrown exception to toApiError, which reads an HTTP error body as JSON when one is
 * present. The executeResponse methods check a response's ret code, where -1 means failure, run
 * the matching optional callback and wrap either the payload or the code and message. launchJob
 * keeps the latest job for each key in jobs and cancels any earlier job under the same key before
 * starting a new one.
 */
package app.ad.net

import androidx.collection.ArrayMap
import app.ad.common.GsonUtils
import lib.common.core.base.coroutine.AppDispatchers as AppScope
import cn.briletia.core.base.net.APIException
import cn.briletia.core.base.net.APIResult
import cn.briletia.core.nebulae.model.bean.NebulaeAd
import cn.briletia.core.nebulae.model.bean.NebulaeApiResponse
import cn.briletia.core.nebulae.model.bean.NebulaeAppIdBean
import cn.briletia.gumpert.common.net.APIResponse
import cn.briletia.gumpert.common.net.ErrorResponse
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

open class ApiCallManager {
    /**
     * Maps a key to the job most recently launched for it.
     */
    private val jobs = ArrayMap<String, Job>()

    suspend fun <T : Any> safeApiCall(
        errorMessage: String = "网络请求失败",
        block: suspend () -> APIResult<T>
    ): APIResult<T> {
        // Any exception from block becomes an Error result, so callers never see a throw here.
        // Cancellation is passed on, so a cancelled caller stops.
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // toApiError can itself throw, for example while reading or parsing the error body, so
            // this falls back to code -1 with the caller's message.
            try {
                toApiError(e, errorMessage)
            } catch (ex: Exception) {
                APIResult.Error(APIException(-1, errorMessage))
            }
        }
    }

    @Throws(IOException::class)
    open fun toApiError(exception: Exception, errorMessage: String): APIResult.Error {
        // Only an HttpException can carry a server error body. Any other exception, such as an
        // IOException from a dropped connection, gets code -1.
        return if (exception is HttpException) {
            val errorResponse =
                exception.response()?.errorBody()?.string() ?: ""
            if (errorResponse.isNotBlank()) {
                // The body's status and detail become the exception's code and message. For
                // example, {"status":401,"detail":"x"} gives APIException(401, "x").
                val response = GsonUtils.INSTANCE.fromJson(errorResponse, ErrorResponse::class.java)
                APIResult.Error(
                    APIException(
                        response.status,
                        response.detail
                    )
                )
            } else {
                APIResult.Error(APIException(-1, errorMessage))
            }
        } else {
            APIResult.Error(APIException(-1, errorMessage))
        }
    }

    fun launchJob(key: String, block: suspend () -> Unit) {
        // Cancellation is cooperative, so the old block may still be finishing while the new one
        // starts.
        if (jobs.get(key) != null) {
            jobs[key]?.cancel()
        }
        val job = AppScope.launch {
            block()
            // This removes the entry only if it still points to this job, so a newer job under the
            // same key keeps its entry. If block throws or is cancelled, this line is skipped and
            // the entry stays until the key is reused.
            jobs.remove(key, coroutineContext[Job])
        }
        jobs[key] = job
    }

    open suspend fun executeResponseAd(
        response: NebulaeApiResponse,
        successBlock: (suspend CoroutineScope.() -> Unit)? = null,
        errorBlock: (suspend CoroutineScope.() -> Unit)? = null
    ): APIResult<ArrayList<NebulaeAd>> {
        // coroutineScope waits for any coroutines the callback starts before the result is
        // returned.
        return coroutineScope {
            // Only ret == -1 counts as failure. Any other value, including 0 or other negative
            // codes, returns bids as a success.
            if (response.ret != -1) {
                successBlock?.let { it() }
                APIResult.Success(response.bids)
            } else {
                errorBlock?.let { it() }
                APIResult.Error(APIException(response.ret, response.message))
            }
        }
    }

    open suspend fun executeResponseAppid(
        bean: NebulaeAppIdBean,
        successBlock: (suspend CoroutineScope.() -> Unit)? = null,
        errorBlock: (suspend CoroutineScope.() -> Unit)? = null
    ): APIResult<NebulaeAppIdBean> {
        return coroutineScope {
            if (bean.ret != -1) {
                successBlock?.let { it() }
                APIResult.Success(bean)
            } else {
                errorBlock?.let { it() }
                APIResult.Error(APIException(bean.ret, bean.message))
            }
        }
    }

    open suspend fun <T : Any> executeResponse(
        response: APIResponse<T>,
        successBlock: (suspend CoroutineScope.() -> Unit)? = null,
        errorBlock: (suspend CoroutineScope.() -> Unit)? = null
    ): APIResult<T> {
        // The payload comes from configs, and the error message comes from detail rather than
        // message.
        return coroutineScope {
            if (response.ret != -1) {
                successBlock?.let { it() }
                APIResult.Success(response.configs)
            } else {
                errorBlock?.let { it() }
                APIResult.Error(APIException(response.ret, response.detail))
            }
        }
    }

    open suspend fun executeResponseIgnoreData(
        t: Any,
        successBlock: (suspend CoroutineScope.() -> Unit)? = null,
        errorBlock: (suspend CoroutineScope.() -> Unit)? = null
    ): APIResult<Any> {
        // This always succeeds, with a fresh Any() as the payload, after running successBlock.
        return coroutineScope {
            successBlock?.let { it() }
            APIResult.Success(Any())
        }
    }
}
