/*
 * Handles taps on vendor-channel push notifications. It reads the message body from the intent,
 * parses it as a push message, passes the message's target link to UmengManager, then closes.
 */
package app.umeng

import android.content.Intent
import app.base.common.util.tools.Logger
import com.umeng.message.UmengNotifyClickActivity
import com.umeng.message.entity.UMessage
import org.android.agoo.common.AgooConstants
import org.json.JSONObject

/**
 * 厂商通道（离线）推送的点击落地页：取出消息里的链接交给 UmengManager，然后关闭
 */
class OfflinePushActivity : UmengNotifyClickActivity() {

    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        val body = intent.getStringExtra(AgooConstants.MESSAGE_BODY)
        Logger.log("OfflinePushActivityLog", "body $body")
        if (!body.isNullOrEmpty()) {
            UmengManager.onOfflineMessage(UmengManager.targetUrl(UMessage(JSONObject(body))))
        }
        // Finishing on both paths keeps this screen from staying open when the body is empty.
        finish()
    }
}
