/*
 * Drives the login screen. Each login route builds a different account API call and hands it to
 * the shared login runner. That runner sets the loading state, runs the call through
 * CommonRepository, saves a successful result with LoginManager, and then publishes both the UI
 * state and the result. WeChat login happens in two steps: loginByWx only sends the authorization
 * request, and the code comes back later through the event bus to onChanged. onChanged starts the
 * login and keeps the code for bindPhone. SMS sending publishes to its own LiveData, separate from
 * login results.
 */
package cn.albelia.tt.bunnysave.ui.account.login

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.account.LoginManager
import app.config.remote.CommonRepository
import app.net.api.ApiClient
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.LoginResponse
import cn.albelia.tt.bunnysave.model.beans.ShanYanToken
import cn.briletia.core.base.net.APIResult
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.net.APIResponse
import cn.briletia.gumpert.umeng.WeiXinLoginEvent
import cn.briletia.gumpert.umeng.WxLoginResult
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import lib.common.core.location.CityManager

/**
 * 登录页数据：短信验证码、手机号登录、微信登录（及 1917 后绑定手机号）、一键登录。
 * 登录成功时先经 LoginManager 保存（发出 UserLoginEvent），再把结果交给页面。
 */
class LoginViewModel : BaseViewModel(), Observer<WeiXinLoginEvent> {

    companion object {
        private const val WX_STATE = "bunnysave_login"
        private const val SMS_TYPE_LOGIN = 1
    }

    private val mutableLoginResult = MutableLiveData<APIResult<*>>()
    val loginResult: LiveData<APIResult<*>> = mutableLoginResult

    private val mutableSmsResult = MutableLiveData<APIResult<*>>()
    val smsResult: LiveData<APIResult<*>> = mutableSmsResult

    private val mutableWxLoginResult = MutableLiveData<WxLoginResult>()
    val wxLoginResult: LiveData<WxLoginResult> = mutableWxLoginResult

    // 微信授权码：服务端返回 1917（需绑定手机号）后，bindPhone 带着它再次登录
    private var wxCode = ""

    /**
     * A getter, so the service is fetched from ApiClient on each use rather than captured once.
     */
    private val api get() = ApiClient.instance.accountApiService

    /**
     * observeForever is not tied to a lifecycle, so onCleared must remove this observer. Otherwise
     * the cleared view model would keep receiving events.
     */
    init {
        // 微信的授权结果由 WXEntryActivity 以 WeiXinLoginEvent 发回，只处理带登录标记的
        LiveEventBus.get(WeiXinLoginEvent::class.java).observeForever(this)
    }

    fun sendSms(phone: String, captchaKey: String = "", captchaCode: String = "") {
        launch("sendSms") {
            mutableSmsResult.postValue(CommonRepository.callApi {
                CommonRepository.requireOkAny(api.sendSmsCode(phone, SMS_TYPE_LOGIN, captchaKey, captchaCode))
            })
        }
    }

    fun loginByPhone(phone: String, sms: String) = login { api.login(cityId(), phone, sms) }

    /**
     * Uses the code kept from the last successful WeChat authorization; it is empty if none has
     * arrived.
     */
    fun bindPhone(phone: String, sms: String) = login { api.loginWithWechat(cityId(), wxCode, phone, sms) }

    fun loginByOneKey(token: ShanYanToken) = login { api.loginByMobileValidate(token.token) }

    fun loginByWx(activity: Activity) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = WX_STATE
        // A false return from sendReq is reported at once. When sendReq returns true, the outcome
        // arrives later in onChanged.
        if (!WXAPIFactory.createWXAPI(activity, activity.getString(R.string.weixin_key)).sendReq(req)) {
            mutableWxLoginResult.value = WxLoginResult("请先安装微信客户端")
        }
    }

    override fun onChanged(event: WeiXinLoginEvent) {
        // Authorization events carrying another state value are ignored.
        if (event.state != WX_STATE) return
        if (event.errcode == BaseResp.ErrCode.ERR_OK) {
            wxCode = event.code
            // The first attempt sends an empty phone and SMS code.
            login { api.loginWithWechat(cityId(), wxCode, "", "") }
        } else {
            mutableWxLoginResult.value = WxLoginResult(if (event.errcode == BaseResp.ErrCode.ERR_USER_CANCEL) "已取消微信登录" else "微信授权失败")
        }
    }

    fun resetLoginState() {
        _uiState.value = UiState.IGNORE
    }

    override fun onCleared() {
        super.onCleared()
        LiveEventBus.get(WeiXinLoginEvent::class.java).removeObserver(this)
    }

    private fun login(request: suspend () -> APIResponse<LoginResponse>) {
        _uiState.value = UiState.IS_LOADING
        launch("login") {
            val result = CommonRepository.callApi { CommonRepository.handleResponse(request()) }
            if (result is APIResult.Success) {
                // The login is saved before anything is posted, so observers of the result already
                // find the user logged in.
                LoginManager.saveLogin(result.data)
            }
            _uiState.postValue(if (result is APIResult.Success) UiState.IS_SUCCESS else UiState.IS_ERROR)
            mutableLoginResult.postValue(result)
        }
    }

    /**
     * Falls back to city id 1 when no current city is known.
     */
    private fun cityId(): Int = CityManager.currentCity()?.id ?: 1
}
