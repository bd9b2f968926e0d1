package app.ads.core.gdt.provider

import cn.briletia.core.gdt.provider.GdtProviderNativeExpress

/**
 * 广点通广告提供者：只接信息流；其它广告由基类报失败，交给下一个提供者
 */
class GdtProvider : GdtProviderNativeExpress()
