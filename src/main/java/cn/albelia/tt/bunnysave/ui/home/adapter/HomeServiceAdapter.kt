/*
 * Shows each privilege as an icon, a title and a flag label, hiding the label when its flag text
 * is empty.
 */
package cn.albelia.tt.bunnysave.ui.home.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.Privilege

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import framework.app.base.basic.general.common.visible
import framework.app.base.common.general.util.image.loadImage
import framework.app.base.basic.general.common.hide

class HomeServiceAdapter : BaseQuickAdapter<Privilege, BaseViewHolder>(
    R.layout.item_home_service
) {

    override fun convert(holder: BaseViewHolder, item: Privilege) {
        holder.getView<ImageView>(R.id.iv_icon).loadImage(item.pic_url)
        holder.setText(R.id.tv_title, item.title)
        // Both branches set visibility, so a recycled holder never keeps the state of its previous
        // row. The text is set either way.
        if (item.flag.isEmpty()) {
            holder.getView<TextView>(R.id.tv_flag).hide()
        } else {
            holder.getView<TextView>(R.id.tv_flag).visible()
        }
        holder.setText(R.id.tv_flag, item.flag)
    }

}
