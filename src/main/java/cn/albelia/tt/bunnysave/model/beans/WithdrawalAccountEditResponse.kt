/*
 * Wraps one optional WithdrawalAccountInfo, null by default, in a Serializable response.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class WithdrawalAccountEditResponse(var rc_account: WithdrawalAccountInfo? = null) :
    Serializable
