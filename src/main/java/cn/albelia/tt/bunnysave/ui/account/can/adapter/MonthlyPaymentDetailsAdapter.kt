/*
 * Binds each MonthlyPayment as a row showing its icon, title, settle time and amount string, and
 * hides the divider under the last row so the list ends without a trailing line.
 */
package cn.albelia.tt.bunnysave.ui.account.can.adapter

import android.view.View
import android.widget.ImageView
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.MonthlyPayment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import framework.app.base.basic.general.common.hide
import framework.app.base.basic.general.common.show
import framework.app.base.common.general.util.image.load

/**
 * 收入和支出明细适配器
 */
class MonthlyPaymentDetailsAdapter : BaseQuickAdapter<MonthlyPayment, BaseViewHolder>(R.layout.item_monthly_payment_details) {

    /**
     * The text fields take the item's strings as they are, with no formatting here.
     */
    override fun convert(holder: BaseViewHolder, item: MonthlyPayment) {
        //加载图片
        holder.getView<ImageView>(R.id.image).load(item.icon)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_time, item.rc_settle_at)
        holder.setText(R.id.tv_money, item.amount_str)

        // Every other row shows the divider again, as a recycled holder may have been last before.
        if (holder.layoutPosition == data.size - 1) {
            // With three rows, only position 2 equals data.size - 1 and hides its divider, while
            // positions 0 and 1 show theirs.
            holder.getView<View>(R.id.div).hide()
        } else {
            holder.getView<View>(R.id.div).show()
        }
    }
}
