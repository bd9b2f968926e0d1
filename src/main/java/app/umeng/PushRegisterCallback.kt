/*
 * Receives the push registration outcome. On success the device token is saved in preferences
 * under UmengManager.TOKEN_KEY; on failure only a log line is written.
 */
package app.umeng

import android.content.Context
import app.base.common.util.tools.Logger
import app.storage.PrefUtils
import com.umeng.message.IUmengRegisterCallback

/**
 * 推送注册结果：成功时保存 device token，getDeviceToken 从这里读取
 */
class PushRegisterCallback(private val context: Context) : IUmengRegisterCallback {

    override fun onSuccess(deviceToken: String?) {
        // A null token is stored as an empty string.
        PrefUtils.put(context, UmengManager.TOKEN_KEY, deviceToken.orEmpty())
    }

    override fun onFailure(code: String?, msg: String?) {
        Logger.log(UmengManager.TAG, "register push failed: $code $msg")
    }
}
