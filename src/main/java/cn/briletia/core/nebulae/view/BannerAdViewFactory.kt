/*
 * Builds a looping, auto-playing banner of Nebulae ads inside a container and binds each page to
 * one of two layouts chosen from the ad's ad_style. createView inflates the banner, attaches an
 * adapter that carries the listener and provider type, fills it with the ad list, adds it to the
 * container and reports the load. Each page either hands an H5 ad to H5AdRenderer's web view or
 * shows an image card or an image-and-text card, whose exposure, close and click events go to the
 * listener. Clicks record touch coordinates on the ad when the page view supports them, then
 * notify AdExposureMonitor and the listener.
 */
package cn.briletia.core.nebulae.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import framework.app.base.basic.general.common.ViewVisibility as ViewUtils
import app.nebulae.monitor.AdExposureMonitor
import app.nebulae.monitor.H5AdRenderer
import ad.provider.AdManager
import app.ad.sdk.csj.listener.CsjAdSettings
import cn.briletia.core.R
import cn.briletia.core.listener.BannerListener
import cn.briletia.core.nebulae.model.bean.NebulaeAd
import cn.briletia.core.nebulae.model.bean.NebulaeAdType
import cn.briletia.core.nebulae.widget.CoordinateImageView
import cn.briletia.gumpert.advertisment.widget.cordinate.CoordinateView
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import java.util.ArrayList

/**
 * 横幅广告布局
 */
object BannerAdViewFactory {
    /**
     * Each banner keeps the listener and provider type of its own createView call, so callbacks
     * from older banners still go to their own listener.
     */
    fun createView(
        container: ViewGroup,
        ad: ArrayList<NebulaeAd>,
        adProviderType: String,
        listener: BannerListener
    ): View {
        // Inflating with attachToRoot false lets the view be added explicitly further down, after
        // the pager has its data.
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.item_view_nebulae_banner, container, false)
        // The inflated params are replaced by plain match-parent params, so the banner fills the
        // container in both directions.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val bannerViewPager: BannerViewPager<NebulaeAd> = view.findViewById(R.id.bannerView)
        bannerViewPager.setCanLoop(true)
        bannerViewPager.setAutoPlay(true)
        bannerViewPager.setIndicatorGravity(4)
        bannerViewPager.setIndicatorSliderRadius(10)
        bannerViewPager.setIndicatorStyle(0)
        bannerViewPager.setIndicatorSlideMode(4)
        bannerViewPager.setInterval(CsjAdSettings.Defaults.interval)
        bannerViewPager.setIndicatorMargin(0, 0, 5, 2)

