/*
 * Holds one icon entry's fields as mutable, Serializable properties.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor also exists.
 */
data class Icon(var category_id: Int = 0,
                var flag: String = "",
                var id: Int = 0,
                var pic_url: String = "",
                var subhead: String = "",
                var target: String = "",
                var title: String = ""):
        Serializable
