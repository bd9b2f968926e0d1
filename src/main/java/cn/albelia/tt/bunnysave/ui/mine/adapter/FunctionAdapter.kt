/*
 * Fills each item_view_mine_function row from a CommonService: the title goes into the name view,
 * the subtitle into the status view, and the icon is loaded through ImageLoader; this adapter sets
 * no click handling.
 */
package cn.albelia.tt.bunnysave.ui.mine.adapter

import android.widget.ImageView

import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.CommonService

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import framework.app.base.common.general.util.image.ImageLoader

/**
 * 我的--更多功能adapter
 */
class FunctionAdapter : BaseQuickAdapter<CommonService, BaseViewHolder>(R.layout.item_view_mine_function) {

    override fun convert(holder: BaseViewHolder, item: CommonService) {
        holder.setText(R.id.tv_service_name, item.title)
        holder.setText(R.id.tv_service_status, item.subtitle)
        ImageLoader.load(holder.getView<ImageView>(R.id.icon), item.icon)
    }
}
