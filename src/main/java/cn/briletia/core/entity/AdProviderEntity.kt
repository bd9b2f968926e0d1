package cn.briletia.core.entity

/**
 * A registered ad provider: its type, the app id its SDK was started with and the provider class
 * that AdProviderRegistry instantiates.
 */
class AdProviderEntity(val providerType: String, val appId: String, val className: String)
