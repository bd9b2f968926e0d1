/*
 * Exposes native actions to a WebView page through @JavascriptInterface methods, which the page
 * calls from JavaScript. Most methods post a LiveEventBus event carrying pageTag, and a listener
 * then does the work, such as back handling, ads, page refresh or close, calendar reminders and
 * share info. The rest act directly: they check login, open system settings, launch a mini program
 * or start map navigation, or they return a JSON string at once. WebView runs these methods on a
 * background thread, so UI work is moved to the main dispatcher.
 */
package app.web.callback

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.JavascriptInterface
import app.account.LoginManager
import app.ad.common.MiniProgramLauncher
import app.web.share.AppInfo
import app.web.share.MapNavigator
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.utils.StringUtils
import cn.briletia.gumpert.locaiton.event.RequestLocationEvent
import cn.albelia.tt.bunnysave.events.CloseWebPageEvent
import cn.albelia.tt.bunnysave.events.ConfigThePageEvent
import cn.albelia.tt.bunnysave.events.RefreshWebPageEvent
import cn.albelia.tt.bunnysave.events.ShowInterstitialAdEvent
import cn.albelia.tt.bunnysave.events.WebAddCalenderRemindEvent
import cn.albelia.tt.bunnysave.events.WebShareContentUpdateEvent
import cn.albelia.tt.bunnysave.events.WebViewBackInterceptEvent
import cn.albelia.tt.bunnysave.model.beans.NavObject
import cn.albelia.tt.bunnysave.model.beans.WebShareContent
import cn.albelia.tt.bunnysave.utils.calender.CalenderEvent
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import lib.common.core.base.coroutine.AppDispatchers
import app.ad.common.GsonUtils
import app.base.common.util.tools.Logger
import shared.common.base.kit.util.ext.showToast
import lib.common.core.location.CityManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * pageTag names the page that owns this bridge; each event posted here carries it, so listeners on
 * the shared bus can tell which page sent it.
 */
class WebJsBridge(val pageTag: UUID) {

    @JavascriptInterface
    fun getAppInfo(): String {
        return AppInfo.toJsonString()
    }

    @JavascriptInterface
    fun noticeTokenExpired() {
        // The page's report alone does not log the user out: logout and the toast happen only if
        // LoginManager itself finds the session expired.
        AppDispatchers.launch(Dispatchers.Main) {
            if (LoginManager.isExpired()) {
                LoginManager.logout()
                BaseApplication.getAppContext().showToast("登录状态已过期，请重新登录")
            }
        }
    }

    @JavascriptInterface
    fun shouldInterceptBack() {
        // The three back-related methods differ only in the two flags they post: (true, false)
        // here, (false, false) in cancelInterceptBack and (false, true) in goBackNow.
        LiveEventBus.get(WebViewBackInterceptEvent::class.java)
            .post(WebViewBackInterceptEvent(pageTag, true, false))
    }

    @JavascriptInterface
    fun updateUserInfo() {
        LoginManager.refreshUserInfo()
    }

    /**
     * 取消返回拦截
     */
    @JavascriptInterface
    fun cancelInterceptBack() {
        LiveEventBus.get(WebViewBackInterceptEvent::class.java)
            .post(WebViewBackInterceptEvent(pageTag, false, false))
    }

    @JavascriptInterface
    fun showInterstitialAd() {
        LiveEventBus.get(ShowInterstitialAdEvent::class.java).post(ShowInterstitialAdEvent(pageTag))
    }

    /**
     * 刷新指定的 web 页面
     */
    @JavascriptInterface
    fun refreshWebPage(pageID: String) {
        // pageID names the target page, while pageTag names the sender; closeWebPage and
        // configWebPageID use the same pair.
        LiveEventBus.get(RefreshWebPageEvent::class.java)
            .post(RefreshWebPageEvent(pageTag, pageID))
    }

