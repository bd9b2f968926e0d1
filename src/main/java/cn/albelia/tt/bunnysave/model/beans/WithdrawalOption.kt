/*
 * Holds money, is_select and msg as a Serializable value, defaulting to zero and empty text.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class WithdrawalOption(
	var money: Int = 0,
	var is_select: Int = 0,
	var msg: String = ""
) : Serializable
