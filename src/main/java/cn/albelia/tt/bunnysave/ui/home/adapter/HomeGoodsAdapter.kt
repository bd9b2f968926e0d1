/*
 * Binds the home goods list, whose rows are one of three kinds chosen by each HomeShopBean's
 * itemType: the app's own goods, image-only goods, and native ads. The init block ties each kind
 * to its layout, and convert dispatches on the holder's view type to fill the row. removeAd takes
 * a native ad row out by matching its advertising value. Optional labels on a goods card are
 * hidden when empty, because a recycled holder would otherwise keep the text from an earlier row.
 */
package cn.albelia.tt.bunnysave.ui.home.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView

import app.home.shop.model.HomeShopBean
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import cn.briletia.gumpert.common.utils.StringUtils
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.RecommendGood
import cn.albelia.tt.bunnysave.ui.BaseMultiAdapter
import cn.albelia.tt.bunnysave.widget.RichText

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import app.sdk.core.ad.NativeAdHelper
import framework.app.base.common.general.util.image.loadImageByWidth
import framework.app.base.basic.general.common.hide
import framework.app.base.basic.general.common.show

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import kotlinx.android.synthetic.main.item_view_mine_showcase.view.*

class HomeGoodsAdapter : BaseMultiAdapter<HomeShopBean, BaseViewHolder>() {
    // These itemType values are set on HomeShopBean, and each needs a layout registered in init.
    // HomeShowcaseViewModel builds TYPE_MINE and TYPE_AD rows.
    companion object {
        const val TYPE_MINE = 1
        const val TYPE_GOODS = 2
        const val TYPE_AD = 3
    }

    init {
        addItemType(TYPE_MINE, R.layout.item_view_mine_showcase)
        addItemType(TYPE_GOODS, R.layout.item_view_home_goods)
        addItemType(TYPE_AD, R.layout.item_view_home_goods_ad)
    }

    override fun convert(holder: BaseViewHolder, item: HomeShopBean) {
        when (holder.itemViewType) {
            TYPE_MINE -> {
                // A TYPE_MINE item must carry good; a null good throws here.
                bindRecommendGood(holder.itemView, item.good!!)
            }
            TYPE_GOODS -> {
                val recommendGood = item.goodAd
                if (recommendGood != null) {
                    recommendGood.icon?.let {
                        val imageView = holder.itemView.findViewById<ImageView>(R.id.image)
                        // The target width is half the screen less 40dp. On a 1080px screen at
                        // density 3 that is (1080 - 120) / 2 = 480px.
                        imageView.loadImageByWidth(
                            it,
                            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) / 2
                        )
                    }
                }
            }
            TYPE_AD -> {
                item.nativeAd?.let {
                    // The ad view is bound into the row's ad_container. A row with no nativeAd is
                    // left unbound.
                    NativeAdHelper.bind(
                        it,
                        holder.itemView.findViewById(R.id.ad_container)
                    )
                }
            }
        }
    }

    fun removeAd(currentAd: NebulaeNativeAd?) {
        // Finds the first row whose ad has the same advertising value. With no match, find is
        // null, indexOf gives -1 and nothing changes.
        val find = data.find {
            it.nativeAd?.advertising == currentAd?.advertising
        }
        val index = data.indexOf(find)
        if (index >= 0) {
            data.removeAt(index)
            // Notifying only this removal lets the list take out that one row and shift the rows
            // below it.
            notifyItemRemoved(index)
        }
    }

    /**
     * 绑定商品数据
     */
    private fun bindRecommendGood(view: View, data: RecommendGood) {
        val requestOptions = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        // The image is center-cropped, then given 10px rounded corners, sized to 500px by
        // override, and cross-faded in.
        Glide.with(view.iv_image)
            .asDrawable()
            .load(data.pic_url)
            .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
            .transform(
                CenterCrop(),
                RoundedCorners(10)
            )
            .override(500)
            .into(view.iv_image)
        view.tv_title.text = data.title
        if (data.ticket_text.isNotEmpty()) {
            view.tv_coupon.text = data.ticket_text
            view.tv_coupon.show()
        } else {
            view.tv_coupon.hide()
        }
        if (data.rc_text.isNotEmpty()) {
            view.tv_kick_back.text = data.rc_text
            view.tv_kick_back.show()
        } else {
            view.tv_kick_back.hide()
        }
        view.tv_new_price.text = StringUtils.formatPrice(data.price_str)
        if (data.del_price_str.isNotEmpty()) {
            // Strike-through is added to the other paint flags.
            view.tv_old_price.paint.flags = view.tv_old_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // The old price text gets a ￥ prefix before RichText wraps it.
            view.tv_old_price.setRichText(
                RichText.create("", arrayListOf(), "￥${data.del_price_str}")
            )
            view.tv_old_price.show()
        } else {
            view.tv_old_price.hide()
        }
        if (data.sales_txt.isNotEmpty()) {
            view.tv_remind.show()
            view.tv_remind.text = data.sales_txt
        } else {
            view.tv_remind.hide()
        }
    }

}
