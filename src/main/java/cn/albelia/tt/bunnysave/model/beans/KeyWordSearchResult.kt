/*
 * Holds a keyword search result: button texts, links, a supplier id and optional goods details.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

/**
 * goods_info defaults to null, so callers must handle results without goods.
 */
data class KeyWordSearchResult(var is_logCal: Boolean = false,var button_txt: String = "立即搜索",
        var compare_button_txt: String = "比价购买，全网搜索",
        var link: String = "", var compare_link: String = "",var supplier_id: Int = 0,
        var goods_info: RecommendGood? = null):
        Serializable
