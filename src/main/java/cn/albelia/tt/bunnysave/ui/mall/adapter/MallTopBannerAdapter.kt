/*
 * Supplies banner pages for CommonService entries, all inflated from one layout whatever the view
 * type, with each entry's icon loaded into the page's banner image.
 */
package cn.albelia.tt.bunnysave.ui.mall.adapter

import android.widget.ImageView
import framework.app.base.common.general.util.image.loadWithWidth
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.CommonService
import com.blankj.utilcode.util.ScreenUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class MallTopBannerAdapter : BaseBannerAdapter<CommonService>() {

    override fun bindData(holder: BaseViewHolder<CommonService>, data: CommonService, position: Int, pageSize: Int) {
        holder.itemView.findViewById<ImageView>(R.id.banner_image).apply {
            // The target width for the icon is the full screen width.
            loadWithWidth(data.icon, ScreenUtils.getScreenWidth(), true)
        }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_view_home_top_banner


}
