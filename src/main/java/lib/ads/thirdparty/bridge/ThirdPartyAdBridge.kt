/*
 * Exposes one JavaScript-callable method to a WebView. An empty ad id is answered at once through
 * the page's callbackShowRewardedVideoAd function. Any other id is posted on the event bus, tagged
 * with this page's UUID.
 */
package lib.ads.thirdparty.bridge

import android.app.Activity
import android.webkit.JavascriptInterface
import app.ad.common.GsonUtils
import app.web.callback.WebViewCallback
import cn.briletia.gumpert.advertisment.event.ShowRewardedVideoAdEvent
import cn.briletia.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateErrorInfo
import cn.briletia.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.UUID

/**
 * 网页（ThirdPartyAdJsBridge）请求激励视频：交给所在页面播放，各状态经 callbackShowRewardedVideoAd 回传
 */
class ThirdPartyAdBridge(
    private val pageTag: UUID,
    private val activity: Activity,
    private val callback: WebViewCallback
) {

    @JavascriptInterface
    fun showRewardedVideoAd(adID: String?) {
        if (adID.isNullOrEmpty()) {
            val info = SdkVideoAdStateInfo(0, 0, SdkVideoAdStateErrorInfo(-1, "广告位ID为空"))
            // JavascriptInterface methods run on a WebView background thread, so the call into JS
            // is moved to the UI thread.
            activity.runOnUiThread { callback.callJs("callbackShowRewardedVideoAd", GsonUtils.INSTANCE.toJson(info)) }
            return
        }
        // Returns right after posting; nothing here waits for the ad.
        LiveEventBus.get(ShowRewardedVideoAdEvent::class.java).post(ShowRewardedVideoAdEvent(pageTag, adID))
    }
}
