package cn.briletia.gumpert.common.net

/**
 * 服务端成功响应（HTTP 2xx）：{"ret":0,"configs":<T>,"detail":""}，ret 为 -1 表示失败
 */
class APIResponse<T>(val ret: Int, val configs: T, val detail: String)

/**
 * 服务端错误响应（HTTP 非 2xx）：{"status":<code>,"detail":"<text>"}
 */
class ErrorResponse(val status: Int = -1, val detail: String = "")
