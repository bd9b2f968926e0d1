/*
 * Binds each CommonService to a tab item showing its icon, title and an optional badge, and on tap
 * passes the item's target to AppRouter.route.
 */
package cn.albelia.tt.bunnysave.ui.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.CommonService

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import common.core.router.AppRouter
import framework.app.base.common.general.util.image.ImageLoader

/**
 * 活动
 */
class ActivityAdapter : BaseQuickAdapter<CommonService, BaseViewHolder>(R.layout.item_view_mine_tabs) {
    init {
        // Reads data[position] when the click happens, so the route follows the list as it stands
        // at that moment.
        setOnItemClickListener { _, _, position ->
            AppRouter.route(context, data[position].target)
        }
    }

    override fun convert(holder: BaseViewHolder, item: CommonService) {
        ImageLoader.load(holder.getView<ImageView>(R.id.iv_tab_icon), item.icon)
        holder.setText(R.id.tv_tab_title, item.title)

        // Both branches set visibility because item views are reused; without the GONE branch a
        // recycled row could keep an earlier item's badge.
        if (item.flag.isNotEmpty()) {
            holder.getView<TextView>(R.id.tv_badge).text = item.flag
            holder.getView<TextView>(R.id.tv_badge).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_badge).visibility = View.GONE
        }
    }
}
