/*
 * Holds one message's id, title, content, target and creation time, with every field defaulted so
 * a no-argument Serializable instance is possible.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class Message(var id: Int = 0, var title: String = "",
                   var content: String = "",
                   var target: String = "",
                   var created_at: String = "") : Serializable