    @JavascriptInterface
    fun closeWebPage(pageID: String) {
        LiveEventBus.get(CloseWebPageEvent::class.java).post(CloseWebPageEvent(pageTag, pageID))
    }

    @JavascriptInterface
    fun configWebPageID(pageID: String) {
        LiveEventBus.get(ConfigThePageEvent::class.java).post(ConfigThePageEvent(pageTag, pageID))
    }

    @JavascriptInterface
    fun goBackNow() {
        LiveEventBus.get(WebViewBackInterceptEvent::class.java)
            .post(WebViewBackInterceptEvent(pageTag, false, true))
    }

    @JavascriptInterface
    fun addCalenderRemindEvent(
        reminderID: Long,
        title: String,
        desc: String,
        url: String,
        begin: Long,
        duration: Long
    ) {
        // The values are passed on unchanged, and writing the calendar entry is left to the
        // event's listener.
        val event = CalenderEvent(reminderID, title, desc, url, begin, duration)
        LiveEventBus.get(WebAddCalenderRemindEvent::class.java)
            .post(WebAddCalenderRemindEvent(pageTag, event))
    }

    @JavascriptInterface
    fun toSystemSettings() {
        // The intent opens this app's details screen; FLAG_ACTIVITY_NEW_TASK is needed because it
        // starts from the application context, not from an Activity.
        val packageName = BaseApplication.getAppContext().packageName
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            setData(Uri.fromParts("package", packageName, null))
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also { BaseApplication.getAppContext().startActivity(it) }
    }

    @JavascriptInterface
    fun launch_mini_program(req_userName: String, path: String, miniProgramType: Int) {
        MiniProgramLauncher.INSTANCE.launchMiniProgram(BaseApplication.getAppContext(), req_userName, path, miniProgramType)
    }

    @JavascriptInterface
    fun showShareIcon(data: String, state: Boolean) {
        // Data that fails the validity check is ignored. The raw payload is logged before parsing,
        // and if the JSON is malformed, the stack trace is printed and no event is posted.
        if (StringUtils.isValid(data)) {
            Logger.save("webshareinfo", data)
            try {
                val content = GsonUtils.INSTANCE.fromJson(data, WebShareContent::class.java)
                LiveEventBus.get(WebShareContentUpdateEvent::class.java)
                    .postOrderly(WebShareContentUpdateEvent(pageTag, content, state))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取定位信息
     */
    @JavascriptInterface
    fun getLocation(): String {
        // This posts a request for a fresh location but does not wait for it; the reply is built
        // from the last known location. With a fix, code is 1; otherwise the current city's
        // coordinates are used with code 0. If there is no city either, JSONObject.put with null
        // removes the key, so the reply is {"code":0}.
        LiveEventBus.get(RequestLocationEvent::class.java).post(RequestLocationEvent(pageTag))
        val res = JSONObject()
        val location = CityManager.getLastLocation()
        try {
            if (location != null) {
                res.put("lng", location.longitude)
                res.put("lat", location.latitude)
                res.put("code", 1)
            } else {
                val currentCity = CityManager.getCurrentCity()
                res.put("lng", currentCity?.longitude)
                res.put("lat", currentCity?.latitude)
                res.put("code", 0)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return res.toString()
    }

    /**
     * 导航到目标位置
     */
    @JavascriptInterface
    fun launchNav(content: String?) {
        try {
            // Parsing happens on the calling thread inside the try, so bad JSON is caught before
            // any navigation is launched on the main thread.
            val data: NavObject = GsonUtils.INSTANCE.fromJson(content, NavObject::class.java)
            AppDispatchers.launch(Dispatchers.Main) {
                MapNavigator.navigate(BaseApplication.getAppContext(), data.toLat, data.toLng, data.toName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取App版本号，当前固定返回空字符串
     */
    @JavascriptInterface
    fun getVersionName(): String {
        return ""
    }

    /**
     * 打印网页传入的 cookie
     */
    @JavascriptInterface
    fun getCookie(str: String) {
        LogUtils.d(str)
    }

}
