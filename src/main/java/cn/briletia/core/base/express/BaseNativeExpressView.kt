package cn.briletia.core.base.express

import android.view.ViewGroup
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd

/**
 * Renders one provider's native express ad into a list item's container.
 */
abstract class BaseNativeExpressView {
    /**
     * adProviderType names the provider whose ad is being rendered.
     */
    abstract fun renderView(adProviderType: String, ad: NebulaeNativeAd, container: ViewGroup)
}

/**
 * Picks the renderer for a provider type.
 */
abstract class BaseNativeExpressTemplate {
    abstract fun createView(adProviderType: String): BaseNativeExpressView
}
