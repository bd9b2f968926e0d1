/*
 * Shows one web page in an activity: intent extras give the URL, title, full-screen and user-agent
 * choice, and a presenter taken from WebViewPool does the WebView work. Page callbacks from the
 * presenter drive the progress bar, error view, title and full-screen state. LiveEventBus events
 * are filtered by presenter.pageId or presenter.tag, so only the matching page reacts; they let
 * other code reload or close the page, set back interception, update sharing and show ads. Results
 * of the rewarded video ad return through forwardRewardedVideoState and go to the page's
 * JavaScript as JSON. File picking keeps the page's ValueCallback until the GetContent result
 * answers it.
 */
package cn.albelia.tt.bunnysave.ui.web

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import cn.briletia.gumpert.advertisment.event.ShowRewardedVideoAdEvent
import cn.briletia.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateErrorInfo
import cn.briletia.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateInfo
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.events.CloseWebPageEvent
import cn.albelia.tt.bunnysave.events.ConfigThePageEvent
import cn.albelia.tt.bunnysave.events.RefreshWebPageEvent
import cn.albelia.tt.bunnysave.events.ShowInterstitialAdEvent
import cn.albelia.tt.bunnysave.events.UserLoginEvent
import cn.albelia.tt.bunnysave.events.UserLogoutEvent
import cn.albelia.tt.bunnysave.events.WebPageOpenEvent
import cn.albelia.tt.bunnysave.events.WebShareContentUpdateEvent
import cn.albelia.tt.bunnysave.events.WebViewBackInterceptEvent
import cn.albelia.tt.bunnysave.model.beans.WebShareContent
import cn.albelia.tt.bunnysave.ui.BaseAppActivity
import cn.albelia.tt.bunnysave.utils.BunnysaveRouter
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.umeng.socialize.ShareAction
import kotlinx.android.synthetic.main.activity_webview.*
import app.sdk.core.ad.InterstitialAdManager
import app.sdk.core.ad.RewardVideoManager
import app.ad.common.GsonUtils
import framework.app.base.basic.general.common.hide
import framework.app.base.basic.general.common.show
import app.ui.web.WebViewInterListener
import app.ui.web.WebViewRewardListener
import app.web.share.ShareActionBuilder
import app.web.share.ShareDialogHelper
import app.web.callback.WebViewPool
import app.account.AppConfigManager

/**
 * 加载传入 url 的网页，加载出错时展示错误提示
 */
class WebViewActivity : BaseAppActivity() {
    /**
     * Time in milliseconds of the last back press that did not exit; it starts at 0, so the first
     * press never counts as a double press.
     */
    private var lastBackPressTime = 0L
    private var shareAction: ShareAction? = null
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Each activity instance gets its own presenter from the pool at construction.
     */
    private val presenter = WebViewPool.acquire()
    /**
     * Kept so that tapping the error view can load the same address again; it stays empty when the
     * intent has no URL extra.
     */
    private var url: String = ""

    /**
     * Set only by a WebViewBackInterceptEvent for this page; while it is true, every back press
     * goes to the page's clickBackEvent script instead.
     */
    private var backInterceptEnabled = false

