/*
 * One title and money pair, both kept as strings that default to empty.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class WalletMoneySavedRecord(var title: String = "", var money: String = ""):Serializable
