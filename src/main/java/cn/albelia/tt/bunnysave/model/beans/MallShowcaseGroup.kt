/*
 * Describes one mall showcase group with its type, request parameter, titles and an optional
 * activity.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

/**
 * class_activity defaults to null, so callers must handle its absence.
 */
data class MallShowcaseGroup(var type: Int = 0,
                             var good_request_param: String = "",
                             var title: String = "",
                             var class_activity: CommonService? = null,
                             var subtitle: String = ""):
        Serializable
