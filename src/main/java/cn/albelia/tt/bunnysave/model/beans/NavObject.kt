/*
 * Carries a start point and an end point as longitude and latitude Doubles, plus a destination
 * name; every field defaults to zero or empty.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class NavObject(
    var fromLng: Double = 0.0,
    var fromLat: Double = 0.0,
    var toLng: Double = 0.0,
    var toLat: Double = 0.0,
    var toName: String = ""
) : Serializable