    /**
     * Registered as property initializers so that registration happens before the activity starts,
     * as the Activity Result API requires.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onRouteResult)
    private var getContentLauncher: ActivityResultLauncher<String> =
            registerForActivityResult(ActivityResultContracts.GetContent(), ::onFileChosen)


    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun getPageName(): String = "Web页"

    override fun needImmersionBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The secure flag is added before super.onCreate, so the window has it from the start; it
        // blocks screenshots and hides the content in the recents list.
        if (intent.getBooleanExtra(NO_SCREEN_KEY, false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The presenter comes from WebViewPool and goes back to it (its WebView destroyed) when the
        // activity is destroyed; it should not be used after onDestroy.
        WebViewPool.release(presenter)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()

    }

    override fun bindData() {
        // With no URL extra, nothing is loaded and url stays empty.
        intent.getStringExtra(EXTRA_URL_KEY)?.let {
            url = it
            LogUtils.d(url)
            presenter.loadUrl(url)
        }

        intent.getStringExtra(EXTRA_ORIGIN_URI_KEY)?.let {
            LiveEventBus.get(WebPageOpenEvent::class.java).post(WebPageOpenEvent(it))
        }

        intent.getStringExtra(EXTRA_TITLE_KEY)?.let {
            tv_title.text = it
        }

        // Observers are bound to this activity's lifecycle, so they stop with it; every open
        // WebViewActivity receives each event, which is why each handler checks the page id or tag
        // first.
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) { onUserLogin(it) }
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) { onUserLogout(it) }
        LiveEventBus.get(ShowInterstitialAdEvent::class.java).observe(this) { onShowInterstitialAd(it) }
        LiveEventBus.get(ShowRewardedVideoAdEvent::class.java).observe(this) { onShowRewardedVideoAd(it) }
        LiveEventBus.get(WebViewBackInterceptEvent::class.java).observe(this) { onWebViewBackIntercept(it) }
        LiveEventBus.get(WebShareContentUpdateEvent::class.java).observe(this) { onShareContentUpdate(it) }
        LiveEventBus.get(RefreshWebPageEvent::class.java).observe(this) { onRefreshWebPage(it) }
        LiveEventBus.get(ConfigThePageEvent::class.java).observe(this) { onConfigThePage(it) }
        LiveEventBus.get(CloseWebPageEvent::class.java).observe(this) { onCloseWebPage(it) }
    }


    override fun initView() {
        iv_close.setOnClickListener(::closeWithResult)
        // Later loading changes can switch the full-screen state again through
        // setOnLoadingChanged.
        setFullScreen(intent.getBooleanExtra(EXTRA_NEED_FULL_SCREEN_KEY, false))
        initWebView()
    }


    private fun initWebView() {
        val needWapUA = intent.getBooleanExtra(EXTRA_NEED_ORIGIN_UA_KEY, false)
        // The block registers the page callbacks on the presenter; needWapUA comes from the
        // EXTRA_NEED_ORIGIN_UA_KEY extra.
        presenter.attach(this, this, needWapUA, webview_container) {
            setOnPageStarted {
                progress_bar.show()
                error_container.hide()
            }
            setOnPageError {
                progress_bar.hide()
                error_container.show()
            }
            setOnTitleChanged { tv_title.text = it }
            setOnPageFinished {
                progress_bar.hide()
            }
            // A download URL that BunnysaveRouter cannot turn into an Intent is ignored; otherwise
            // the Intent is launched and its result goes to onRouteResult.
            setOnDownload { url, _ ->
                BunnysaveRouter.resolveIntent(this@WebViewActivity, url)?.run(activityLauncher::launch)
            }
            setOnLoadingChanged { setFullScreen(it) }
            setOnProgressChanged { progress_bar.progress = it }
            setOnFileChooser { callback, params -> launchFileChooser(callback, params) }
        }

        iv_back.setOnClickListener { onBackPressed() }
        // Tapping the error view retries the URL stored in bindData.
        error_container.setOnClickListener { presenter.loadUrl(url) }
    }

    /**
     * Both branches reset ImmersionBar before setting it up again, so no setting from the other
     * mode carries over.
     */
    private fun setFullScreen(fullScreen: Boolean) {
        if (fullScreen) {
            title_container.hide()
            ImmersionBar.with(this).reset()
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init()
        } else {
            title_container.show()
            ImmersionBar.with(this).reset()
            initImmersionBar()
        }
    }

    //<editor-fold desc="广告Event">
    /**
     * 将激励视频广告的状态回调给网页
     */
    private fun notifyRewardedVideoState(state: Int, errInfo: SdkVideoAdStateErrorInfo? = null) {
        val info = SdkVideoAdStateInfo(0, state)
        errInfo?.let { info.error = it }

        // The state, plus any error, is sent as JSON to the page's callbackShowRewardedVideoAd
        // function.
        presenter.callJs("callbackShowRewardedVideoAd", GsonUtils.INSTANCE.toJson(info))
    }
    //</editor-fold>


    private fun closeWithResult(view: View) {
        // super.onBackPressed skips this class's override, so neither interception nor the
        // double-press check runs; the close icon and an empty history both leave this way with
        // RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    private fun interceptBack(): Boolean {
        if (backInterceptEnabled) {
            presenter.callJs("clickBackEvent")
            return true
        }
        return false
    }

    override fun onBackPressed() {
        // Interception comes first, so while it is on even a quick double press stays in the page.
        if (interceptBack()) return

        val curTime = System.currentTimeMillis()
        // For example, presses at 1000 ms and 1300 ms are 300 ms apart, under 500, so the second
        // one exits; a press at 1600 ms after one at 1000 ms is recorded and the page goes back
        // instead.
        if (curTime - lastBackPressTime < 500L) {
            super.onBackPressed()
            return
        }
        lastBackPressTime = curTime

        // If the history had a page to go back to, the close icon is shown so the user can still
        // leave in one tap; otherwise the activity closes with RESULT_OK.
        if (presenter.goBack()) iv_close.show()
        else closeWithResult(iv_back)
    }


