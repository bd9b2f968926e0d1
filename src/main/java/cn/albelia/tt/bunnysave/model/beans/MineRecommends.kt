/*
 * Wraps a mutable list of RecommendGood items, empty by default, as one Serializable value.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class MineRecommends(var goods: ArrayList<RecommendGood> = ArrayList()) : Serializable
