package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable
import java.util.ArrayList

/**
 * 分账收益总和
 */
data class ReceiptInfo(
        var total_amount: Float = 0f,

        var rclist: ArrayList<ReceiptRecord> = arrayListOf()

) : Serializable
