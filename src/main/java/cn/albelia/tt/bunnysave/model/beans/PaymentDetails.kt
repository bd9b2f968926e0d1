/*
 * Groups a list of MonthlyPayment entries under one title, alongside Float expend and income
 * values that default to zero.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class PaymentDetails(
    var expend: Float = 0.0f,
    var income: Float = 0.0f,
    var list: List<MonthlyPayment> = emptyList(),
    var title: String = ""
) : Serializable
