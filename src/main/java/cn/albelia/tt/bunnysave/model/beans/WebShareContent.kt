/*
 * Holds share fields and derives a share type from which fields are filled: a web link, pictures,
 * or nothing.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class WebShareContent(var picurl: String = "", var picurls: List<String> = listOf(),
                           var imgurl: String = "", var link: String = "", var summary: String = "", var title: String = ""): Serializable {
    // 分享类型
    enum class ShareType {WEB, PIC, EMPTY}
    /**
     * Recomputed on each read, and blank includes whitespace-only text; WEB needs both link and
     * imgurl.
     */
    val shareType: ShareType get() {
        return if (!link.isBlank() && !imgurl.isBlank()) {
            ShareType.WEB
        } else if (!picurl.isBlank() || picurls.isNotEmpty() && !picurls[0].isBlank()) {
            ShareType.PIC
        } else {
            ShareType.EMPTY
        }
    }
}
