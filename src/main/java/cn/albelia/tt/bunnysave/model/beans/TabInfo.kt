/*
 * Holds one serializable tab entry: type, title, normal and focused icon links, and target, each
 * with a default value.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class TabInfo(var type: Int = 0,
                   var title: String = "",
                   var icon_url: String = "https://203.0.113.5/core/preview?fileId=530114&x=2560&y=1440&a=true",
                   var onfocus_icon_url: String = "https://203.0.113.5/core/preview?fileId=530117&x=2560&y=1440&a=true",
                   var target: String = ""
) : Serializable
