package cn.briletia.core.nebulae.model.bean

/**
 * One native express ad of any provider: the provider's own ad object (a NebulaeAd, a CSJ
 * TTNtExpressObject, a KS KsFeedAd, a GDT NativeExpressADView) and the provider type that renders it.
 */
class NebulaeNativeAd(val advertising: Any, val adProviderType: String)
