/*
 * Carries one recommended good as a mutable, serializable value holding plain display fields.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

/**
 * Every property has a default, so a no-argument constructor exists; only id and show_sales_count
 * are numeric, and prices stay strings.
 */
data class RecommendGood(
        var id:Int=0,
        var show_sales_count:Int=0,
        var price_str:String="",
        var del_price_str:String="",
        var title:String="",
        var pic_url:String="",
        var supplier_logo:String="",
        var supplier_name:String="",
        var shop_name:String="",
        var ticket_text:String="",
        var rc_text:String="",
        var target:String="",
        var del_price_desc:String="",
        var save_money:String="",
        var sales_txt:String="",
        var price_desc:String = ""
        ):Serializable
