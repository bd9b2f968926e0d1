/*
 * Holds two in-memory flags set through its setters; one-key login counts as available only when
 * both are true.
 */
package shared.app.main.core.onekey

/**
 * 一键登录是否可用：SDK 初始化成功且预取手机号已完成
 */
object OneKeyLoginState {

    private var initialized = false
    private var phoneInfoFetched = false

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun setPhoneInfoFetched(fetched: Boolean) {
        phoneInfoFetched = fetched
    }

    fun isAvailable(): Boolean = initialized && phoneInfoFetched
}
