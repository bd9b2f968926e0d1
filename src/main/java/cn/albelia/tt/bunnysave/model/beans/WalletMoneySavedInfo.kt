/*
 * Pairs a save_amount string with a mutable list of saved-money records, both empty by default.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable
import java.util.ArrayList

data class WalletMoneySavedInfo(var save_amount: String = "", var money_list: ArrayList<WalletMoneySavedRecord> = ArrayList()):Serializable
