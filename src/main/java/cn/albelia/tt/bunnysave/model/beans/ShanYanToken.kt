/*
 * Wraps a single token string, defaulting to empty, in a serializable, mutable holder.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class ShanYanToken(var token:String = "") : Serializable
