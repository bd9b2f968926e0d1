/*
 * Callback with a single method that reports a boolean result.
 */
package cn.briletia.gumpert.common.base

interface BaseResultCallback {
    fun onResult(result: Boolean)
}
