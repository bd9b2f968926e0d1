/*
 * Shows CommonService entries in rows inflated from item_mall_top_recommend, letting the base
 * adapter bind first and then loading each entry's icon into the row image.
 */
package cn.albelia.tt.bunnysave.ui.mall.adapter

import android.widget.ImageView
import framework.app.base.common.general.util.image.load
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.CommonService
import cn.albelia.tt.bunnysave.ui.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MallTopAdapter : BaseAdapter<CommonService, BaseViewHolder>(R.layout.item_mall_top_recommend) {

    override fun convert(holder: BaseViewHolder, item: CommonService) {
        super.convert(holder, item)
        holder.getView<ImageView>(R.id.image).load(item.icon)
    }

}
