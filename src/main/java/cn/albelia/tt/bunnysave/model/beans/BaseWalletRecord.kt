/*
 * Lets each wallet record report its WalletRecordType through getType.
 */
package cn.albelia.tt.bunnysave.model.beans

interface BaseWalletRecord {
    fun getType(): WalletRecordType
}
