/*
 * Wraps a serializable, initially empty mutable list of RecommendGood items.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class HomeRecommendsGoods(
    var goods: ArrayList<RecommendGood> = ArrayList()
) : Serializable
