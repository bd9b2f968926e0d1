/*
 * Entry activity that turns an incoming intent into navigation. It handles three inputs: an app
 * link whose host matches appLinkHost, a deep link whose scheme matches deepLinkScheme, or a push
 * extra holding a target URL. A matching URL goes straight to BunnysaveRouter, or to
 * SplashActivity as EXTRA_REDIRECT_URL when needShowSplash is set. Anything unmatched, blank or
 * throwing falls back to a plain splash launch. needShowSplash lives in the companion, so its
 * value is shared across instances and readable through getNeedShowSplash.
 */
package cn.albelia.tt.bunnysave.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.base.common.util.tools.Logger
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.base.BaseRedirectActivity
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.ui.splash.SplashActivity
import cn.albelia.tt.bunnysave.utils.BunnysaveRouter

class RedirectActivity : BaseRedirectActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Any exception while parsing or routing lands here: the activity closes and the
            // splash opens.
            handleIntent()
        } catch (ex: Exception) {
            finish()
            openSplash()
        }
    }

    private fun handleIntent() {
        val intentUri = intent.data
        // With no extras both reads give null. The flag then falls back to false, and a null push
        // URL counts as blank below.
        val pushTargetUrl = intent.extras?.getString(EXTRA_PUSH_TARGET_URL, "")
        // Overwrites the shared flag on every launch, so a value set earlier through
        // setNeedShowSplash does not carry into a new intent.
        needShowSplash = intent.extras?.getBoolean(EXTRA_NEED_SHOW_SPLASH, false) ?: false
        if (intentUri != null) {
            val scheme = intentUri.scheme
            val path = intentUri.path
            val uriHost = intentUri.host
            // The host is checked before the scheme, so a matching host takes the routeByHost
            // branch whatever its scheme. Both link branches need a non-null path.
            if (appLinkHost == uriHost && path != null) {
                routeByHost(intentUri, path)
            } else if (deepLinkScheme == scheme && path != null) {
                routeUri(intentUri)
            } else {
                finish()
                openSplash()
            }
        } else {
            if (!pushTargetUrl.isNullOrBlank()) {
                // Push URLs reuse the deep-link handling, so they follow needShowSplash the same
                // way.
                routeUri(Uri.parse(pushTargetUrl))
            } else {
                finish()
                openSplash()
            }
        }
    }

    private fun routeUri(uri: Uri) {
        val urlStr = uri.toString()
        if (urlStr != "") {
                    // finish only takes effect after onCreate returns, so the screen launches that
                    // follow still run from this activity.
                    finish()
            if (needShowSplash) {
                Logger.log(TAG, "initParams   mNeedShowSplash  $uri")
                openSplashWithUrl(uri.toString())
            } else {
                Logger.log(TAG, "initParams   RedirectUtils  $uri")
                BunnysaveRouter.openUrl(this, uri.toString())
            }
        } else {
            finish()
            openSplash()
            Logger.log(TAG, "initParams   $uri")
        }
    }

    private fun openSplashWithUrl(url: String) {
        // Cleared before launching, so getNeedShowSplash reports false once the splash has been
        // given the URL.
        needShowSplash = false
        val intent = Intent(this, SplashActivity::class.java)
        // CLEAR_TOP reuses a SplashActivity already in the task, closing the activities above it,
        // instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("EXTRA_REDIRECT_URL", url)
        startActivity(intent)
    }

    private fun routeByHost(intentUri: Uri, path: String) {
        try {
            when {
                                // Both recognized paths route the url query parameter. If the link
                                // lacks that parameter, the !! throws and the catch below opens
                                // the splash.
                                webLinkPath == path -> {
                    finish()
                    val queryParameter = intentUri.getQueryParameter("url")
                    if (needShowSplash) {
                        Logger.log("jdoeREDIRECT", queryParameter!!)
                        openSplashWithUrl(queryParameter)
                    } else {
                        Logger.log("jdoeREDIRECT STRAIGHT", queryParameter!!)
                        BunnysaveRouter.openUrl(this, queryParameter)
                    }
                }
                webLinkPathAlt == path -> {
                    finish()
                    val queryParameter = intentUri.getQueryParameter("url")
                    if (needShowSplash) {
                        Logger.log("jdoeREDIRECT", queryParameter!!)
                        openSplashWithUrl(queryParameter)
                    } else {
                        Logger.log("jdoeREDIRECT STRAIGHT", queryParameter!!)
                        BunnysaveRouter.openUrl(this, queryParameter)
                    }
                }
                else -> {
                    // Any other path under the app link host just opens the splash.
                    finish()
                    Logger.log("jdoeREDIRECT STRAIGHT", "go splash")
                    openSplash()
                }
            }
        } catch (ex: Exception) {
            // In the two url branches, finish has already run before any throw, so only the splash
            // launch is left to do here.
            openSplash()
        }
    }

    private fun openSplash() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    companion object {
        const val TAG = "RedirectActivity"
        const val EXTRA_PUSH_TARGET_URL = "push_target_url"
        const val EXTRA_NEED_SHOW_SPLASH = "need_show_splash"
        private var needShowSplash = false
        fun getNeedShowSplash(): Boolean {
            return needShowSplash
        }

        fun setNeedShowSplash(needShowSplash: Boolean) {
            RedirectActivity.needShowSplash = needShowSplash
        }
        /**
         * Read from string resources through the application context when the class is first
         * initialized, so BaseApplication.CONTEXT must be set by then.
         */
        private val webLinkPath: String =
            BaseApplication.CONTEXT.getString(R.string.web_link_path)
        private val webLinkPathAlt: String =
            BaseApplication.CONTEXT.getString(R.string.web_link_path_alt)

        private val appLinkHost: String =
            BaseApplication.CONTEXT.getString(R.string.app_link_host)

        private val deepLinkScheme: String =
            BaseApplication.CONTEXT.getString(R.string.deep_link_scheme)
    }
}
