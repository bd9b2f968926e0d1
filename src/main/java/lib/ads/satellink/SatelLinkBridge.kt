package lib.ads.satellink

/**
 * 网页中 SatelLinkJsBridge 对应的对象；当前页面与广告聚合之间没有需要网页调用的方法
 */
class SatelLinkBridge
