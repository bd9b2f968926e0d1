/*
 * Holds one split-revenue entry, with its amount both as a number and as ready-made text, and
 * reports itself as a receipt-type wallet record.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

/**
 * 分账条目
 */
data class ReceiptRecord(
        var amount: Float = 0f,
        var title: String = "",
        var amount_str: String = "",
        var rc_settle_at: String = "",
        var icon: String = "",
        var describe: String = "",
        var target: String = "" // 跳转
) : BaseWalletRecord, Serializable {
    /**
     * Always returns RECEIPT whatever the field values hold, so every instance reports the same
     * wallet record type.
     */
    override fun getType(): WalletRecordType {
        return WalletRecordType.RECEIPT
    }
}
