/*
 * Three wallet record kinds, each tied to a fixed integer code.
 */
package cn.albelia.tt.bunnysave.model.beans

enum class WalletRecordType(val value: Int) {
    RECEIPT(0), WITHDRAWAL(1), TASK(2)
}
