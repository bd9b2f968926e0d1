/*
 * Pairs a stored Float total, which is not computed from the list, with WithdrawalRecord entries;
 * the defaults are zero and empty.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable
import java.util.ArrayList

data class WithdrawalInfo(
    var total_amount: Float = 0f,
    var withdrawals: ArrayList<WithdrawalRecord> = ArrayList()
) : Serializable
