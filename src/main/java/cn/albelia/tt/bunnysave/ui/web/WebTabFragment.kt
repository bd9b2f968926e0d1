/*
 * Hosts a pooled web view delegate in a tab and loads the URL given by setUrl or restored from
 * saved state. The delegate is attached in onViewCreated, paused and resumed with the fragment,
 * and replaced by a fresh pooled one when the view is destroyed. Page callbacks switch between the
 * loading overlay and the error overlay. Event-bus observers reload the page on login, logout,
 * user-info or city changes. They show reward ads or share dialogs only for events whose pageTag
 * matches the delegate's pageId, and ad states go back to the page as JSON.
 */
package cn.albelia.tt.bunnysave.ui.web

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Lifecycle

import cn.briletia.gumpert.advertisment.event.ShowRewardedVideoAdEvent
import cn.briletia.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateErrorInfo
import cn.briletia.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateInfo
import cn.briletia.gumpert.locaiton.event.SelectedCityChangedEvent
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.events.UserInfoChangedEvent
import cn.albelia.tt.bunnysave.events.UserLoginEvent
import cn.albelia.tt.bunnysave.events.UserLogoutEvent
import cn.albelia.tt.bunnysave.events.WebShareContentUpdateEvent
import cn.albelia.tt.bunnysave.ui.BaseAppFragment
import cn.albelia.tt.bunnysave.utils.BunnysaveRouter

import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus

import app.ui.web.WebTabRewardListener
import app.web.callback.WebViewPool
import app.web.share.ShareActionBuilder
import app.web.share.ShareDialogHelper
import app.sdk.core.ad.RewardVideoManager
import app.ad.common.GsonUtils
import app.base.common.util.tools.Logger
import framework.app.base.basic.general.common.hideView
import framework.app.base.basic.general.common.showView

class WebTabFragment : BaseAppFragment() {

    companion object {
        /**
         * Bundle key under which mUrl is saved in onSaveInstanceState and read back in onCreate.
         */
        const val RESTORE_URL = "RESTORE_URL"
    }

    /**
     * Taken from the pool at construction, and again each time the view goes, so each view of the
     * tab attaches a delegate of its own.
     */
    private var mWebViewDelegate = WebViewPool.acquire()

    // 首次加载链接
    private var mUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, mUrl keeps whatever setUrl stored, or the empty string.
        savedInstanceState?.get(RESTORE_URL)?.let {
            mUrl = it as String
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreate because initWebView looks up the container in the
        // inflated view.
        initWebView()
        Logger.d("AppWebViewPool", "onViewCreated $mWebViewDelegate")
    }

    override fun initView() {
        requireView().findViewById<View>(R.id.loading_container)
            .findViewById<ContentLoadingProgressBar>(R.id.progress_bar).show()
        requireView().findViewById<View>(R.id.loading_container).showView()

        // Tapping the error overlay retries the same mUrl and puts the loading overlay back in its
        // place.
        requireView().findViewById<View>(R.id.error_container).setOnClickListener {
            mWebViewDelegate.loadUrl(mUrl)
            requireView().findViewById<View>(R.id.loading_container).showView()
            requireView().findViewById<View>(R.id.error_container).hideView()
        }
    }

    override fun bindData() {
        // Observers are registered with the fragment as lifecycle owner, so they follow the
        // fragment and not its view.
        initEventListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hands the delegate back to the pool when the view goes, and takes a fresh one for the
        // next view, so the released one is never attached or loaded again.
        WebViewPool.release(mWebViewDelegate)
        mWebViewDelegate = WebViewPool.acquire()
        Logger.d("AppWebViewPool", "onDestroyView $mWebViewDelegate")
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the delegate currently held, which after onDestroyView is the
        // freshly acquired one.
        mWebViewDelegate.onPause()
        Logger.d("AppWebViewPool", "onPause $mWebViewDelegate")
    }

    override fun onResume() {
        super.onResume()
        mWebViewDelegate.onResume()

        // Sets dark status-bar icons each time the tab resumes.
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        Logger.d("AppWebViewPool", "onResume $mWebViewDelegate")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the URL is saved, not the page's navigation state, so a restored tab starts again
        // from mUrl.
        outState.putString(RESTORE_URL, mUrl)
    }

