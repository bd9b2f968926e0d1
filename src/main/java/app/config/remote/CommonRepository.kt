package app.config.remote

import app.account.LoginManager
import app.net.api.ApiClient
import app.net.api.BaseRepository
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.model.beans.LoginResponse
import cn.albelia.tt.bunnysave.model.beans.MessageGroup

/**
 * 通用数据仓库（账户相关接口）
 */
object CommonRepository : BaseRepository() {

    val instance: CommonRepository get() = this

    /**
     * 消息列表，page 从 1 开始
     */
    suspend fun getMessageList(page: Int): APIResult<MessageGroup> =
        callApi { handleResponse(ApiClient.instance.accountApiService.getMessages(page)) }

    /**
     * 手机号 + 短信验证码登录，成功后由 LoginManager 保存登录状态
     */
    suspend fun login(cityId: Int, mobile: String, smsCode: String): APIResult<LoginResponse> {
        val result = callApi { handleResponse(ApiClient.instance.accountApiService.login(cityId, mobile, smsCode)) }
        if (result is APIResult.Success) {
            LoginManager.saveLogin(result.data)
        }
        return result
    }
}

typealias CommonRepo = CommonRepository
