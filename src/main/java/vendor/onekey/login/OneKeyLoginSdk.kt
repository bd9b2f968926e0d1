/*
 * A single instance wraps the SDK's OneKeyLoginManager and turns Kotlin lambdas into the SDK's
 * listeners. Its methods forward to init, the phone-number prefetch, UI setup, opening the
 * authorisation page and closing it.
 */
package vendor.onekey.login

import android.content.Context
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig

/**
 * 一键登录（闪验）封装
 */
class OneKeyLoginSdk private constructor() {

    /**
     * Fetched once, when the instance is created.
     */
    private val manager = OneKeyLoginManager.getInstance()

    fun init(context: Context, appId: String, listener: (code: Int, msg: String) -> Unit) {
        manager.init(context, appId) { code, msg -> listener(code, msg) }
    }

    fun getPhoneInfo(listener: GetPhoneInfoListener) {
        manager.getPhoneInfo(listener)
    }

    fun setUiConfig(config: ShanYanUIConfig) {
        manager.setAuthThemeConfig(config)
    }

    /**
     * 拉起授权页并取登录 token：onOpen 为授权页打开结果，onResult 为登录结果（1000 为成功）
     */
    fun requestToken(finishOnResult: Boolean, onOpen: (code: Int, msg: String) -> Unit, onResult: (code: Int, msg: String) -> Unit) {
        // finishOnResult goes to the SDK unchanged; the two lambdas adapt its open listener and
        // its result listener.
        manager.openLoginAuth(finishOnResult, { code, msg -> onOpen(code, msg) }, { code, msg -> onResult(code, msg) })
    }

    fun finishAuthActivity() {
        manager.finishAuthActivity()
    }

    companion object {
        /**
         * Created eagerly with the companion object; the private constructor makes this the only
         * instance.
         */
        private val instance = OneKeyLoginSdk()

        fun getInstance(): OneKeyLoginSdk = instance
    }
}
