/*
 * Supplies pages for a banner view from the com.zhpan bannerview library. Each PrivilegeService
 * becomes one page that shows its icon. A tap on the page reports the service and its position to
 * the listener passed in at construction. The adapter's bindData only forwards to the inner
 * ViewHolder, which does all the view work.
 */
package cn.albelia.tt.bunnysave.ui.privilege.adapter

import android.view.View
import android.view.ViewGroup

import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.PrivilegeService
import cn.albelia.tt.bunnysave.widget.RoundCoordinateImageView

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import framework.app.base.common.general.util.image.load

class PrivilegeBannerAdapter(val listener: OnPrivilegeServiceClickListener) :
    BaseBannerAdapter<PrivilegeService>() {

    override fun bindData(
        holder: BaseViewHolder<PrivilegeService>,
        data: PrivilegeService,
        position: Int,
        pageSize: Int
    ) {
        holder.bindData(data, position, pageSize)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        itemView: View,
        viewType: Int
    ): BaseViewHolder<PrivilegeService> {
        return ViewHolder(itemView)
    }


    override fun getLayoutId(viewType: Int) = R.layout.item_view_privilege_banner



    /**
     * Inner, so the click handler can reach the outer adapter's listener.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder<PrivilegeService>(itemView) {
        override fun bindData(data: PrivilegeService, position: Int, size: Int) {
            itemView.apply {
                // The image view is looked up on each bind rather than kept in the holder.
                val bannerImg: RoundCoordinateImageView = findViewById(R.id.banner_image)
                bannerImg.load(data.icon)
                // The click listener is replaced on each bind, so a recycled page reports the
                // service and position it currently shows.
                setOnClickListener {
                    listener.onBannerClick(data, position)
                }
            }
        }

    }

    interface OnPrivilegeServiceClickListener {
        fun onBannerClick(service: PrivilegeService, position: Int)
    }
}
