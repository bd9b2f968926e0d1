/*
 * Dispatches a click on a Nebulae ad by its ad_type. DOWNLOAD ads start a download, DEEPLINK ads
 * try to open another app, PIC ads open their url through the app's web view logic, and WEIXIN ads
 * launch a mini program through MiniProgramLauncher. Deeplink handling falls back to the url when
 * the built deeplink is empty, cannot be parsed or resolves to no activity, and it reports that
 * fallback through H5AdRenderer first. The optional callback is told which kind of click happened,
 * and each of its methods does nothing by default.
 */
package cn.briletia.core.nebulae.track

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import app.ad.common.MiniProgramLauncher
import app.nebulae.monitor.H5AdRenderer
import cn.briletia.core.manager.NebulaeManager
import cn.briletia.core.nebulae.model.bean.NebulaeAd
import cn.briletia.core.nebulae.model.bean.NebulaeAdType
import cn.briletia.gumpert.common.utils.StringUtils

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 星云广告点击通用逻辑
 */
object NebulaeAdClickHelper {

    @JvmOverloads
    @JvmStatic
    fun onAdClick(context: Context, ad: NebulaeAd?, callback: NebulaeAdClickCallBack? = null) {
        // A null ad, or an ad_type that matches none of the four branches, opens nothing and calls
        // no callback.
        if (ad == null) return
        val adType = ad.ad_type
        if (adType == NebulaeAdType.DOWNLOAD.value) {
            H5AdRenderer.downloadAd(context, ad.url, ad)
            // For downloads the callback runs after the download starts; the other three types
            // call it before opening their target.
            callback?.onDownloadClick()
        } else if (adType == NebulaeAdType.DEEPLINK.value) {
            callback?.onDeeplinkClick()
            openDeeplink(context, ad)
        } else if (adType == NebulaeAdType.PIC.value) {
            callback?.onPicClick()
            openUrl(context, ad)
        } else if (adType == NebulaeAdType.WEIXIN.value) {
            callback?.onWeixinClick()
            openApplet(context, ad)
        }
    }

    private fun openDeeplink(context: Context, ad: NebulaeAd) {

        // 没有deeplink，降级提化为url
        if (StringUtils.isEmpty(ad.deeplink_url)) {
            // An empty deeplink goes straight to openUrl, without the fallback report that
            // fallbackToUrl sends.
            openUrl(context, ad)
            return
        }

        // 走专属 deeplink 跳转链接
        val oriDeeplink = ad.deeplink_url
        val deeplink = H5AdRenderer.buildUrl(oriDeeplink, ad)
        if (!TextUtils.isEmpty(deeplink)) {
            try {
                val contentUrlIntent = Intent.parseUri(deeplink, 0)
                contentUrlIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Adding the browsable category and clearing the component and selector keep the
                // parsed intent from naming an explicit target, so only activities that accept
                // browsable links can match.
                contentUrlIntent.component = null
                contentUrlIntent.selector = null
                if (contentUrlIntent.resolveActivity(NebulaeManager.getApplicationContext().packageManager) != null) {
                    // The activity is started from the application context rather than the passed
                    // context, which is why the new-task flag is set.
                    contentUrlIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    NebulaeManager.getApplicationContext().startActivity(contentUrlIntent)
                    H5AdRenderer.reportDeeplinkOpened(ad)
                } else {
                    // We can't open this.  Perhaps there's a fallback?
                    fallbackToUrl(context, ad)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // We can't open this.  Perhaps there's a fallback?
                fallbackToUrl(context, ad)
            }
        } else {
            fallbackToUrl(context, ad)
        }
    }

    private fun fallbackToUrl(context: Context, ad: NebulaeAd) {
        // 自动降级跳转url链接
        H5AdRenderer.reportClickType(ad, 2)
        openUrl(context, ad)
    }

    private fun openUrl(context: Context, ad: NebulaeAd) {
        // An empty url ends the click silently, which also covers deeplink fallbacks for ads that
        // have no url.
        if (StringUtils.isEmpty(ad.url)) return
        val url = H5AdRenderer.buildUrl(ad.url, ad)
        NebulaeManager.getWebViewJumpLogic()(context, url)
    }

    private fun openApplet(context: Context, ad: NebulaeAd) {
        // Without an applet id no mini program is launched, even though onWeixinClick has already
        // been called.
        if (StringUtils.isEmpty(ad.applet_id)) return
        MiniProgramLauncher.INSTANCE.launchMiniProgram(
            context,
            ad.applet_id,
            ad.applet_path,
            0
        )
    }

    interface NebulaeAdClickCallBack {
        fun onDeeplinkClick() {}
        fun onDownloadClick() {}
        fun onPicClick() {}
        fun onWeixinClick() {}
    }
}