    private fun onRouteResult(result: ActivityResult) {
        // Whatever the routed activity returns, the presenter is asked to handle its pending URL.
        presenter.processPendingUrl()
    }

    //<editor-fold desc="核心联动 事件">
    private fun onUserLogin(event: UserLoginEvent) {
        // A login or logout reloads the page, so it renders again for the new account state.
        presenter.reload()
    }

    private fun onUserLogout(event: UserLogoutEvent) {
        presenter.reload()
    }

    private fun onShowInterstitialAd(event: ShowInterstitialAdEvent) {
        // The interstitial is shown only when the advert config returns exactly true; null counts
        // as off.
        if (event.pageTag == presenter.pageId && AppConfigManager.getAdvertAppConfig() == true) {
            InterstitialAdManager.show(this, WebViewInterListener(this))
        }
    }

    private fun onShowRewardedVideoAd(event: ShowRewardedVideoAdEvent) {
        if (event.pageTag == presenter.pageId) {
            RewardVideoManager.show(this, event.adID, WebViewRewardListener(this))
        }
    }

    private fun onWebViewBackIntercept(event: WebViewBackInterceptEvent) {
        if (event.pageTag == presenter.pageId) {
            backInterceptEnabled = event.needIntercept
            // The flag is updated before the immediate back press, so with needIntercept true that
            // press goes to the page script.
            if (event.goBackNow) onBackPressed()
        }
    }

    private fun onShareContentUpdate(event: WebShareContentUpdateEvent) {
        if (event.pageTag == presenter.pageId) updateShare(event.webShareContent, event.shareNow)
    }

    private fun onRefreshWebPage(event: RefreshWebPageEvent) {
        // Refresh and close match presenter.tag, which ConfigThePageEvent sets; the other events
        // match presenter.pageId.
        if (presenter.tag == event.pageID) presenter.reload()
    }

    private fun onConfigThePage(event: ConfigThePageEvent) {
        if (event.pageTag == presenter.pageId) presenter.tag = event.pageID
    }

    private fun onCloseWebPage(event: CloseWebPageEvent) {
        if (presenter.tag == event.pageID) finish()
    }
    //</editor-fold>


    // <editor-fold desc="分享">
    private fun updateShare(shareContent: WebShareContent, shouldShowDialog: Boolean) {
        // The share icon appears only once share content arrives, and each update rebuilds
        // shareAction from the new content.
        iv_share.show()
        shareAction = ShareActionBuilder.buildShareAction(this, shareContent)
        iv_share.setOnClickListener(::onShareClicked)

        if (shouldShowDialog) shareAction?.run { ShareDialogHelper.show(this, supportFragmentManager) }
    }

    private fun onShareClicked(view: View) {
        shareAction?.run { ShareDialogHelper.show(this, supportFragmentManager) }
    }
    // </editor-fold>


    // <editor-fold desc="文件选取">
    private fun onFileChosen(fileUri: Uri?) {
        // A null Uri, for example when picking is cancelled, still answers the page with an empty
        // array.
        if (fileUri != null) filePathCallback?.onReceiveValue(arrayOf(fileUri))
        else filePathCallback?.onReceiveValue(emptyArray())
    }

    private fun launchFileChooser(callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams) {
        filePathCallback = callback
        val acceptType = params.acceptTypes?.elementAtOrNull(0)?.ifEmpty { "*/*" } ?: "*/*"
        getContentLauncher.launch(acceptType)
    }
    // </editor-fold>


    companion object {
        /**
         * Intent extra keys read by this activity; callers put the page address, title and display
         * options under them.
         */
        const val EXTRA_URL_KEY = "EXTRA_URL"
        const val NO_SCREEN_KEY = "NO_SCREEN"
        const val EXTRA_TITLE_KEY = "EXTRA_TITLE"
        const val EXTRA_ORIGIN_URI_KEY = "EXTRA_ORIGIN_URI"
        const val EXTRA_NEED_ORIGIN_UA_KEY = "EXTRA_NEED_ORIGIN_UA"
        const val EXTRA_NEED_FULL_SCREEN_KEY = "EXTRA_NEED_FULL_SCREEN"

        /** 激励视频状态回传网页（WebViewRewardListener 调用） */
        @JvmStatic
        fun forwardRewardedVideoState(activity: WebViewActivity, state: Int, errInfo: SdkVideoAdStateErrorInfo?) =
            activity.notifyRewardedVideoState(state, errInfo)
    }
}
