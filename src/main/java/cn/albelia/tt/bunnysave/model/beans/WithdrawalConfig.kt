/*
 * Collects withdrawal settings: text fields, a balance kept as a String, amount options and an
 * optional account.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable
import java.util.ArrayList

/**
 * The nullable fields stay null and the option list stays empty unless they are set.
 */
data class WithdrawalConfig(
    var withdrawal_tips: String = "",
    var balance: String = "",
    var withdrawal_link: String = "",
    var withdrawal_explain: String = "",
    var withdrawal_amount_option: ArrayList<WithdrawalOption> = ArrayList(),
    var rc_account: WithdrawalAccountInfo? = null,
    var fast_withdrawal_amount_option: AmountOption? = null
) : Serializable
