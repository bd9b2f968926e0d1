/*
 * Drives the home top banner, where each page is either a plain image or an ad slot, depending on
 * the item's type. getViewType turns the item type into a view type, and getLayoutId picks the
 * layout for that view type. bindData then fills the page: it loads the image, or starts an ad
 * load into the page's FrameLayout.
 */
package cn.albelia.tt.bunnysave.ui.home.adapter

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView

import app.ads.satellink.SatellinkAdConfig
import app.ui.home.banner.FrameLayoutBannerListener
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.consts.positons.AdPositions
import cn.albelia.tt.bunnysave.model.beans.CommonService

import com.blankj.utilcode.util.SizeUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import app.sdk.core.ad.AdBannerLoader
import framework.app.base.common.general.util.image.loadImageByWidth

import com.blankj.utilcode.util.ScreenUtils

class HomeTopBannerAdapter(val activity: Activity) :
    BaseBannerAdapter<CommonService>() {
    override fun bindData(holder: BaseViewHolder<CommonService>, data: CommonService, position: Int, pageSize: Int) {
        val bannerType = getViewType(position)
        when (bannerType) {
            0 -> {
                val imageView = holder.itemView.findViewById<ImageView>(R.id.banner_image)
                // The target width is the screen less 20dp. On a 1080px screen at density 3 that
                // is 1080 - 60 = 1020px.
                imageView.loadImageByWidth(data.icon,
                    ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f)
                )
            }
            1 -> {
                loadBannerAd(holder.itemView.findViewById<FrameLayout>(R.id.banner_ad))
            }
        }
    }

    override fun getViewType(position: Int): Int {
        val item = mList[position]
        // Only type 1 is an ad page. Type 0 and any unknown type fall back to the image page,
        // matching the else branch in getLayoutId.
        return when (item.type) {
            0 -> 0
            1 -> 1
            else -> 0
        }
    }

    /**
     * Each call builds a new loader and requests an ad, so every rebind of an ad page loads again.
     */
    private fun loadBannerAd(layout: FrameLayout) {
        //加载广告
        AdBannerLoader()
            .load(
                activity,
                layout,
                SatellinkAdConfig.getPositionKey(AdPositions.HOME_BANNER),
                FrameLayoutBannerListener(layout)
            )
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            0 -> R.layout.item_view_home_top_banner
            1 -> R.layout.item_view_home_top_banner_ad
            else -> R.layout.item_view_home_top_banner
        }
    }

}
