/*
 * Holds one showcase group: an integer type, three strings and an optional CommonService.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class HomeShowcaseGroup(
    var type: Int = 0,
    var supplier_name: String = "",
    var title: String = "",
    var class_activity: CommonService? = null,
    var subtitle: String = ""
) : Serializable
