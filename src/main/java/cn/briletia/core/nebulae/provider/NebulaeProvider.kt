package cn.briletia.core.nebulae.provider

/**
 * The app's own ad network as a provider: splash, banner, interstitial, native express and
 * reward (registered by NebulaeManager.init).
 */
class NebulaeProvider : NebulaeProviderSplash()
