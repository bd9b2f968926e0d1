/*
 * Holds one serializable task reward entry, with numeric and text amounts, title, comment and
 * settle time, usable as a wallet record.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class TaskRewardRecord(
        var amount: Float = 0F,
        var title: String = "",
        var comment: String = "",
        var amount_str: String = "",
        var rc_settle_at: String = ""
) : BaseWalletRecord, Serializable {
    /**
     * Returns TASK for every instance, whatever the field values.
     */
    override fun getType(): WalletRecordType {
        return WalletRecordType.TASK
    }
}
