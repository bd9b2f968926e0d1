/*
 * Requests GDT native express ads and reports each view event to the listener, together with the
 * NebulaeNativeAd wrapper of the view involved. Each request keeps its own map from view to
 * wrapper. The map is filled when the views load, and the render, exposure, click and close
 * callbacks read from it; a view missing from the map gives a null wrapper. The width comes from
 * AdManager.ExpressSize and the height is automatic.
 */
package cn.briletia.core.gdt.provider

import android.app.Activity
import ad.provider.AdManager
import cn.briletia.core.base.provider.BaseAdProvider
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

/**
 * 广点通信息流（原生模板）广告；渲染在 GdtNativeExpressRenderer
 */
abstract class GdtProviderNativeExpress : BaseAdProvider() {

    override fun requestNativeExpressAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        id: String,
        adCount: Int,
        listener: NativeExpressListener
    ) {
        callbackNativeExpressStartRequest(adProviderType, alias, listener)
        // Overwritten on each request, so the companion holds only the latest listener.
        Companion.listener = listener
        // Each ad view keeps its wrapper, so the view events reach the listener with the ad it holds.
        val ads = HashMap<NativeExpressADView, NebulaeNativeAd>()
        // A null configured width falls back to FULL_WIDTH.
        val size = ADSize(AdManager.ExpressSize.getWidth() ?: ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
        NativeExpressAD(activity, size, id, object : NativeExpressAD.NativeExpressADListener {
            override fun onNoAD(error: AdError?) =
                callbackNativeExpressFailed(adProviderType, alias, listener, error?.errorCode, error?.errorMsg)

            override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
                // A null or empty list is reported as a failure with code -1, not as a load.
                if (list.isNullOrEmpty()) {
                    callbackNativeExpressFailed(adProviderType, alias, listener, -1, "请求成功，但是返回的list为空")
                    return
                }
                // Each view is recorded before the list is passed on, so its later events find
                // their wrapper.
                callbackNativeExpressLoaded(adProviderType, alias, listener, list.map { NebulaeNativeAd(it, adProviderType).also { ad -> ads[it] = ad } })
            }

            override fun onRenderFail(view: NativeExpressADView?) = callbackNativeExpressRenderFail(adProviderType, ads[view], listener)

            override fun onRenderSuccess(view: NativeExpressADView?) = callbackNativeExpressRenderSuccess(adProviderType, ads[view], listener)

            override fun onADExposure(view: NativeExpressADView?) = callbackNativeExpressShow(adProviderType, ads[view], listener)

            override fun onADClicked(view: NativeExpressADView?) = callbackNativeExpressClicked(adProviderType, ads[view], listener)

            override fun onADClosed(view: NativeExpressADView?) = callbackNativeExpressClosed(adProviderType, ads[view], listener)
        }).loadAD(adCount)
    }

    /**
     * Objects that are not GDT views are ignored.
     */
    override fun destroyNativeExpressAd(adObject: Any) {
        (adObject as? NativeExpressADView)?.destroy()
    }

    override fun checkNativeExpressAd(adObject: Any) = adObject is NativeExpressADView

    /**
     * The listener is lateinit, so reading it before any request has set it throws.
     */
    companion object {
        // 最近一次请求信息流广告时传入的回调
        lateinit var listener: NativeExpressListener
    }
}
