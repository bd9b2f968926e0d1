/*
 * Runs the launch screen. It renders the logo, and on first use it holds everything behind a user
 * agreement dialog. Then it either opens the guide or shows a splash ad, and after that it
 * continues to the main screen or a redirect URL. The intent extras decide where proceedToNext
 * goes: the redirect URL is read in bindData and the hot-boot flag in initView. The dialog's
 * dismissal records that it was shown and only then starts the flow, so routing never happens
 * while the dialog is open. Code outside this class ends the splash through continueSplash.
 */
package cn.albelia.tt.bunnysave.ui.splash

import ad.provider.AdManager
import ad.splash.SplashAdLoader
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import app.startup.AppInitializer
import app.account.AppConfigManager
import app.ui.splash.SplashEventListener
import app.ui.splash.agreement.UserAgreementDialog
import app.web.share.UrlResolver
import cn.briletia.gumpert.common.utils.StringUtils
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.ui.BaseAppActivity
import cn.albelia.tt.bunnysave.ui.guide.GuideActivity
import cn.albelia.tt.bunnysave.ui.main.MainActivity
import com.gyf.immersionbar.ImmersionBar
import common.core.router.AppRouter
import common.core.utils.DeviceInfo
import app.storage.getPref
import framework.app.base.basic.general.common.showView
import lib.common.core.location.CityManager

class SplashActivity : BaseAppActivity() {

    companion object {
        const val redirectUrlExtra = "EXTRA_REDIRECT_URL"
        const val hotBootExtra = "extra_is_hot_boot"

        // Lets code outside this class leave the splash screen
        @JvmStatic
        fun SplashActivity.continueSplash() = proceedToNext()
    }

    private var hasRedirectUrl: Boolean = false
    /**
     * True when the activity was started with hotBootExtra set. In that case leaving the splash
     * only closes it and opens no other screen.
     */
    private var isHotBoot: Boolean = false
    private var redirectUrl: String = ""

    override fun getLayoutId() = R.layout.activity_splash

    override fun getHomeActivityClass(): Class<*>? {
        return null
    }

    override fun needGray() = true

    override fun initImmersionBar() {
        UrlResolver.initCache(this)

        ImmersionBar.with(this).init()
    }

    override fun getPageName() = "开机屏"

    override fun bindData() {
        // A missing extra becomes an empty string, so a missing URL and an empty URL are handled
        // the same way.
        redirectUrl = intent.getStringExtra(redirectUrlExtra).orEmpty()
        hasRedirectUrl = !StringUtils.isNullOrEmpty(redirectUrl)
    }

    override fun initView() {
        isHotBoot = intent.getBooleanExtra(hotBootExtra, false)
        AdManager.LogoAd.renderLogo(findViewById<ImageView>(R.id.logo_container))

        if (AppInitializer.isPrivateRemindShown(this)) {
            startSplashFlow()
        } else {
            showPrivacyDialog()
        }
    }

    private fun startSplashFlow() {
        // Routing is started first. The city lookup and config check below still run on both
        // paths, including when the guide is opened.
        routeByGuideVersion()

        CityManager.syncGetCity()
        AppConfigManager.checkDHStatus()
    }

    private fun showPrivacyDialog() {
        val dialog = UserAgreementDialog(this)
        dialog.setOnDismissListener {
            AppInitializer.markPrivateRemindShown(this)
            startSplashFlow()
        }
        dialog.show()
    }

    private fun routeByGuideVersion() {
        // 先判断是否为安装后第一次进入
        val lastSplashGuideVersion = getPref("PREF_LAST_SHOW_GUIDE_VERSION", 0)
        // For example, a stored value of 0 is below any positive version code, so the guide opens.
        // Once the stored value reaches the current code, the ad path runs instead.
        if (lastSplashGuideVersion < DeviceInfo.getVersionCode(this)) {
            openGuide()
        } else {
            showAd()
        }
    }

    private fun openGuide() {
        startActivity(Intent(this, GuideActivity::class.java))
        finish()
    }

    private fun showAd() {
        val adContainer = findViewById<FrameLayout>(R.id.fl_ad)
        // The container is made visible before the ad is rendered into it.
        adContainer.showView()
        SplashAdLoader.renderSplashAd(this, adContainer, SplashEventListener(this))
    }

    private fun proceedToNext() {
        if (isHotBoot) {
            finish()
            return
        }

        // With no redirect URL the main screen opens. Otherwise the URL is routed from this
        // activity and the splash closes.
        if (StringUtils.isNullOrEmpty(redirectUrl)) {
            openMain()
        } else {
            AppRouter.route(this, redirectUrl)
            finish()
        }
        finish()
    }

    private fun openMain() {
        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity in the task and
            // clears the activities above it, rather than stacking a new copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
        finish()
    }

}
