/*
 * Renders the mall list as a multi-type RecyclerView adapter. Each HomeShopBean's itemType picks
 * one of three layouts registered in init, and convert binds a recommended good, a goods-ad image
 * or a native ad into that layout. insertAds merges native ads into a page of beans and either
 * replaces the data on page 1 or appends it otherwise. removeAd drops a closed ad's row and lowers
 * the loaded count by one.
 */
package cn.albelia.tt.bunnysave.ui.mall.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.home.shop.model.HomeShopBean
import app.sdk.core.ad.NativeAdHelper
import framework.app.base.basic.general.common.hide
import framework.app.base.common.general.util.image.loadWithWidth
import framework.app.base.basic.general.common.show
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import cn.briletia.gumpert.common.utils.StringUtils
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.RecommendGood
import cn.albelia.tt.bunnysave.ui.BaseMultiAdapter
import cn.albelia.tt.bunnysave.widget.RichText
import cn.albelia.tt.bunnysave.widget.SquareImageView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MallGoodsAdapter : BaseMultiAdapter<HomeShopBean, BaseViewHolder>() {

    companion object {
        /**
         * These values must match the itemType set on each HomeShopBean, since convert switches on
         * the holder's view type to choose a binding.
         */
        const val TYPE_SHOWCASE = 0x01
        const val TYPE_GOODS = 0x02
        const val TYPE_AD = 0x03
    }

    /**
     * Ads are inserted in ascending order, so each insertion shifts the later rows: with 25 goods
     * and 3 ads, the ads land at indices 0, 10 and 20 of the result, with nine goods between
     * neighbours. Positions count from the start of this page's list, not the whole adapter.
     */
    fun insertAds(beans: List<NebulaeNativeAd>, shopBean: List<HomeShopBean>) {
        val newList = ArrayList<HomeShopBean>(shopBean)
        // one ad in front of every 10 goods
        beans.forEachIndexed { index, ad ->
            newList.add(index * 10, HomeShopBean(nativeAd = ad, itemType = TYPE_AD))
        }
        // Page 1 replaces all data; later pages are appended after the existing rows.
        if (getPage() == 1) {
            setNewData(newList)
        } else {
            addData(newList)
        }
    }

    init {
        addItemType(TYPE_SHOWCASE, R.layout.item_view_mall_showcase)
        addItemType(TYPE_GOODS, R.layout.item_view_home_goods)
        addItemType(TYPE_AD, R.layout.item_view_home_goods_ad)
    }

    override fun convert(holder: BaseViewHolder, item: HomeShopBean) {
        when (holder.itemViewType) {
            TYPE_SHOWCASE -> {
                // Showcase rows must carry a good, because a null good throws here.
                bindGoodItem(holder.itemView, item.good!!)
            }
            TYPE_GOODS -> {
                item.goodAd?.let {
                    it.icon?.let { icon ->
                        val imageView = holder.itemView.findViewById<ImageView>(R.id.image)
                        // The width is half the screen minus 40dp; for example, a 1080px screen at
                        // density 3 gives (1080 - 120) / 2 = 480px.
                        imageView.loadWithWidth(icon, ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) / 2))
                    }
                }
            }
            TYPE_AD -> {
                item.nativeAd?.let {
                    val adContainer = holder.itemView.findViewById<CardView>(R.id.ad_container)
                    // Rows with a null nativeAd are left unbound.
                    NativeAdHelper.bindAd(it, adContainer)
                }
            }
        }
    }

    fun removeAd(ad: NebulaeNativeAd?) {
        // Matches on the advertising field, and only the first matching row is removed.
        val index = data.indexOfFirst { it.nativeAd?.advertising == ad?.advertising }
        if (index >= 0) {
            data.removeAt(index)
            setLoadedCount(getLoadedCount() - 1)
            // The removal is reported at the data index after the data and the loaded count have
            // both been updated.
            notifyItemRemoved(index)
        }
    }

    /**
     * bind shop info
     */
    private fun bindGoodItem(itemView: View, good: RecommendGood) {
        val ivImage = itemView.findViewById<SquareImageView>(R.id.iv_image)
        val crossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        // Requests a 500x500 image, center-cropped with 10px rounded corners and cross-faded in.
        Glide.with(ivImage).asDrawable().load(good.pic_url)
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                .transform(CenterCrop(), RoundedCorners(10))
                .override(500)
                .into(ivImage)
        itemView.findViewById<TextView>(R.id.tv_title).text = good.title
        val tvCoupon = itemView.findViewById<TextView>(R.id.tv_coupon)
        // Each optional view is shown or hidden on both branches because holders are recycled and
        // would otherwise keep another good's visibility.
        if (good.ticket_text.isNotEmpty()) {
            tvCoupon.text = good.ticket_text
            tvCoupon.show()
        } else {
            tvCoupon.hide()
        }
        val tvKickBack = itemView.findViewById<TextView>(R.id.tv_kick_back)
        if (good.rc_text.isNotEmpty()) {
            tvKickBack.text = good.rc_text
            tvKickBack.show()
        } else {
            tvKickBack.hide()
        }
        itemView.findViewById<TextView>(R.id.tv_new_price).text = StringUtils.formatPrice(good.price_str)
        val tvOldPrice = itemView.findViewById<RichText>(R.id.tv_old_price)
        if (good.del_price_str.isNotEmpty()) {
            // Strike-through is added to the paint flags already set.
            tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // The old price is shown with a yuan sign in front.
            tvOldPrice.setRichText(RichText.create("", arrayListOf(), "￥${good.del_price_str}"))
            tvOldPrice.show()
        } else {
            tvOldPrice.hide()
        }
        val tvRemind = itemView.findViewById<TextView>(R.id.tv_remind)
        if (good.sales_txt.isNotEmpty()) {
            tvRemind.show()
            tvRemind.text = good.sales_txt
        } else {
            tvRemind.hide()
        }
    }
}
