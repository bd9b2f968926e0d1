/*
 * Serializable bean for one popup's texts, banner, button, target, prices and optional mid_info.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

/**
 * All fields have defaults, so a no-argument constructor exists; popup_type defaults to 1.
 */
data class TokenInfo(
    var tips: String = "", //顶部文案
    var banner:  String  ="", //中间banner图片地址
    var txt:  String  ="", //文案
    var btn_txt: String ="", //按钮文本
    var target:  String  ="", //跳转地址
    var mid_info: WeiCheTokenContent? = null,
    var price:  Float  =0f,
    var del_price:  Float = 0f,
    var popup_name:  String  ="", //弹窗类型
    var popup_type:  Int  = 1, //是否强制弹出
):Serializable
