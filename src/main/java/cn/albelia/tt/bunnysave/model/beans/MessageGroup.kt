/*
 * Wraps a mutable list of Message objects, empty by default, as one Serializable value.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class MessageGroup(var messages: ArrayList<Message> = ArrayList()): Serializable
