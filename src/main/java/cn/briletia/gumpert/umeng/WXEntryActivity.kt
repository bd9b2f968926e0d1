/*
 * Hands each starting intent and each new intent to the WeChat API built with the app's
 * weixin_key; the SDK then calls onReq or onResp on this activity. onReq, onResp and an unhandled
 * intent all finish the activity. Only an auth response posts a WeiXinLoginEvent, with a null
 * state or code replaced by an empty string.
 */
package cn.briletia.gumpert.umeng

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.albelia.tt.bunnysave.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调页：把微信返回的结果交给 onResp，授权结果以 WeiXinLoginEvent 发出，然后关闭
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleWxIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the latest intent after the activity is relaunched.
        setIntent(intent)
        handleWxIntent(intent)
    }

    private fun handleWxIntent(intent: Intent?) {
        // An intent WeChat did not send is not handled; the page just closes.
        if (!WXAPIFactory.createWXAPI(this, getString(R.string.weixin_key)).handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            LiveEventBus.get(WeiXinLoginEvent::class.java)
                .post(WeiXinLoginEvent(resp.state.orEmpty(), resp.code.orEmpty(), resp.errCode))
        }
        finish()
    }
}
