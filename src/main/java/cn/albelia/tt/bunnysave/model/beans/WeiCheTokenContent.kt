/*
 * Holds an image, text and description as three strings, each defaulting to empty.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class WeiCheTokenContent(
    var img: String = "",
    var txt: String = "",
    var desc: String = "",
) : Serializable