    private fun initEventListener() {
        // 监听登录状态和用户信息变化
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            // Reloads the current page so it reflects the new login state.
            mWebViewDelegate.reload()
        }

        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            mWebViewDelegate.reload()
        }

        LiveEventBus.get(UserInfoChangedEvent::class.java).observe(this) {
            mWebViewDelegate.reload()
        }

        // Several pages may share the bus, so the ad is shown only when the event's pageTag equals
        // this delegate's pageId, with a listener that holds this fragment.
        LiveEventBus.get(ShowRewardedVideoAdEvent::class.java).observe(this) { event ->
            if (event.pageTag == mWebViewDelegate.pageId) {
                RewardVideoManager.showVideo(requireActivity(),event.adID, WebTabRewardListener(this))
            }
        }

        // 监听地理位置变化，重新加载H5
        LiveEventBus.get(SelectedCityChangedEvent::class.java).observe(this) {
            // Reloads the page after the selected city changes.
            mWebViewDelegate.reload()
        }

        // Events for other pages return early, and a matching event shows the dialog only when
        // shareNow is set and the fragment is resumed; otherwise nothing here acts on the content.
        LiveEventBus.get(WebShareContentUpdateEvent::class.java).observe(this) { event ->
            if (event.pageTag != mWebViewDelegate.pageId) {
                return@observe
            }
            activity?.let {
                if (event.shareNow && lifecycle.currentState == Lifecycle.State.RESUMED) {
                    val action = ShareActionBuilder.buildShareAction(it, event.webShareContent)
                    ShareDialogHelper.showShareDialog(action, childFragmentManager)
                }
            }
        }
    }


    // 跳转到新页面回调
    internal val mJumpOutContract: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            mWebViewDelegate.processPendingUrl()
        }

    /**
     * Does nothing if the fragment has no activity; otherwise it attaches the delegate to the
     * container with callbacks, then starts loading mUrl.
     */
    private fun initWebView() {
        Logger.d("WebTabFragment", "initWebView : $this  Url : $mUrl")
        activity?.let {
            val webviewContainer = requireView().findViewById<FrameLayout>(R.id.webview_container)
            mWebViewDelegate.attach(it, this, false, webviewContainer) {
                // A new page start clears any error and shows the spinner again.
                setOnPageStarted {
                    requireView().findViewById<View>(R.id.loading_container)?.showView()
                    requireView().findViewById<View>(R.id.loading_container)?.findViewById<ContentLoadingProgressBar>(R.id.progress_bar)?.show()
                    requireView().findViewById<View>(R.id.error_container)?.hideView()
                }

                // On error the error overlay replaces the loading one.
                setOnPageError {
                    requireView().findViewById<View>(R.id.error_container)?.showView()
                    requireView().findViewById<View>(R.id.loading_container)?.hideView()
                }

                // Finishing only hides the error overlay, because the loading overlay is already
                // hidden by the progress callback.
                setOnPageFinished {
                    requireView().findViewById<View>(R.id.error_container)?.hideView()
                }

                // The router turns the download URL into an intent, and a null intent launches
                // nothing; when the launched activity returns, mJumpOutContract calls
                // processPendingUrl on the delegate.
                setOnDownload { url, _ ->
                    // 跳转到路由解析出的页面
                    val intent = BunnysaveRouter.resolveIntent(requireActivity(), url)
                    intent?.let(mJumpOutContract::launch)
                }

                // 进度达到80后隐藏加载视图
                setOnProgressChanged {
                    // At 80 or more the spinner and overlay hide, so at 79 they stay; the number
                    // text updates on every call.
                    if (it >= 80) {
                        requireView().findViewById<View>(R.id.loading_container)?.findViewById<ContentLoadingProgressBar>(
                            R.id.progress_bar
                        )?.hide()
                        requireView().findViewById<View>(R.id.loading_container)?.hideView()
                    }
                    requireView().findViewById<TextView>(R.id.tv_progress)?.text = "$it"
                }
            }
            mWebViewDelegate.loadUrl(mUrl)
            Logger.d("WebTabFragment", "startLoadPage : $this  Url : $mUrl")
        }
    }

    /**
     * Affects the first load only if called before onViewCreated; later calls change only the
     * retry target and the saved value.
     */
    fun setUrl(url: String) {
        mUrl = url
    }

    fun invokeVideoStateJs(rewardedVideoState: Int, errorInfo: SdkVideoAdStateErrorInfo? = null) {
        // The error is attached only when one is given, then Gson serializes the info and the
        // page's callbackShowRewardedVideoAd function receives it.
        val info = SdkVideoAdStateInfo(0, rewardedVideoState)
        errorInfo?.run {
            info.error = errorInfo
        }
        val videoStateJson = GsonUtils.INSTANCE.toJson(info)
        mWebViewDelegate.callJs("callbackShowRewardedVideoAd", videoStateJson)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_web_tab
    }

    override fun getPageName(): String {
        return "权益卡Tab页"
    }

    override fun needImmersionBar(): Boolean {
        return false
    }
}
