/*
 * Builds an Umeng ShareAction for the given activity, choosing the media by
 * shareContent.shareType. WEB gives a link card with title, summary and an optional thumbnail, PIC
 * gives a single image, and EMPTY gives the bundled logo_login drawable. No platform or callback
 * is set on the returned action.
 */
package app.web.share

import android.app.Activity
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.WebShareContent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * 构建分享界面
 */
object ShareActionBuilder {
    fun buildShareAction(activity: Activity, shareContent: WebShareContent): ShareAction {
        return when (shareContent.shareType) {
            WebShareContent.ShareType.WEB -> {
                val shareAction = ShareAction(activity)
                val web = UMWeb(shareContent.link)
                web.title = shareContent.title
                web.description = shareContent.summary
                // A blank imgurl leaves the link card without a thumbnail rather than falling back
                // to the logo.
                if (shareContent.imgurl.isNotBlank()) {
                    web.setThumb(UMImage(activity, shareContent.imgurl))
                }
                shareAction.withMedia(web)
            }
            WebShareContent.ShareType.PIC -> {
                // Image choice falls through in order: a non-blank picurl wins, else the first
                // entry of picurls, else the logo. With picurl blank and picurls holding three
                // entries, only the first entry is shared.
                ShareAction(activity).withMedia(when {
                    shareContent.picurl.isNotBlank() -> UMImage(activity, shareContent.picurl)
                    shareContent.picurls.isNotEmpty() -> UMImage(
                        activity,
                        shareContent.picurls[0]
                    )
                    else -> UMImage(activity, R.drawable.logo_login)
                })
            }
            WebShareContent.ShareType.EMPTY -> ShareAction(activity).withMedia(
                UMImage(
                    activity,
                    R.drawable.logo_login
                )
            )
        }
    }
}
