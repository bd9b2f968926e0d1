/*
 * Gives callers without a repository subclass a way to use a given repository's callApi and
 * handleResponse. Each call is passed straight through, so results and error mapping follow
 * BaseRepository's rules.
 */
package app.net.util

import app.net.api.BaseRepository
import cn.briletia.core.base.net.APIResult
import cn.briletia.gumpert.common.net.APIResponse

/**
 * BaseRepository 的静态调用形式
 */
object ApiCallHelper {

    suspend fun <T : Any> safeCall(repository: BaseRepository, block: suspend () -> APIResult<T>): APIResult<T> =
        repository.callApi(block)

    fun <T : Any> handleResponse(repository: BaseRepository, response: APIResponse<T>): APIResult<T> =
        repository.handleResponse(response)
}
