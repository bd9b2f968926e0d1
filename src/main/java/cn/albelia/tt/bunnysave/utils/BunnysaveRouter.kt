/*
 * Turns a URL string into navigation. Web URLs get their device placeholders filled in and, when
 * the flag asks for in-app display, open in WebViewActivity. Strings that start with the deep-link
 * scheme are parsed, and their host is matched to a CustomUrl entry. resolveIntent then maps that
 * entry either to an activity Intent or to a side action such as the share dialog or a mini
 * program launch. route returns true only when it actually started an activity.
 */
package cn.albelia.tt.bunnysave.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil

import androidx.fragment.app.FragmentActivity

import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.router.BaseRouter
import cn.briletia.gumpert.common.router.RouterFlags
import cn.briletia.gumpert.common.utils.StringUtils
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.MainPageTabType
import cn.albelia.tt.bunnysave.model.beans.WebShareContent
import cn.albelia.tt.bunnysave.ui.account.can.WalletActivity
import cn.albelia.tt.bunnysave.ui.account.can.WalletMoneySavedInfoActivity
import cn.albelia.tt.bunnysave.ui.account.can.WithdrawalActivity
import cn.albelia.tt.bunnysave.ui.account.login.LoginActivity
import cn.albelia.tt.bunnysave.ui.account.message.MessageActivity
import cn.albelia.tt.bunnysave.ui.main.MainActivity
import cn.albelia.tt.bunnysave.ui.web.WebViewActivity

import app.account.LoginManager
import app.ad.common.MiniProgramLauncher
import app.web.share.ShareActionBuilder
import app.web.share.ShareDialogHelper
import app.base.common.util.tools.Logger
import lib.base.kit.util.density.screenWidth
import shared.common.base.kit.util.ext.toast

import java.util.EnumSet
import java.util.Locale

object BunnysaveRouter : BaseRouter() {

    const val screenWidthParam = "_screen_width"
    const val platformParam = "_platform"
    const val charsetName = "UTF-8"

    /**
     * Read from resources when the object is first initialised, so BaseApplication.CONTEXT must
     * already be set before any member of this router is touched.
     */
    val deepLinkScheme = BaseApplication.CONTEXT.getString(R.string.deep_link_scheme)

    enum class CustomUrl {
        MainPage, Login, Web, Mine, Message, Share,
        Wallet, MoneySaved, LaunchMiniProgram, Withdraw;

        companion object {
            /**
             * Lowercases the name and strips underscores, then compares it with each lowercased
             * entry name, so "money_saved" and "MoneySaved" both give MoneySaved; an unknown host
             * gives null.
             */
            fun fromName(name: String): CustomUrl? {
                // 忽略大小写和下划线进行匹配
                val url = name.lowercase(Locale.ROOT).replace("_", "")
                return EnumSet.allOf(CustomUrl::class.java).find { it.name.lowercase(Locale.ROOT) == url }
            }
        }
    }

