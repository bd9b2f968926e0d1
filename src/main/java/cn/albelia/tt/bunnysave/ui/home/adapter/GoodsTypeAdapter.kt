/*
 * Binds each showcase group's title as a tab, coloring the tab at selectedPosition orange and the
 * others grey.
 */
package cn.albelia.tt.bunnysave.ui.home.adapter

import android.graphics.Color
import android.widget.TextView

import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.HomeShowcaseGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GoodsTypeAdapter : BaseQuickAdapter<HomeShowcaseGroup, BaseViewHolder>(
    R.layout.item_home_goods_type
) {
    /**
     * This is compared with the row's layout position only at bind time. After changing it, the
     * old and new rows must be rebound before their colors update.
     */
    var selectedPosition = 0
    override fun convert(holder: BaseViewHolder, item: HomeShowcaseGroup) {
        holder.setText(R.id.tv_type_title, item.title)
        if (selectedPosition == holder.layoutPosition) {
            holder.getView<TextView>(R.id.tv_type_title).setTextColor(Color.parseColor("#F25D1B"))
        } else {
            holder.getView<TextView>(R.id.tv_type_title).setTextColor(Color.parseColor("#666666"))
        }
    }
}
