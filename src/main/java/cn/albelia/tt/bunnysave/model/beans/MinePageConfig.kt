/*
 * Bundles user info, three CommonService lists, an unread count, card and saving texts, target
 * strings and two optional banners into one Serializable value.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

/**
 * service_img and save_amount have no defaults, so every construction must pass both; the three
 * lists are nullable yet start empty rather than null.
 */
data class MinePageConfig(var user_info: UserInfo? = null, var hot_tabs: List<CommonService>? = emptyList(), var menus: List<CommonService>? = emptyList(),
                          var operate_icons: List<CommonService>? = emptyList(),
                          var unread_msg: Int = 0, var card_title: String = "开启特权生活～",
                          var save_money_desc: String = "吃喝玩乐买，天天4折起",
                          var card_desc: String = "吃喝玩乐买，天天4折起", var save_money_target: String = "",
                          var service_img: String, var save_amount: String,
                          var card_target: String = "", var kf_target: String = "",
                          var operate_banner: CommonService? = null,var operate_banner2:CommonService? = null) : Serializable
