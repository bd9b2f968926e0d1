/*
 * Holds a withdrawal account's id, names, account numbers and Int flags, each defaulting to zero
 * or empty.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class WithdrawalAccountInfo(
    var id: Int = 0,
    var real_name: String = "",
    var bind_wechat: Int = 0,
    var wx_account_number: String = "",
    var default_way: String = "",
    var zfb_open: Int = 0,
    var wx_open: Int = 0,
    var account_number: String = ""
) : Serializable
