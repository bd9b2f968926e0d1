/*
 * Wraps Umeng analytics, push and WeChat sharing behind one object. preInit registers the app key
 * and channel early; init later stores the push-click callback, initializes the SDK, turns on
 * automatic page collection, and registers Umeng push plus each vendor channel. Push clicks go
 * through targetUrl to onOfflineMessage, which calls the stored callback. Until init runs, that
 * callback does nothing. trackPageStart and trackPageEnd make a manual page-statistics pair.
 */
package app.umeng

import android.app.Application
import android.content.Context
import cn.briletia.gumpert.umeng.R
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.umeng.socialize.PlatformConfig
import app.base.common.util.tools.Logger
import app.storage.PrefUtils
import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

/**
 * 友盟统计、推送与分享的初始化管理
 */
object UmengManager {
    const val TAG = "UmengManager"
    const val TOKEN_KEY = "umeng_device_token"
    /**
     * Defaults to a no-op, so onOfflineMessage called before init drops the URL.
     */
    private var offlineMessageCallback: (url: String) -> Unit = {}

    /**
     * 预初始化
     * 并没有采集数据
     * 等待用户确认隐私协议后初始化
     */
    fun preInit(application: Context, appKey: String, channel: String) {
        UMConfigure.preInit(application, appKey, channel)
    }


    /**
     * 初始化
     * 初始化umeng与推送
     * 在隐私协议后调用
     */
    fun init(application: Application, appKey: String, channel: String, pushSecret: String, wxKey: String, wxSecret: String, fileProviderAuth: String, offlineMessageCallback: (url: String) -> Unit) {
        // Stored first, so a message delivered while init is still running opens its page.
        this.offlineMessageCallback = offlineMessageCallback;
        // The push secret passed here is what lets the push features start with the rest of the
        // SDK.
        UMConfigure.init(application, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret)
        // SDK logging stays off regardless of the app's own log setting.
        UMConfigure.setLogEnabled(false)
        //使用页面自动采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // Umeng's own push is registered before the vendor channels.
        registerPush(application)
        registerVendorPush(application)
        PlatformConfig.setWeixin(wxKey, wxSecret);
        PlatformConfig.setWXFileProvider(fileProviderAuth);
    }

    /**
     * 进行推送注册
     */
    fun registerPush(context: Context) {
        val pushAgent = PushAgent.getInstance(context)
        pushAgent.register(PushRegisterCallback(context))
        // A notification click opens the message's page the same way as a vendor-channel click.
        pushAgent.notificationClickHandler = object : UmengNotificationClickHandler() {
            override fun handleMessage(context: Context, msg: UMessage) = onOfflineMessage(targetUrl(msg))
        }
    }

    /**
     * The page a push message opens: its "url" extra, else the message's own url.
     */
    fun targetUrl(msg: UMessage): String = msg.extra?.get("url") ?: msg.url.orEmpty()

    /**
     * 通知友盟推送，当前添加的应用已经启动
     */
    fun notifyAppStart(context: Context) {
        PushAgent.getInstance(context).onAppStart()
    }


    /**
     * 手动统计页面开始， 友盟统计
     */
    fun trackPageStart(context: Context, pageName: String) {
        /**
         * app side的统计方法
         * 1. onPageStart
         * 2. onResume
         */
        MobclickAgent.onPageStart(pageName)
        // Calls should be matched by trackPageEnd with the same pageName, so the SDK can pair the
        // start and end into a page duration.
        MobclickAgent.onResume(context);
    }


    /**
     * 注册推送各厂商的通道
     */
    private fun registerVendorPush(application: Application) {
        //小米通道
        MiPushRegistar.register(application, application.getString(R.string.umeng_push_xiaomi_app_id), application.getString(R.string.umeng_push_xiaomi_app_key));
        //华为通道
        HuaWeiRegister.register(application);
        //魅族通道
        MeizuRegister.register(application, application.getString(R.string.umeng_push_meizu_app_id), application.getString(R.string.umeng_push_meizu_app_key));
        //OPPO通道
        OppoRegister.register(application, application.getString(R.string.umeng_push_oppo_app_key), application.getString(R.string.umeng_push_oppo_app_secret));
        //Vivo
        VivoRegister.register(application);
        //Honor
        HonorRegister.register(application);
    }

    /**
     * 获取umeng device token
     */
    fun getDeviceToken(context: Context): String {
        // Reads the token saved in preferences under TOKEN_KEY, falling back to the default passed
        // as the third argument.
        return PrefUtils.getValue(context, TOKEN_KEY, "")
    }

    /**
     * 统计页面结束时间
     */
    fun trackPageEnd(
        context: Context, pageName: String
    ) {
        /**
         * app side的统计方法里，发送页面统计数据的方法
         * 1. onPageEnd
         * 2. onPause
         */
        MobclickAgent.onPageEnd(pageName)
        // This reverses trackPageStart's order: the page ends first, then the session pauses.
        MobclickAgent.onPause(context);
    }

    fun onOfflineMessage(url: String) {
        Logger.log("OfflinePushActivityLog", "onOfflineMessage");
        // In this app, the callback is the one AppInitializer passes to init, which opens
        // RedirectActivity for the URL.
        offlineMessageCallback(url);
    }
}
