/*
 * Serializable video ad state holding platform code, status code and optional error.
 */
package cn.briletia.gumpert.advertisment.thirdparty.ad.video

import java.io.Serializable

data class SdkVideoAdStateInfo(
    var platform: Int = 0,
    var status: Int = 0,
    var error: SdkVideoAdStateErrorInfo? = null
) : Serializable
