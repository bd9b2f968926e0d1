/*
 * Its Builder only subclasses the SDK's UI config builder and adds nothing.
 */
package vendor.onekey.login.config

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig

/**
 * 一键登录授权页的样式，build() 得到交给 OneKeyLoginSdk.setUiConfig 的闪验配置
 */
object OneKeyUiConfig {
    class Builder : ShanYanUIConfig.Builder()
}
