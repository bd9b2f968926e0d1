/*
 * Builds a looping, auto-playing banner page from a list of KS native ads and returns its root
 * view. createBannerView inflates the container, configures a BannerViewPager and hands the ads to
 * AdBannerAdapter. The adapter binds every page through bindAdView, which registers the ad for
 * interaction, fills the two text fields, loads the first image and the source logo through
 * AdManager's image loader, and wires the close button to the listener.
 */
package cn.briletia.core.ks.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ks.banner.KsBannerInteractionListener
import ad.provider.AdManager
import cn.briletia.core.R
import cn.briletia.core.listener.BannerListener
import cn.briletia.core.nebulae.widget.AdjustableImageView
import cn.briletia.core.nebulae.widget.CoordinateImageView
import com.kwad.sdk.api.KsNativeAd
import app.ad.sdk.csj.listener.CsjAdSettings
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * Each banner built here keeps the listener and provider type of its own createBannerView call,
 * and its pages report shows, clicks and closes to them.
 */
object KsBannerAdFactory {
    fun createBannerView(
        activity: Activity,
        ad: List<KsNativeAd>,
        adProviderType: String,
        listener: BannerListener
    ): View {
        // The layout is inflated with no parent, so its root layout params are not applied and are
        // set by hand just below.
        val bannerView = LayoutInflater.from(activity)
            .inflate(R.layout.item_view_nebulae_banner, null, false)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        bannerView.layoutParams = params

        (bannerView.findViewById<View>(R.id.bannerView) as BannerViewPager<KsNativeAd>).let {
            it.setCanLoop(true)
            it.setAutoPlay(true)
            it.setIndicatorGravity(4)
            it.setIndicatorSliderRadius(10)
            it.setIndicatorStyle(0)
            it.setIndicatorSlideMode(4)
            // The page interval is taken from CsjAdSettings defaults, not from any KS-specific
            // setting.
            it.setInterval(CsjAdSettings.Defaults.interval)
            it.setIndicatorMargin(0, 0, 5, 2)
            // setAdapter must come before create(), which builds the pager with that adapter;
            // refreshData then supplies the pages.
            it.setAdapter(AdBannerAdapter(activity, listener, adProviderType))
            it.create()
            it.refreshData(ad)
        }
        // Loaded is reported once, by KsBannerLoadListener through the provider.
        return bannerView
    }

    /**
     * Holds the same activity, listener and provider type for every page of one banner.
     */
    class AdBannerAdapter(val activity: Activity, val listener: BannerListener, val adProviderType: String) :
        BaseBannerAdapter<KsNativeAd>() {
        override fun bindData(
            holder: BaseViewHolder<KsNativeAd>,
            data: KsNativeAd,
            position: Int,
            pageSize: Int
        ) {
            // Runs each time a page is bound, so interaction registration and image loading repeat
            // for each bind.
            bindAdView(activity, holder.itemView, data, listener, adProviderType)
        }

        override fun getLayoutId(viewType: Int): Int {
            // Every page uses this one layout whatever the view type.
            return R.layout.item_view_ks_bannner_common
        }
    }

    /**
     * The ad is registered with mix_container as its container and the whole page as the clickable
     * view, so events reach the listener through KsBannerInteractionListener.
     */
    private fun bindAdView(activity: Activity, bannerView: View, ad: KsNativeAd, listener: BannerListener, adProviderType: String) {
        ad.registerViewForInteraction(
            activity, bannerView.findViewById(R.id.mix_container), mutableListOf(bannerView),
            KsBannerInteractionListener(listener, adProviderType)
        )
        bannerView.findViewById<TextView>(R.id.tv_right_title).text = ad.adDescription
        bannerView.findViewById<TextView>(R.id.tv_right_content).text = ad.actionDescription

        // Null when the ad has no image list; an empty list gives 0. Both skip the image load
        // below, and only the first image is ever shown.
        val imageCount = ad.imageList?.size

        if (imageCount != null && imageCount >= 1) {
            val view = bannerView.findViewById<CoordinateImageView>(R.id.iv_ad_left_image)
            val imageLoader = AdManager.getImageLoader()
            // When AdManager returns no image loader, the image view is left empty.
            imageLoader?.loadImage(bannerView.context, view, ad.imageList!![0].imageUrl)
        }

        // The logo is loaded only when the SDK returns a non-null URL.
        ad.getAdSourceLogoUrl(0)?.let {
            val imageLoader = AdManager.getImageLoader()
            imageLoader?.loadImage(
                bannerView.context,
                bannerView.findViewById<AdjustableImageView>(R.id.iv_logo), it
            )
        }

        // Tapping close only reports onAdClose with the provider type; the view itself is not
        // removed here.
        bannerView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            listener.onAdClose(adProviderType)
        }
    }
}
