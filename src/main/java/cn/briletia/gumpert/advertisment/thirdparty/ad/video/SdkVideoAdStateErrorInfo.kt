/*
 * Serializable error code and description, defaulting to zero and empty.
 */
package cn.briletia.gumpert.advertisment.thirdparty.ad.video

import java.io.Serializable

data class SdkVideoAdStateErrorInfo(
    var code: Int = 0,
    var desc: String = "",
) : Serializable
