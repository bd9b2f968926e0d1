/*
 * Holds one payment entry as four strings; only title has no default, so every construction must
 * pass a title.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class MonthlyPayment(
    var icon: String = "",
    var rc_settle_at: String = "",
    var amount_str: String = "",
    var title: String
) : Serializable
