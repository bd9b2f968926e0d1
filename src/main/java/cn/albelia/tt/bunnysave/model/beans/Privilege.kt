/*
 * Describes one entry with an id, a category_id, an Int sort value, a title, subhead, pic_url,
 * flag and target; every field has a default, so Kotlin also generates a no-argument constructor.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class Privilege(
    var id: Int = 0,
    var category_id: Int = 0,
    var sort: Int = 0,
    var title: String = "",
    var subhead: String = "",
    var pic_url: String = "",
    var flag: String = "",
    var target: String = ""
) : Serializable
