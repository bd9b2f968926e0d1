/*
 * Extends the shared WeChat entry activity and lets the parent handle each response first. It then
 * selects mini-program launch responses by type and reads their extMsg.
 */
package cn.albelia.tt.bunnysave.wxapi

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

class WXEntryActivity : cn.briletia.gumpert.umeng.WXEntryActivity() {
    override fun onResp(resp: BaseResp?) {
        super.onResp(resp)
        if(resp!!.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            val extMsg = (resp as WXLaunchMiniProgram.Resp).extMsg

            // 对应JsApi navigateBackApplication中的extraData字段数据
        }
    }


}
