/*
 * Wraps a call outcome as either Success with non-null data or Error with an APIException; because
 * the class is sealed, a when over it needs only these two branches.
 */
package cn.briletia.core.base.net

import java.io.Serializable

sealed class APIResult<out T : Any> : Serializable {
    data class Success<out T : Any>(val data: T) : APIResult<T>()
    data class Error(val exception: APIException) : APIResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> {
                "Success[data=$data]"
            }
            is Error -> {
                "Error[exception=$exception]"
            }
        }
    }
}
