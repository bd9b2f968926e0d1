/*
 * Serializable status code and content string, defaulting to 0 and empty.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class UpData(
    var status: Int = 0,
    var content: String = ""
):Serializable
