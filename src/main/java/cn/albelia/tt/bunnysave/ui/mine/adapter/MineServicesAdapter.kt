/*
 * Fills each item_view_mine_service row from a CommonService with only its title and its icon,
 * which is loaded through ImageLoader; unlike the function list it shows no subtitle, and it sets
 * no click listener.
 */
package cn.albelia.tt.bunnysave.ui.mine.adapter

import android.widget.ImageView

import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.CommonService

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import framework.app.base.common.general.util.image.ImageLoader

/**
 * 我的-服务adapter
 */
class MineServicesAdapter : BaseQuickAdapter<CommonService, BaseViewHolder>(R.layout.item_view_mine_service) {

    override fun convert(holder: BaseViewHolder, item: CommonService) {
        holder.setText(R.id.tv_service_name, item.title)
        ImageLoader.load(holder.getView<ImageView>(R.id.icon), item.icon)
    }
}
