/*
 * A singleton repository over ApiClient's account service. BaseRepository's callApi and
 * handleResponse turn each call into an APIResult; LoginManager calls these helpers through this
 * object too.
 */
package app.config.remote

import app.net.api.ApiClient
import app.net.api.BaseRepository
import cn.briletia.core.base.net.APIResult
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
}

/**
 * A shorter name for the same object.
 */
typealias CommonRepo = CommonRepository
