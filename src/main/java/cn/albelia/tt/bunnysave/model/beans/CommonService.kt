package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

/**
 * 内容服务bean
 *
 */
data class CommonService(
    var type: Int = 0, //0服务号 1开奖号
    var icon: String = "",
    var target: String = "",
    var subtitle: String = "",
    var icon_list: List<String> = listOf(),
    var flag: String = "",
    var title: String = ""
) : Serializable
