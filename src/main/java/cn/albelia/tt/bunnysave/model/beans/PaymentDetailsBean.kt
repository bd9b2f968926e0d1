/*
 * Wraps a list of PaymentDetails, forming the outermost level of the nested payment beans.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class PaymentDetailsBean(
    var list: List<PaymentDetails> = emptyList()
) : Serializable
