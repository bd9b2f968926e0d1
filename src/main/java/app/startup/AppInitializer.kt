/*
 * Runs the app's startup setup in two stages around the privacy prompt. initOnCreate sets logging
 * and, once isPrivateRemindShown returns true, the ad SDK. initPrivacyDependent installs the
 * router and pre-registers Umeng on every launch, then runs initCore under the same check. On a
 * launch where that check fails, onRemindConfirmed replays these deferred steps after the user
 * confirms. initCore sets the WebView data suffix first, then brings up the browser, login,
 * load-state and Umeng SDKs, and preloads WebViews once the main thread goes idle.
 */
package app.startup

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.webkit.WebView
import app.ads.satellink.SatellinkAdConfig
import app.umeng.UmengManager
import app.web.callback.WebViewPool
import app.web.share.ChannelManager
import app.base.ad.csj.listener.AdSwitches
import ad.provider.AdManager
import cn.briletia.core.manager.NebulaeManager
import cn.briletia.gumpert.common.base.BaseAppInitializer
import cn.briletia.gumpert.common.base.BaseApplication
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.consts.positons.AdPositions
import cn.albelia.tt.bunnysave.ui.RedirectActivity
import cn.albelia.tt.bunnysave.utils.BunnysaveRouter
import cn.albelia.tt.bunnysave.widget.loadsir.EmptyCallBack
import cn.albelia.tt.bunnysave.widget.loadsir.ErrorCallBack
import cn.albelia.tt.bunnysave.widget.loadsir.LoadingCallBack
import com.blankj.utilcode.util.LogUtils
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import app.base.common.ad.event.AdEventListener
import common.core.router.AppRouter
import app.base.common.util.tools.Logger
import app.base.common.util.tools.app.AppHelper
import app.base.common.tbs.TbsManager
import shared.app.main.core.onekey.OneKeyLoginState
import app.config.DebugConfig
import vendor.onekey.login.OneKeyLoginSdk
import com.kingja.loadsir.core.LoadSir

/**
 * 应用初始化管理器
 */
object AppInitializer : BaseAppInitializer() {

    override fun initAfterPrivacy(application: BaseApplication) {
    }

    override fun onRemindConfirmed() {
        // The steps a later launch runs at start, with the application context, since the user has
        // just confirmed the privacy prompt.
        val application = BaseApplication.CONTEXT as BaseApplication
        initAfterPrivacy(application)
        initOnCreate(application)
        // initOnCreate checks isPrivateRemindShown again, so the ad setup runs here only if that
        // check now passes.
        initCore(application)
    }

    override fun initOnCreate(application: BaseApplication) {
        // Logging is on only when the resource is exactly "true"; any other value, such as "TRUE",
        // turns it off.
        Logger.setEnabled(application.getString(R.string.log_enable) == "true")
        if (isPrivateRemindShown(application)) {
            // 不是第一次启动时的 nebulae 初始化
            initNebulae(application)
        }
    }

    override fun initPrivacyDependent(application: BaseApplication) {
        // Set before the privacy check, so routing works even on a launch where core setup is
        // deferred.
        AppRouter.setRouter(BunnysaveRouter)
        val umengKey = application.getString(R.string.ummeng_app_key)
        // Only the lightweight pre-registration runs here; the full Umeng init with push and
        // sharing waits for initCore.
        UmengManager.preInit(application, umengKey, ChannelManager.getChannel())
        if (isPrivateRemindShown(application)) {
            // 不是第一次启动时的核心功能初始化
            initCore(application)
        }
    }

    private fun initCore(application: Application) {
        // Must come before anything creates a WebView in this process, because Android rejects
        // setDataDirectorySuffix once WebView is initialized.
        setWebViewProcessSuffix()
        AppHelper.init(application)
        initX5(application)
        initLoadSir()
        initTbs(application)
        initOneKeyLogin(application)
        initUmeng(application)
        // The handler is added to the calling thread's queue, so preloading waits until that
        // thread has no pending messages.
        Looper.myQueue().addIdleHandler {
            // 主线程空闲时预加载WebView
            preInitWebView()
        }
    }

    private fun initOneKeyLogin(application: Application) {
        OneKeyLoginSdk.getInstance()
            .init(application, "YOUR_APP_ID") { resultCode, resMsg ->
                Logger.log("OneKeyLoginManager", "$resultCode    $resMsg")
                // Only result code 1022 marks login as initialized and starts the phone-info
                // prefetch; any other code is just logged and the state is left unset.
                if (resultCode == 1022) {
                    OneKeyLoginState.setInitialized(true)
                    OneKeyLoginSdk.getInstance()
                        .getPhoneInfo(GetPhoneInfoListener { resultCode, resMsg ->
                            LogUtils.d(resultCode, resMsg)
                            // The flag is set whatever result the phone-info call reports, so it
                            // records that the fetch finished, not that it succeeded.
                            OneKeyLoginState.setPhoneInfoFetched(true)
                        })
                }
            }
    }

