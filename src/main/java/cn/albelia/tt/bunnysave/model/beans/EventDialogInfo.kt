/*
 * Serializable event dialog data; image URL, title and target all default to empty.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class EventDialogInfo(var img_url:String = "",
                           var title:String = "",
                           var target:String = ""
) : Serializable
