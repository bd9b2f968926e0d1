/*
 * Hosts one WebView for a FragmentActivity and carries data both ways between native code and the
 * page. attach builds the view, then installs the client, the settings and the chrome client, adds
 * the view to the container, lets the caller fill jsCallbacks, registers the JS bridges, adjusts
 * the user agent and subscribes to bus events. Every page load goes through loadResolvedUrl: it
 * resolves the URL, sets a session cookie for allowed hosts, and then loads the page with a
 * Referer header. Native results go back to the page through callJs. pageId ties bus events and
 * bridges to this page, reset clears it along with the activity, and destroy calls reset before it
 * destroys the view.
 */
package app.web.callback

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.account.LoginManager
import app.config.DebugConfig
import app.web.share.UrlResolver
import app.web.share.calendar.CalendarReminder
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.utils.StringUtils
import cn.briletia.gumpert.ecommerce.event.TBAuthResultEvent
import cn.briletia.gumpert.locaiton.event.LocationChangedEvent
import cn.briletia.gumpert.locaiton.event.RequestLocationEvent
import cn.albelia.tt.bunnysave.events.WebAddCalenderRemindEvent
import cn.albelia.tt.bunnysave.utils.calender.CalenderEvent
import cn.albelia.tt.bunnysave.web.WebViewLifeCycle
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.permissionx.guolindev.PermissionX
import lib.ads.satellink.SatelLinkBridge
import lib.ads.thirdparty.bridge.ThirdPartyAdBridge
import common.core.utils.DeviceInfo
import app.base.common.util.tools.Logger
import lib.base.utils.dialog.RationaleDialog
import lib.base.utils.permission.PermissionDialogHelper
import lib.base.utils.permission.request.PermissionRequester
import lib.commission.bridge.CommissionBridge
import lib.common.core.location.CityManager
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class WebViewHelper : WebViewLifeCycle {

    /**
     * Created only in attach, so calling loadUrl, reload, goBack, callJs, reset or onResume before
     * attach throws UninitializedPropertyAccessException.
     */
    lateinit var mWebView: WebView
    var activity: FragmentActivity? = null
    lateinit var mWebViewClient: WebViewClient
    /**
     * Set to true at the very end of attach; neither reset nor destroy clears it.
     */
    var attached = false

    /**
     * Read only by the "reload" branch of processPendingUrl, as the URL handed back to the client.
     */
    private var referer = ""
    private var userAgent = ""
    /**
     * Its prefix selects the action in processPendingUrl, and it is emptied after each call there.
     */
    private var pendingUrl = ""
    /**
     * A fresh UUID for each attach, passed to the bridges; bus observers compare each event's
     * pageTag with it so that events meant for other pages are ignored.
     */
    var pageId: UUID? = null
        private set
    /**
     * The caller fills this through the attach lambda; reset replaces it with a new instance so
     * old handlers do not carry over to the next page.
     */
    var jsCallbacks = WebViewCallbacks()
    var tag = "111"

    /**
     * 注意！这里开始处理cookie domain的问题，请合理使用，这里只举了一个简单的示例。
     */
    private fun syncCookies(url: String) {
        val uri = Uri.parse(url)

        uri?.let {
            val host: String? = it.host

            // Strings with no authority part have no host, so no cookie is written for them.
            if (StringUtils.isEmpty(host)) {
                return
            }

            // 另含本机设置的服务器域名（host 字符串资源），它的 H5 页面同样需要会话
            val domainList = ALLOWED_DOMAINS.split(";") + Uri.parse(DebugConfig.getHost()).host.orEmpty()

            CookieManager.getInstance().removeExpiredCookie()

            // Matches an exact host or a subdomain: "a.portal.example" passes through
            // endsWith(".portal.example"), while "xportal.example" fails because the dot is
            // required.
            val allowed = domainList.any { domain ->
                host!!.equals(domain, ignoreCase = true) ||
                        host!!.endsWith(".$domain", ignoreCase = true)
            }

            if (!allowed) {
                return
            }

            // The domain attribute uses the page's own host rather than the listed base domain, so
            // the cookie is scoped to that exact host.
            val cookieValue = ";domain=${host}"
            val sidValue = LoginManager.accountId

            // With accountId 42 on host a.portal.example this writes
            // "__vcard_sid__=42;path=/;domain=a.portal.example".
            CookieManager.getInstance()
                .setCookie(url, "__vcard_sid__=${sidValue};path=/${cookieValue}")
        }
    }

    private fun loadResolvedUrl(url: String) {
        val localUrl = UrlResolver.resolve(url)
        // When the resolver yields an empty string, nothing loads and no cookie is set.
        if (StringUtils.isEmpty(localUrl)) {
            return
        }
        syncCookies(localUrl)

        val headers = HashMap<String, String>()
        // The Referer is the page currently shown; it is empty on the first load.
        headers["Referer"] = mWebView.url ?: ""
        mWebView.loadUrl(localUrl, headers)
    }

    /**
     * With version name 1.2.0, version code 120, brand B and display D this yields "
     * weiche__1.2.0/120 PhoneType_B; D"; the two appends produce the double underscore.
     */
    private fun buildUserAgentSuffix() = StringBuilder().apply {
        append(" weiche_")
        append("_")
        append(DeviceInfo.getAppVersionName(BaseApplication.getContextDelegate()))
        append("/")
        append(DeviceInfo.getAppVersionCode(BaseApplication.getContextDelegate()))
        append(" ")
        append("PhoneType_")
        append(Build.BRAND)
        append("; ")
        append(Build.DISPLAY)
    }.toString()

    /**
     * Set Web Chrome Client
     */
    private fun setupChromeClient() {
        mWebView.webChromeClient = WebChromeClientImpl(this)
    }

    /**
     * Set WebViewSetting whether allow open url or load images
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebSettings() {
        //添加WebView配置
        val webSetting = mWebView.settings
        //设置WebView属性，能够执行JavaScript脚本
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSetting.allowContentAccess = true
        webSetting.allowFileAccess = true                   //设置可以访问文件
        webSetting.databaseEnabled = true
        webSetting.domStorageEnabled = true
        webSetting.setAppCacheEnabled(true)
        webSetting.javaScriptEnabled = true                 //设置支持javascript脚本
        webSetting.builtInZoomControls = false              // 设置显示缩放导航
        webSetting.setSupportZoom(false)                    //是否可以缩放
        webSetting.setGeolocationEnabled(true)
        webSetting.setMediaPlaybackRequiresUserGesture(false) // 加上此句可播放音视频
        webSetting.useWideViewPort = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.setAllowFileAccessFromFileURLs(true)
        webSetting.setAllowUniversalAccessFromFileURLs(true)
        webSetting.loadsImagesAutomatically = true          //支持自动加载图片
        webSetting.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE //自动适配http和https（如浏览器：不加载http脚本和框架）

        // Captured before configureUserAgent changes the string, because attach runs
        // setupWebSettings first.
        userAgent = webSetting.userAgentString

        //注册一个下载的监听
        mWebView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val uri = Uri.parse(url)
            // Downloads are not handled in the app; the URL goes to an ACTION_VIEW intent, and
            // nothing happens if activity is null.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity?.startActivity(intent)
        }
    }

    private fun setupWebViewClient() {
        // Kept in a field so that processPendingUrl can call shouldOverrideUrlLoading directly.
        mWebViewClient = WebViewClientImpl(this)
        mWebView.webViewClient = mWebViewClient
    }

    /**
     * When permission is granted, coordinates arrive later through the LocationChangedEvent
     * observer with code 1. When it is refused, a dialog is shown and the page is told at once,
     * with code -1.
     */
    private fun requestLocationPermission() {
        LogUtils.d("----")
        activity?.let { fragmentActivity ->
            PermissionX.init(fragmentActivity).permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .onExplainRequestReason(ExplainReasonCallback { scope, deniedList ->
                    val message = "当前服务需要您授予定位权限"
                    scope.showRequestReasonDialog(deniedList, message, "确定", "取消")
                }).request(RequestCallback { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        LogUtils.d("-----")
                        CityManager.startLocation()
                    } else {
                        LogUtils.d("-----")
                        var message = "无法获取定位权限，可能无法为您提供精准服务"
                        message = "${message}\n请前往应用权限设置中手动开启"
                        PermissionDialogHelper.showPermissionDeniedDialog(fragmentActivity, message)

                        // The zero coordinates together with code -1 let the page tell a refusal
                        // apart from a real fix.
                        val retObj = JSONObject()
                        retObj.put("lng", 0)
                        retObj.put("lat", 0)
                        retObj.put("code", -1)

                        callJs("getLocationCompletion", retObj.toString())
                    }
                })
        }
    }

    private fun registerJsBridges(context: Activity) {
        // These three bridges are registered only while pageId is set, which attach ensures
        // beforehand; the last bridge gets no page id.
        pageId?.let {
            mWebView.addJavascriptInterface(WebJsBridge(it), "WeicheJSBridge")
            mWebView.addJavascriptInterface(CommissionBridge(context, it), "CommissionJSBridge")
            mWebView.addJavascriptInterface(
                ThirdPartyAdBridge(it, context, WebViewCallback(this)),
                "ThirdPartyAdJsBridge"
            )
        }

        mWebView.addJavascriptInterface(SatelLinkBridge(), "SatelLinkJsBridge")
    }

    /**
     * Builds a JS call from the arguments: callJs("f", "it's", 1) evaluates
     * javascript:f('it\'s',1), and with no arguments it evaluates f(). The result callback is
     * ignored.
     */
    fun callJs(method: String, vararg params: Any) {
        val sb = StringBuilder()
        params.forEachIndexed { index, arg ->
            when (arg) {
                is String -> {
                    sb.append("'")
                    // Backslashes are escaped first so that the backslashes added for quotes and
                    // newlines are not doubled.
                    sb.append(arg.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n"))
                    sb.append("'")
                }
                else -> {
                    // Anything other than a String is inserted through toString, unquoted, so
                    // numbers and booleans reach the page as literals.
                    sb.append(arg)
                }
            }
            if (index != params.size - 1) {
                sb.append(",")
            }
        }

        Logger.log("WebViewSettingHelper", "invoke js $method $sb")

        mWebView.evaluateJavascript("javascript:$method($sb)") {
        }
    }

    /**
     * Reports to callbackAddReminder: 1 when added, 0 when addReminder returns -1, -1 when denied,
     * and -2 when the user chose never to be asked again. Cancelling the rationale dialog sends
     * nothing.
     */
    private fun addCalendarReminder(calendarEvent: CalenderEvent) {
        activity?.let { activity ->

            val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

            PermissionRequester.request(activity, permissions) { scope ->

                scope.onGranted {
                    val eventId = CalendarReminder.addReminder(activity, calendarEvent)
                    if (eventId == -1L) {
                        callJs("callbackAddReminder", 0)
                    } else {
                        callJs("callbackAddReminder", 1)
                    }
                }

                scope.onDenied {
                    callJs("callbackAddReminder", -1)
                }

                scope.onShowRationale { request ->
                    RationaleDialog.show(
                        context = activity,
                        pClickListener = DialogInterface.OnClickListener { _, _ ->
                            request.proceed()
                        },
                        pCancelListener = DialogInterface.OnCancelListener {

                        },
                        *request.permissions.toTypedArray()
                    )
                }

                scope.onNeverAskAgain {
                    callJs("callbackAddReminder", -2)
                }
            }
        }
    }

    private fun configureUserAgent(addBNKUA: Boolean) {
        //添加WebView配置
        val webSetting = mWebView.settings

        if (!addBNKUA) {
            webSetting.userAgentString = webSetting.userAgentString + buildUserAgentSuffix()
        } else {
            // Keeps the text before the first "MQQBrowser/"; when that marker is absent, split
            // returns the whole string unchanged.
            webSetting.userAgentString = webSetting.userAgentString.split("MQQBrowser/")[0]
        }
        Logger.log("WebViewSettingHelper", "USERAGENT: ${webSetting.userAgentString}")
    }

    /**
     * The observers are tied to lifecycleOwner, and each call to attach adds another set of them.
     */
    private fun observeEvents(lifecycleOwner: LifecycleOwner) {

        LiveEventBus.get(TBAuthResultEvent::class.java).observe(lifecycleOwner) {
            LogUtils.d(it.isSuccess.toString(), it.result, it.code.toString())
            if (it.pageTag == pageId) {
                callJs("tbLoginCallback", it.isSuccess.toString(), it.result, it.code.toString())
            }
        }

        LiveEventBus.get(RequestLocationEvent::class.java).observe(lifecycleOwner) {
            if (it.pageTag == pageId) {
                requestLocationPermission()
            }
        }

        // Not filtered by pageTag, so every attached helper forwards each location update. A
        // JSONException is caught, so the page still receives whatever fields were put.
        LiveEventBus.get(LocationChangedEvent::class.java).observe(lifecycleOwner) {
            val retObj = JSONObject()
            try {
                retObj.put("lng", it.location.longitude)
                retObj.put("lat", it.location.latitude)
                retObj.put("code", 1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            callJs("getLocationCompletion", retObj.toString())
        }

        LiveEventBus.get(WebAddCalenderRemindEvent::class.java).observe(lifecycleOwner) {
            if (it.pageTag == pageId) {
                this.addCalendarReminder(it.calenderEvent)
            }
        }
    }

    fun attach(
        activity: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        addBNKUA: Boolean,
        container: ViewGroup,
        callbacks: (WebViewCallbacks.() -> Unit)
    ) {
        // pageId is assigned first because registerJsBridges and the bus observers rely on it, and
        // jsCallbacks is filled before the bridges are registered.
        pageId = UUID.randomUUID()
        this.activity = activity
        mWebView = WebView(activity)

        setupWebViewClient()
        setupWebSettings()
        setupChromeClient()
        container.addView(mWebView)

        callbacks(jsCallbacks)
        registerJsBridges(activity)

        configureUserAgent(addBNKUA)

        observeEvents(lifecycleOwner)

        attached = true
    }

    fun loadUrl(url: String) {
        loadResolvedUrl(url)
    }

    fun reload() {
        // Goes through the resolver and the cookie sync again instead of calling WebView.reload,
        // using the current URL.
        loadResolvedUrl(mWebView.url)
    }

    fun goBack(): Boolean {
        // The return value tells the caller whether the WebView used the back press, so the caller
        // can fall back to its own back behaviour.
        return if (mWebView.canGoBack()) {
            mWebView.goBack()
            true
        } else {
            false
        }
    }

    /**
     * The PendingUrl is a url generated by native, including option "loadUrl that is not handled by WebViewClient" which run js
     */
    fun processPendingUrl() {
        if (!attached && StringUtils.isEmpty(pendingUrl)) {
            return
        }
        when {
            pendingUrl.startsWith("reload") -> {
                mWebViewClient.shouldOverrideUrlLoading(mWebView, referer)
            }
            pendingUrl.startsWith("http://") || pendingUrl.startsWith("https://") -> {
                mWebViewClient.shouldOverrideUrlLoading(mWebView, pendingUrl)
            }
            pendingUrl.startsWith("func://") -> {
                val callFunc = pendingUrl.substring("func://".length)
                callJs(callFunc)
            }
        }
        pendingUrl = ""
    }

    fun reset() {
        // Keeps the WebView instance but stops the load, detaches the view and blanks the page;
        // clearing history makes goBack return false afterwards.
        mWebView.stopLoading()
        (mWebView.parent as? ViewGroup)?.removeView(mWebView)
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        mWebView.clearHistory()
        activity = null
        pageId = null
        jsCallbacks = WebViewCallbacks()
    }

    override fun onResume() {
        mWebView.onResume()
    }

    override fun onPause() {
        mWebView.onPause()
    }

    /**
     * reset runs first so the view is detached before it is destroyed; removeSessionCookie clears
     * session cookies for the whole cookie store, not only this page.
     */
    fun destroy() {
        reset()
        mWebView.removeAllViews()
        CookieManager.getInstance().removeSessionCookie()
        mWebView.destroy()
    }

    companion object {
        const val TAG = "WebViewSettingHelper"
        /**
         * A list separated by ';' that syncCookies splits before matching hosts.
         */
        const val ALLOWED_DOMAINS = "portal.example;portal-test.example"
    }
}
