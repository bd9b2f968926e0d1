/*
 * Serializable record of one withdrawal entry, with amount, text, status and update time, typed as
 * a BaseWalletRecord.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class WithdrawalRecord(
	var amount: Float = 0f,
	var title: String = "",
	var amount_str: String = "",
	var status: Int = 0,
	var updated_at: String = "",
	var describe: String = ""
) : BaseWalletRecord, Serializable {
	/**
	 * Always reports WITHDRAWAL, so code holding a BaseWalletRecord can tell which kind of record
	 * this is.
	 */
	override fun getType(): WalletRecordType = WalletRecordType.WITHDRAWAL
}
