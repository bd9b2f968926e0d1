/*
 * Resolves web page addresses from string resources on first access, and each result is then
 * cached by lazy for the life of the process. The search, buy-card and privilege-guide addresses
 * choose an online or a test resource through DebugConfig.isOnlineMode. The other addresses use
 * one resource in both modes. BaseApplication.CONTEXT must be set before any property is first
 * read.
 */
package app.config

import cn.briletia.gumpert.common.base.BaseApplication
import cn.albelia.tt.bunnysave.R

object AgreementLinks {

    /**
     * The environment is checked only on the first read, and the chosen address then stays fixed.
     */
    val searchUrl: String by lazy {
        if (DebugConfig.isOnlineMode()) {
            BaseApplication.CONTEXT.getString(R.string.search_online)
        } else {
            BaseApplication.CONTEXT.getString(R.string.search_test)
        }
    }

    val buyCardUrl: String by lazy {
        if (DebugConfig.isOnlineMode()) {
            BaseApplication.CONTEXT.getString(R.string.url_buy_card_online)
        } else {
            BaseApplication.CONTEXT.getString(R.string.url_buy_card_test)
        }
    }

    /**
     * There is no environment switch here, so both modes get the same resource.
     */
    val disclaimerUrl: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.url_disclaimer)
    }

    val privilegeGuideUrl: String by lazy {
        if (DebugConfig.isOnlineMode()) {
            BaseApplication.CONTEXT.getString(R.string.url_privilege_guide_online)
        } else {
            BaseApplication.CONTEXT.getString(R.string.url_privilege_guide_test)
        }
    }

    val imageCaptchaUrl: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.url_image_captcha)
    }

    val userPermissionUrl: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.url_user_permission_agreement)
    }

    val licenseCenterUrl: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.url_license_center)
    }

    val userAgreementUrl: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.url_user_agreement)
    }

    val privacyPolicyUrl: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.url_privacy_policy)
    }
}
