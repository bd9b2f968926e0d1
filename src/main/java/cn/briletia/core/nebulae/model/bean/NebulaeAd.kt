package cn.briletia.core.nebulae.model.bean

import android.graphics.Point

/**
 * One Nebula ad (a bid) as the ad API sends it. The touch points of a click are kept for the URL
 * macros.
 */
class NebulaeAd {
    var bid_id: String = ""
    var ad_type: Int = 0
    var ad_style: String? = null
    var imageUrl: String = ""
    var title: String = ""
    var desc: String = ""
    var url: String = ""
    var deeplink_url: String = ""
    var applet_id: String = ""
    var applet_path: String = ""
    var is_video_ad: Int = 0
    var is_show_icon: Int = 0
    var show_urls: List<String>? = null
    var click_urls: List<String>? = null

    @Transient
    var points: Array<Point?> = arrayOfNulls(4)

    fun setPoint(down: Point?, up: Point?, downAd: Point?, upAd: Point?) {
        // Order is fixed: down, up, downAd, upAd at indices 0 to 3.
        points = arrayOf(down, up, downAd, upAd)
    }
}

/** NebulaeAd.ad_type values. */
enum class NebulaeAdType(val value: Int) {
    /**
     * The numbers are the ad_type values as sent, 1 to 5.
     */
    H5_SOURCE(1), PIC(2), DOWNLOAD(3), DEEPLINK(4), WEIXIN(5)
}

class NebulaeApiResponse(val ret: Int, val message: String, val bids: ArrayList<NebulaeAd>)

class NebulaeAppIdBean(val ret: Int, val message: String, val appids: AppIds) {
    class AppIds(val CSJ: String = "", val GDT: String = "", val KS: String = "")
}
