/*
 * Renders a showcase row for a recommended good: an image loaded by Glide, the title, optional
 * coupon and kick-back labels, a formatted price, and an optional old-price line built as rich
 * text with the supplier logo. Each optional view is shown when its text is non-empty and hidden
 * otherwise, so a recycled row does not keep a previous item's labels.
 */
package cn.albelia.tt.bunnysave.ui.mine.holder

import android.view.View
import android.widget.TextView

import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.briletia.gumpert.common.utils.StringUtils
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.RecommendGood
import cn.albelia.tt.bunnysave.widget.RichText
import cn.albelia.tt.bunnysave.widget.SquareImageView

import com.bumptech.glide.Glide

import framework.app.base.basic.general.common.hide
import framework.app.base.basic.general.common.show

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

class ShowcaseGoodHolder(itemView: View) : BaseShowCaseViewHolder(itemView) {
    override fun bind(data: SatelLinkDataWrapper<RecommendGood>, position: Int) {
        // A wrapper without data leaves the row untouched, so the row can still show a previous
        // item's content.
        val item = data.data ?: return
        val options = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

        // Loads pic_url with a cross-fade, center-crops it, rounds its corners with a 10-pixel
        // radius, and requests a 500 by 500 target size.
        Glide.with(itemView.findViewById<SquareImageView>(R.id.iv_image)).asDrawable().load(item.pic_url)
            .transition(DrawableTransitionOptions.withCrossFade(options))
            .transform(CenterCrop(), RoundedCorners(10))
            .override(500)
            .into(itemView.findViewById<SquareImageView>(R.id.iv_image))
        itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        if (item.ticket_text.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_coupon).text = item.ticket_text
            itemView.findViewById<TextView>(R.id.tv_coupon).show()
        } else {
            itemView.findViewById<TextView>(R.id.tv_coupon).hide()
        }

        if (item.rc_text.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_kick_back).text = item.rc_text
            itemView.findViewById<TextView>(R.id.tv_kick_back).show()
        } else {
            itemView.findViewById<TextView>(R.id.tv_kick_back).hide()
        }

        itemView.findViewById<TextView>(R.id.tv_new_price).text = StringUtils.format(item.price_str)

        if (item.del_price_str.isNotEmpty()) {
            // The rich text gets an empty leading string, the supplier logo as its only image, and
            // a leading space followed by del_price_str and del_price_desc; for example, "¥20" and
            // "/pc" give " ¥20/pc".
            itemView.findViewById<RichText>(R.id.tv_old_price).setRichText(
                RichText.build("", listOf(item.supplier_logo),
                    " ${item.del_price_str}${item.del_price_desc}"
                )
            )
            itemView.findViewById<RichText>(R.id.tv_old_price).show()
        } else {
            itemView.findViewById<RichText>(R.id.tv_old_price).hide()
        }
    }
}
