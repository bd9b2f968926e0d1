package cn.briletia.gumpert.umeng

/**
 * 微信登录结果，message 为给用户的提示
 */
class WxLoginResult(val message: String)
