package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

/**
 * amount option
 *
 */
data class AmountOption(
    var money: String,
) : Serializable
