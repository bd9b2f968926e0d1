/*
 * Binds recommended goods into grid cells and turns a tap on a cell into a route call. Each item
 * fills one image, a title and a price label from its fields. A tap passes the tapped item's
 * target to AppRouter along with the adapter's context.
 */
package cn.albelia.tt.bunnysave.ui.shop

import android.widget.ImageView
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.RecommendGood
import cn.albelia.tt.bunnysave.ui.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import common.core.router.AppRouter
import framework.app.base.common.general.util.image.loadImage

class ShopAdapter : BaseAdapter<RecommendGood, BaseViewHolder>(R.layout.item_shop_temporary) {
        override fun convert(holder: BaseViewHolder, item: RecommendGood) {
            // The base adapter's binding runs before the three views below are set.
            super.convert(holder, item)

            holder.getView<ImageView>(R.id.iv_details).loadImage(item.pic_url)
            holder.setText(R.id.tv_name,item.title)
            holder.setText(R.id.tv_price,item.price_str)

        }
    init {
        // The click position indexes straight into data, so it must match the bound list at click
        // time.
        setOnItemClickListener { adapter, view, position ->
            data[position].let { recommendGood ->
                 context.let { AppRouter.route(it, recommendGood.target) }

            }

        }

    }
    }
