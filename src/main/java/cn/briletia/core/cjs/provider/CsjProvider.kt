package cn.briletia.core.cjs.provider

/**
 * 穿山甲广告提供者：开屏、激励视频、信息流、插屏、横幅
 */
class CsjProvider : CsjProviderSplash()