    override fun route(context: Context, url: String, flag: RouterFlags): Boolean {
        if (url.isEmpty()) return false
        // Any other input that is neither a web URL nor a deep link falls through and returns
        // false.
        if (URLUtil.isNetworkUrl(url)) {
            // 添加Native信息标签
            val networkUrl = addDeviceParams(context, url)
            // http的则走内置浏览器打开
            if (flag == RouterFlags.FLAG_SHOW_IN_APP || flag == RouterFlags.FLAG_THIRD_PARTY_PAGE) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("EXTRA_URL", networkUrl)
                // The untouched URL travels alongside the placeholder-filled one, so the web page
                // keeps its original address.
                intent.putExtra("EXTRA_ORIGIN_URI", url)
                val noScreen =
                    Uri.parse(url).getQueryParameter("no_screen")?.toIntOrNull() == 1
                if (noScreen) {
                    intent.putExtra("NO_SCREEN", true)
                }
                // Starting an activity from a non-Activity context needs NEW_TASK.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (flag == RouterFlags.FLAG_THIRD_PARTY_PAGE) {
                    intent.putExtra("EXTRA_NEED_ORIGIN_UA", true)
                }
                context.startActivity(intent)
                return true
            }
        } else if (isDeepLink(url)) {
            // 自定义深链接
            try {
                val uri = Uri.parse(url)
                // A null Intent here covers three cases: an unsupported host, Share and
                // LaunchMiniProgram. In each case route returns false, even though the share
                // dialog or mini program may already have been triggered.
                val intent = resolveIntent(context, uri)
                intent?.let {
                    context.startActivity(intent)
                    return true
                }
            } catch (e: Exception) {
                Logger.d("RedirectUtil", e.message.toString())
            }
        }

        return false
    }


    override fun route(context: Context, url: String): Boolean {
        return route(context, url, RouterFlags.FLAG_SHOW_IN_APP)
    }

    private fun isDeepLink(url: String?): Boolean {
        return url?.startsWith(deepLinkScheme) ?: false
    }

    private fun addDeviceParams(context: Context, url: String): String {
        // Replaces the literal placeholder text wherever it appears in the URL. With a width of
        // 1080, "?w=_screen_width&p=_platform" becomes "?w=1080&p=android".
        return url.replace(screenWidthParam, "" + context.screenWidth())
            .replace(platformParam, "android")
    }

    private fun launchMiniProgram(context: Context, uri: Uri) {
        val userName = uri.getQueryParameter("userName") ?: ""
        val path = uri.getQueryParameter("path") ?: ""
        // A missing parameter falls back to 0, while a non-numeric value throws and is caught by
        // route.
        val miniProgramType = uri.getQueryParameter("miniProgramType")?.toInt() ?: 0
        MiniProgramLauncher.INSTANCE.launchMiniProgram(context, userName, path, miniProgramType)
    }

    private fun shareWebContent(context: Context, uri: Uri) {
        val type = uri.getQueryParameter("type") ?: ""
        val title = uri.getQueryParameter("title") ?: ""
        val summary = uri.getQueryParameter("summary") ?: ""
        val imgurl = uri.getQueryParameter("imgurl") ?: ""
        val link = uri.getQueryParameter("link") ?: ""

        val webShareContent = WebShareContent()

        // Type "2" fills only the picture field for an image share; every other value, including
        // an empty one, fills the title, summary, link and image fields.
        if (type == "2") {
            webShareContent.picurl = imgurl
        } else {
            webShareContent.title = title;
            webShareContent.summary = summary;
            webShareContent.link = link;
            webShareContent.imgurl = imgurl;
        }
        // The dialog needs a fragment manager, so with any other context the share is silently
        // skipped.
        if (context is FragmentActivity) {
            ShareDialogHelper.buildAndShow(
                ShareActionBuilder.buildShareAction(context, webShareContent),
                context.supportFragmentManager
            )
        }
    }

    // 自定义深链接跳转
    fun resolveIntent(context: Context, uri: Uri): Intent? {
        var needAddReorderFlag = false
        val customUrl = uri.host?.let { CustomUrl.fromName(it) }
        val intent = if (customUrl == null) {
            context.toast("您当前版本不支持，请升级至最新版本")
            null
        } else {
            when (customUrl) {
                CustomUrl.MainPage -> {
                    // MainPage and Mine also get REORDER_TO_FRONT so that an existing MainActivity
                    // is brought forward.
                    needAddReorderFlag = true
                    buildMainPageIntent(context, uri)
                }
                CustomUrl.Login -> buildLoginIntent(context)
                CustomUrl.Web -> buildWebIntent(context, uri)
                CustomUrl.Mine -> {
                    needAddReorderFlag = true
                    buildMineIntent(context)
                }
                CustomUrl.Message -> buildMessageIntent(context)
                CustomUrl.Wallet -> buildWalletIntent(context, uri)
                CustomUrl.MoneySaved -> buildMoneySavedIntent(context, uri)
                CustomUrl.Withdraw -> buildWithdrawalIntent(context)
                CustomUrl.Share -> {
                    shareWebContent(context, uri)
                    null
                }
                CustomUrl.LaunchMiniProgram -> {
                    launchMiniProgram(context, uri)
                    null
                }
                else -> {
                    context.toast("您当前版本不支持，请升级至最新版本")
                    null
                }
            }
        }
        // Flags are added only when a builder returned an Intent; side-action branches produce
        // none.
        intent?.run {
            if (context !is Activity) {
                intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (needAddReorderFlag) {
                intent!!.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
        }
        return intent
    }

    private fun buildLoginIntent(
        context: Context
    ): Intent {
        return Intent(
            context,
            LoginActivity::class.java
        )
    }

    private fun buildMainPageIntent(context: Context, uri: Uri): Intent? {
        val intent = Intent(context, MainActivity::class.java)
        // SINGLE_TOP with CLEAR_TOP reuses a running MainActivity and removes the activities above
        // it, and the tab extra selects which tab to show.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("EXTRA_JUMP_TO_TAB", MainPageTabType.HOME)

        val targetUrl = uri.getQueryParameter("page_url")
        // Per Uri.getBooleanQueryParameter, "false" or "0" (in any case) means false and any other
        // present value means true.
        val needReload = uri.getBooleanQueryParameter("reload", false)  //默认不需要重新刷新首页
        intent.putExtra("EXTRA_RELOAD_URL", targetUrl)
        intent.putExtra("EXTRA_NEED_RELOAD", needReload)
        return intent
    }

    private fun buildMineIntent(context: Context): Intent? {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("EXTRA_JUMP_TO_TAB", MainPageTabType.MINE)
        return intent
    }

    private fun buildMessageIntent(context: Context): Intent? {
        return Intent(context, MessageActivity::class.java)
    }

    private fun buildWalletIntent(context: Context, uri: Uri): Intent? {
        var intent = Intent(context, WalletActivity::class.java)
        try {
            val needLogin = uri.getQueryParameter("need_login")
            // Only need_login=1 while logged out redirects to LoginActivity, which is told the
            // target class and to jump there after login. A non-numeric value is swallowed,
            // leaving the wallet Intent in place.
            if (needLogin != null && needLogin?.toInt() == 1 && !LoginManager.isLogin()) {
                intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("extra_target_class", WalletActivity::class.java)
                intent.putExtra("EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN", true)
            }
        } catch (e: NumberFormatException) {
        }
        return intent
    }

    private fun buildMoneySavedIntent(context: Context, uri: Uri): Intent? {
        return Intent(context, WalletMoneySavedInfoActivity::class.java)
    }

    private fun buildWithdrawalIntent(context: Context): Intent? {
        return Intent(context, WithdrawalActivity::class.java)
    }

    //直接跳转h5的处理
    private fun buildWebIntent(context: Context, uri: Uri): Intent? {
        var intent = Intent(context, WebViewActivity::class.java)
        try {
            val targetUrl = uri.getQueryParameter("url")
            val title = uri.getQueryParameter("title")
            val needLogin = uri.getQueryParameter("need_login")
            try {
                // If this branch runs, the URL extras below are attached to the login Intent
                // instead, so they can travel on to the web page after login.
                if (needLogin != null && needLogin?.toInt() == 1 && !LoginManager.isLogin()) {
                    intent = Intent(context, LoginActivity::class.java)
                    intent.putExtra("extra_target_class", WebViewActivity::class.java)
                    intent.putExtra("EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN", true)
                }
            } catch (e: NumberFormatException) {
            }
            // Without a url parameter no extras are added, and the web screen opens with no
            // target.
            if (!StringUtils.isEmpty(targetUrl)) {
                intent.putExtra("EXTRA_URL", targetUrl)
                intent.putExtra("EXTRA_TITLE", title)
                intent.putExtra("EXTRA_ORIGIN_URI", uri.toString())
            }
        } catch (e: java.lang.Exception) {
        }

        return intent
    }
}
