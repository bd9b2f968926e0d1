/*
 * Carries wallet amounts as Float values and rule and target texts as String values, each
 * defaulting to zero or empty.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class WalletInfo(
        var balance: Float = 0f, var rule_desc: String = "", var rule_desc_sort: String = "",
        var unconfirmed: Float = 0f, var withdrawal_amount: Float = 0f,
        var total_rc_amount: Float = 0f, var gold_coin: Float = 0f,
        var unconfirmed_target: String = "", var gold_target: String = ""): Serializable
