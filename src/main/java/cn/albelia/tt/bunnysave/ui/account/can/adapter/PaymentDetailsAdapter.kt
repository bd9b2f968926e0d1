/*
 * Binds each PaymentDetails group as a header with its title, expense and income, above a nested
 * vertical list of that group's MonthlyPayment entries drawn by MonthlyPaymentDetailsAdapter.
 */
package cn.albelia.tt.bunnysave.ui.account.can.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.MonthlyPayment
import cn.albelia.tt.bunnysave.model.beans.PaymentDetails
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PaymentDetailsAdapter : BaseQuickAdapter<PaymentDetails, BaseViewHolder>(R.layout.item_payment_details) {

    override fun convert(holder: BaseViewHolder, item: PaymentDetails) {
        //内嵌列表
        val nestedRecyclerView = holder.getView<RecyclerView>(R.id.nested_recyclerview)
        // A fresh nested adapter and layout manager are made on every bind. A recycled holder
        // therefore never keeps the rows of the group it showed before.
        val adapter = MonthlyPaymentDetailsAdapter()

        holder.setText(R.id.tv_payment_time, item.title)
        // The labels prefix the raw expend and income values, and no number formatting is done
        // here.
        holder.setText(R.id.tv_expend, "支出￥${item.expend}")
        holder.setText(R.id.tv_income, "收入${item.income}")

        //从上到下排列
        nestedRecyclerView.layoutManager = LinearLayoutManager(context)
        nestedRecyclerView.adapter = adapter
        adapter.setNewData(item.list as MutableList<MonthlyPayment>)
    }
}
