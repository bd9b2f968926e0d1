/*
 * Carries a numeric status and text in its own fields, not in the Exception message.
 */
package cn.briletia.core.base.net

class APIException(val status: Int, val msg: String) : Exception() {
}
