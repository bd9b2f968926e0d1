/*
 * Renders a Kuaishou feed ad by placing the SDK's feed view into the given container.
 */
package app.ad.sdk.ks.express

import android.view.ViewGroup
import cn.briletia.core.base.express.BaseNativeExpressView
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import com.kwad.sdk.api.KsFeedAd

/**
 * 快手信息流渲染：把广告的 View 放进容器；展示、点击、关闭回调在加载时已接上
 */
class KsNativeExpressView : BaseNativeExpressView() {

    override fun renderView(adProviderType: String, ad: NebulaeNativeAd, container: ViewGroup) {
        // An ad that is not a KsFeedAd leaves the container untouched.
        val feedAd = ad.advertising as? KsFeedAd ?: return
        // This view can still have a parent from an earlier render. The next line detaches it,
        // because addView throws for a child that already has a parent.
        val view = feedAd.getFeedView(container.context)
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
    }
}