    private fun initUmeng(application: Application) {
        val umengKey = application.getString(R.string.ummeng_app_key)
        UmengManager.init(
            application,
            umengKey,
            ChannelManager.getChannel(),
            application.getString(R.string.ummeng_push_secert),
            application.getString(R.string.weixin_key),
            application.getString(R.string.weixin_secert),
            application.packageName + ".fileprovider"
        ) { url ->
            LogUtils.d(url)
            // Push clicks open RedirectActivity with the target URL and ask it to show the splash
            // first.
            val intent = Intent(BaseApplication.CONTEXT, RedirectActivity::class.java).apply {
                putExtra("push_target_url", url)
                putExtra("need_show_splash", true)
                // The intent is started from the application context rather than an activity,
                // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            BaseApplication.CONTEXT.startActivity(intent)
        }
        // 2 * 60 * 1000 = 120000 ms, so a return within two minutes of leaving counts as the same
        // session.
        MobclickAgent.setSessionContinueMillis(2 * 60 * 1000L)
    }

    private fun initX5(application: Application) {
        val map = HashMap<String, Any?>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        // The TBS settings are passed before initX5Environment is called.
        QbSdk.initTbsSettings(map)
        QbSdk.initX5Environment(application, X5InitCallback())
    }

    private fun initLoadSir() {
        // LoadingCallBack is both registered and the default, so wrapped views start in the
        // loading state.
        LoadSir.beginBuilder()
            .addCallback(EmptyCallBack())
            .addCallback(ErrorCallBack())
            .addCallback(LoadingCallBack())
            .setDefaultCallback(LoadingCallBack::class.java)
            .commit()
    }

    private fun initNebulae(application: Application) {
        // The channel is set on AdManager before the ad SDK is built.
        AdManager.setChannel(ChannelManager.getChannel())
        NebulaeManager.setMediaId(SatellinkAdConfig.mediaId)
            .setAppKey(SatellinkAdConfig.appKey)
            .setAppSecret(SatellinkAdConfig.appSecret)
            .setLogEnabled(application.getString(R.string.log_enable) == "true")
            .setEnabled(!DebugConfig.isDebug())
            .setWxId(application.getString(R.string.weixin_key))
            .setWebViewUa(getUserAgent())
            .setAppName(application.getString(R.string.app_name))
            .setWebViewJumpLogic(BunnysaveRouter::openUrl)
            .init(application)

        // These settings are applied after NebulaeManager.init returns.
        AdManager.setLoadTimeout(5000L)
        AdSwitches.FeatureToggle.setEnabled(true)
        // Maps the three slot names the ad layer uses to the configured position keys.
        AdManager.setPositionMap(
            mapOf(
                "ad_banner" to SatellinkAdConfig.getPositionKey(AdPositions.MINE_BANNER),
                "ad_splash" to SatellinkAdConfig.getPositionKey(AdPositions.SPLASH),
                "ad_inter" to SatellinkAdConfig.getPositionKey(AdPositions.HOME_DIALOG)
            )
        )
        AdManager.setEventListener(AdEventListener())
    }

    private fun initTbs(application: Application) {
        TbsManager.init(
            application,
            application.getString(R.string.app_name),
            R.mipmap.ic_launcher,
            application.getString(R.string.tb_appkey)
        )
    }

    /**
     * Returns null for a null context, an unavailable process list, or no entry matching this
     * process's pid.
     */
    private fun getCurrentProcessName(context: Context?): String? {
        if (context == null) {
            return null
        }

        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // runningAppProcesses can be null on some platform versions; the name is then unknown.
        for (processInfo in manager.runningAppProcesses ?: return null) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }

    private fun preInitWebView(): Boolean {
        WebViewPool.preload()
        Logger.log("AppWebViewPool", "preInit")
        // Returning false removes the idle handler, so the preload runs once, on the first idle.
        return false
    }

    // 使用第二个webview进程的后缀
    private fun setWebViewProcessSuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            val cur = getCurrentProcessName(BaseApplication.CONTEXT)
            val packageName = BaseApplication.CONTEXT.packageName

            // Only secondary processes get a suffix: in package "com.example", process
            // "com.example:web" gets suffix "com.example:web", while the main process keeps the
            // default directory.
            if (packageName != cur && cur != null) {
                WebView.setDataDirectorySuffix(cur)
            }
        }
    }

    private fun getUserAgent(): String {
        // Each call creates a new WebView just to read its default user agent.
        return WebView(BaseApplication.CONTEXT).settings.userAgentString
    }
}