        bannerViewPager.setAdapter(AdBannerAdapter(listener, adProviderType))
        // create sets up the pager with the adapter and the options set above, so those setters
        // must come before it; refreshData then supplies the pages.
        bannerViewPager.create()
        bannerViewPager.refreshData(ad)//刷新数据
        container.addView(view)
        // onAdLoaded is sent as soon as the view is added, before any page image has loaded or
        // been shown.
        listener.onAdLoaded(adProviderType)//触发广告加载完成
        return view
    }

    /**
     * Binds a page of the horizontal image layout. H5 ads hide the image and the close button and
     * show the web container instead. Other ads get the ad tip toggled by is_show_icon, their
     * image loaded, exposure tracking, and close and click handlers.
     */
    private fun bindImageView(view: View, data: NebulaeAd, listener: BannerListener, adProviderType: String) {
        if (data.ad_type == NebulaeAdType.H5_SOURCE.value) {
            val webView = view.findViewById<FrameLayout>(R.id.webview_container)
            H5AdRenderer.renderWebView(webView, data, listener)
            val conContent = view.findViewById<ImageView>(R.id.iv_image)
            conContent.visibility = View.GONE
            val ivClose = view.findViewById<ImageView>(R.id.iv_close)
            ivClose.visibility = View.GONE
            webView.visibility = View.VISIBLE
        } else {
            if (data.is_show_icon == 1) {
                ViewUtils.show(view.findViewById<TextView>(R.id.tv_ad_tip))
            } else {
                ViewUtils.hide(view.findViewById<TextView>(R.id.tv_ad_tip))
            }
            val imageLoader = AdManager.getImageLoader()
            imageLoader!!.loadImage(view.context, view.findViewById<ImageView>(R.id.iv_image), data.imageUrl)
            AdExposureMonitor.bindAdView(view, data, listener)
            // The close button only notifies the listener; the banner view is not removed here.
            view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClick(it, listener, adProviderType) }
            // The handler is set on the whole page view, so a tap anywhere on the card counts as
            // an ad click.
            view.setOnClickListener { v->
                onImageAdClick(view, data, v, listener, adProviderType)
            }
        }
    }


    /**
     * Binds a page of the image-and-text layout, filling the title and desc text next to the left
     * image; H5 ads hide the content and the left image and show the web container instead.
     */
    private fun bindTextView(view: View, data: NebulaeAd, listener: BannerListener, adProviderType: String) {
        if (data.ad_type == NebulaeAdType.H5_SOURCE.value) {
            val webView = view.findViewById<FrameLayout>(R.id.webview_container)
            H5AdRenderer.renderWebView(webView, data, listener)
            val conContent = view.findViewById<ImageView>(R.id.con_content)
            conContent.visibility = View.GONE
            val ivImage = view.findViewById<ImageView>(R.id.iv_ad_left_image)
            ivImage.visibility = View.GONE
            webView.visibility = View.VISIBLE
        } else {
            if (data.is_show_icon == 1) {
                ViewUtils.show(view.findViewById<TextView>(R.id.tv_ad_tip))
            } else {
                ViewUtils.hide(view.findViewById<TextView>(R.id.tv_ad_tip))
            }
            val tvRightTitle = view.findViewById<TextView>(R.id.tv_right_title)
            tvRightTitle.text = data.title
            val tvRightContent = view.findViewById<TextView>(R.id.tv_right_content)
            tvRightContent.text = data.desc
            val imageLoader = AdManager.getImageLoader()
            // Without an image loader the left image stays empty, while the text, the tip and the
            // tracking are still bound.
            if (imageLoader != null) {
                imageLoader.loadImage(
                    view.context,
                    view.findViewById<CoordinateImageView>(R.id.iv_ad_left_image),
                    data.imageUrl
                )
            }
            AdExposureMonitor.bindAdView(view, data, listener)
            // Both layouts wire the close button; H5 ads leave closing to the renderer.
            view.findViewById<ImageView>(R.id.iv_close)
                .setOnClickListener { onCloseClick(it, listener, adProviderType) }
            view.setOnClickListener { v ->
                onTextAdClick(view, data, v, listener, adProviderType)
            }
        }
    }


    /**
     * 广告关闭
     */
    private fun onCloseClick(view: View, listener: BannerListener, adProviderType: String) {
        listener.onAdClose(adProviderType)
    }


    /**
     * 文字类型的广告点击
     */
    private fun onTextAdClick(view: View, data: NebulaeAd, v: View, listener: BannerListener, adProviderType: String) {
        // setPoint copies the down and up coordinates only when the page view is a CoordinateView;
        // otherwise this method leaves the ad's points as they were.
        if (view is CoordinateView) {
            data.setPoint(
                view.downPoint,
                view.upPoint,
                view.downAdPoint,
                view.upAdPoint
            )
        }
        // The monitor is told of the click before the listener is.
        AdExposureMonitor.clickAdView(view)
        listener.onAdClicked(adProviderType)
    }

    /**
     * 图片类型的广告点击
     */
    private fun onImageAdClick(view: View, data: NebulaeAd, v: View?, listener: BannerListener, adProviderType: String) {
        // Mirrors onTextAdClick, so both layouts record coordinates and report clicks in the same
        // order.
        if (view is CoordinateView) {
            data.setPoint(
                view.downPoint,
                view.upPoint,
                view.downAdPoint,
                view.upAdPoint
            )
        }
        AdExposureMonitor.clickAdView(view)
        listener.onAdClicked(adProviderType)
    }

    /**
     * Holds the listener and provider type from a single createView call, so every page of that
     * banner reports to them.
     */
    internal class AdBannerAdapter(val listener: BannerListener, val adProviderType: String) : BaseBannerAdapter<NebulaeAd>() {
        // 1: 图文类型, 2: 横幅图片类型
        override fun getViewType(position: Int): Int {
            // Example: an ad_style of BANNER_HORIZONTAL_IMAGE gives 2, while
            // SQUARE_IMAGE_DOUBLE_TEXT, any other string or null gives 1.
            val itemStyle = mList[position].ad_style
            return if (itemStyle == "SQUARE_IMAGE_DOUBLE_TEXT") 1 else if (itemStyle == "BANNER_HORIZONTAL_IMAGE") 2 else 1
        }

        override fun getLayoutId(viewType: Int): Int {
            // Type 1 maps to the image-and-text layout; type 2 and any other value map to the
            // horizontal image layout.
            var layoutId = 0
            when (viewType) {
                1 -> {
                    layoutId = R.layout.item_view_nabulae_banner_image_doucle_text
                }
                2 ->// 全屏图片类型布局
                    layoutId = R.layout.item_view_nebulae_banner_horizontal_iamge
                else ->
                    layoutId = R.layout.item_view_nebulae_banner_horizontal_iamge
            }
            return layoutId
        }

        override fun bindData(holder: BaseViewHolder<NebulaeAd>, data: NebulaeAd, position: Int, pageSize: Int) {
            // The view type is recomputed from the position, so the binder always matches the
            // layout chosen in getLayoutId.
            var itemType = getViewType(position)
            // Type 1 pages go to bindTextView and type 2 pages go to bindImageView, and each
            // binder looks up view ids from the layout it is paired with.
            when (itemType) {
                1 ->            // 文本后图片类型布局
                    bindTextView(holder.itemView, data, listener, adProviderType)
                2 ->            // 全屏图片类型布局
                    bindImageView(holder.itemView, data, listener, adProviderType)
            }
        }
    }
}
