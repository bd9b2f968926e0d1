/*
 * Inflates one feed ad item and puts it into the container in place of whatever the container
 * held. A video ad (is_video_ad non-zero) plays ad.url in the VideoView and hides the image.
 * Otherwise the image is loaded through the app's image loader and the player is hidden. A click
 * is reported to AdExposureMonitor and then to the listener. The view is bound to the monitor only
 * after it has been added to the container.
 */
package cn.briletia.core.nebulae.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ad.provider.AdManager
import app.nebulae.monitor.AdExposureMonitor
import cn.briletia.core.R
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.nebulae.model.bean.NebulaeAd
import cn.briletia.core.view.video.player.VideoView

/**
 * The Nebula feed ad item: image (or video), title, description and the "广告" tip.
 */
object FeedAdViewFactory {
    fun onRenderAd(container: ViewGroup, ad: NebulaeAd, adProviderType: String, listener: NativeExpressListener): View {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_view_nebulae_feed, container, false)
        val image = view.findViewById<ImageView>(R.id.iv_image)
        val player = view.findViewById<VideoView>(R.id.player)
        if (ad.is_video_ad != 0) {
            image.visibility = View.GONE
            player.setVideoPath(ad.url)
            player.start()
        } else {
            player.visibility = View.GONE
            AdManager.getImageLoader()?.loadImage(container.context, image, ad.imageUrl)
        }
        view.findViewById<TextView>(R.id.tv_title).text = ad.title
        view.findViewById<TextView>(R.id.tv_desc).text = ad.desc
        // The tip shows only when is_show_icon is exactly 1; any other value hides it.
        view.findViewById<View>(R.id.tv_ad_tip).visibility = if (ad.is_show_icon == 1) View.VISIBLE else View.GONE
        view.setOnClickListener {
            AdExposureMonitor.clickAdView(view)
            listener.onAdClicked(adProviderType)
        }
        container.removeAllViews()
        container.addView(view)
        AdExposureMonitor.bindAdView(view, ad, listener)
        return view
    }
}
