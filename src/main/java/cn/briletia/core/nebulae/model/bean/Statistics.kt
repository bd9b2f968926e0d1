package cn.briletia.core.nebulae.model.bean

import com.google.gson.annotations.SerializedName

/**
 * The statistics of one position request: the winner's code and bid ids, and one AdRequest per
 * tracker of every configured provider (fill 1 when that provider was asked and could fill).
 */
class Statistics(
    @SerializedName("req_id") val reqId: String,
    @SerializedName("position_type") val positionType: Int,
    val code: String,
    @SerializedName("bid_ids") val bidIds: MutableList<String>,
    val requests: MutableList<AdRequest>
)

class AdRequest(
    val code: String,
    val fill: Int,
    @SerializedName("bid_id") val bidId: String,
    @SerializedName("dsp_position_id") val dspPositionId: String
)
