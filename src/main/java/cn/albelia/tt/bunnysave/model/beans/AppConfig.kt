/*
 * Serializable app-wide settings; is_show_package and close_search_text have no defaults, so every
 * construction must supply them.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class AppConfig(
    var tabs: List<TabInfo> = listOf(),
    var force_update: UpData? = null,//强制弹更新接口
    var open_grey: Boolean = false,//灰色模式
    var open_advert: Boolean = false,//广点通广告
    var search_white_domains: List<String> = listOf(),//app内搜索白名单列表
    var is_show_package: Int, // 是否展示第一步，不传不显示，0不显示 1显示
    var close_search_text: Int
) : Serializable
