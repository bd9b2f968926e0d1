/*
 * Lists wallet records of one kind, fixed when the adapter is built, and shows a single
 * placeholder row when there are no records. getItemCount and getItemViewType both check
 * mDataList. An empty list gives one row of emptyViewType, and otherwise every row takes
 * recordType.value. onCreateViewHolder turns that type into a matching holder and layout. Each
 * record holder checks the record's runtime class before binding and leaves the row untouched when
 * the class does not match.
 */
package cn.albelia.tt.bunnysave.ui.account.can.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.BaseWalletRecord
import cn.albelia.tt.bunnysave.model.beans.WalletRecordType
import cn.albelia.tt.bunnysave.model.beans.ReceiptRecord
import cn.albelia.tt.bunnysave.model.beans.TaskRewardRecord
import cn.albelia.tt.bunnysave.model.beans.WithdrawalRecord
import cn.albelia.tt.bunnysave.ui.BasePageableRecyclerViewAdapter
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewHolder
import framework.app.base.basic.general.common.hide
import framework.app.base.common.general.util.image.load
import framework.app.base.basic.general.common.show
import kotlinx.android.synthetic.main.item_view_wallet_receipt_record.view.*
import kotlinx.android.synthetic.main.item_view_wallet_withdrawal_record.view.*

class WalletRecordAdapter(type: WalletRecordType) :
    BasePageableRecyclerViewAdapter<BaseWalletRecord, WalletRecordAdapter.WalletRecordViewHolder>() {

    // Decides the view type of every non-empty row, so every record in this adapter is drawn by
    // the same holder class whatever its runtime class.
    val recordType: WalletRecordType = type

    // onCreateViewHolder tests this value first, so it must differ from every
    // WalletRecordType.value, or records of that type would inflate the empty layout.
    private val emptyViewType = -1

    // Example: an empty list gives 1, the placeholder, while a list of five records gives the
    // base's count.
    override fun getItemCount(): Int {
        if (mDataList.isEmpty()) {
            return 1
        }
        return super.getItemCount()
    }

    // The position is ignored because all rows share one type, either the placeholder type or
    // recordType.value.
    override fun getItemViewType(position: Int): Int {
        if (mDataList.isEmpty()) {
            return emptyViewType
        }
        return recordType.value
    }

    // The placeholder has no record behind it, so binding is skipped; reading mDataList[0] on an
    // empty list would throw. Records bind through the base, which attaches the item click.
    override fun onBindViewHolder(holder: WalletRecordViewHolder, position: Int) {
        if (getItemViewType(position) != emptyViewType) {
            super.onBindViewHolder(holder, position)
        }
    }


    // The else branch falls back to the receipt layout for any view type not listed.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletRecordViewHolder {
        return when (viewType) {
            emptyViewType -> {
                EmptyViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.view_default_no_data, parent,
                        false
                    )
                )
            }
            WalletRecordType.RECEIPT.value -> {
                ReceiptRecordViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_view_wallet_receipt_record,
                        parent,
                        false
                    )
                )
            }
            WalletRecordType.TASK.value -> {
                TaskRewardRecordViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_view_wallet_task_reward_record,
                        parent,
                        false
                    )
                )
            }
            WalletRecordType.WITHDRAWAL.value -> {
                WithdrawalRecordViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_view_wallet_withdrawal_record,
                        parent,
                        false
                    )
                )
            }
            else -> {
                ReceiptRecordViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_view_wallet_receipt_record,
                        parent,
                        false
                    )
                )
            }
        }
    }

    // Gives the four holders one common type, so the adapter's generic parameter covers all of
    // them.
    abstract inner class WalletRecordViewHolder(itemView: View) :
        BaseRecyclerViewHolder<BaseWalletRecord>(itemView)

    inner class ReceiptRecordViewHolder(itemView: View) : WalletRecordViewHolder(itemView) {

        override fun bind(data: BaseWalletRecord, position: Int) {
            // A record of another class returns before any view is written, so the row keeps
            // whatever it last showed.
            if (data !is ReceiptRecord) {
                return
            }

            itemView.tv_receipt_title.apply {
                text = data.title
            }
            itemView.tv_receipt_amount.apply {
                text = data.amount_str
            }
            itemView.tv_receipt_time.apply {
                text = data.rc_settle_at
            }
            itemView.tv_receipt_detail.apply {
                text = data.describe
            }


            //加载图片
            val receiptIcon = itemView.iv_receipt_icon
            receiptIcon.load(data.icon, needPlaceHolder = true)
        }
    }

    inner class TaskRewardRecordViewHolder(itemView: View) : WalletRecordViewHolder(itemView) {
        /**
         * Uses the tv_receipt_* ids from the receipt layout's synthetic import, so
         * item_view_wallet_task_reward_record must contain views with those ids. It sets no detail
         * text and no icon.
         */
        override fun bind(data: BaseWalletRecord, position: Int) {
            if (data !is TaskRewardRecord) {
                return
            }

            itemView.tv_receipt_title.apply {
                text = data.title
            }
            itemView.tv_receipt_amount.apply {
                text = data.amount_str
            }
            itemView.tv_receipt_time.apply {
                text = data.rc_settle_at
            }
        }
    }

    inner class WithdrawalRecordViewHolder(itemView: View) : WalletRecordViewHolder(itemView) {
        override fun bind(data: BaseWalletRecord, position: Int) {
            if (data !is WithdrawalRecord) {
                return
            }

            itemView.tv_withdrawal_title.text = data.title
            itemView.tv_withdrawal_amount.text = data.amount_str
            // The withdrawal time comes from updated_at, not rc_settle_at as in the other rows.
            itemView.tv_withdrawal_time.text = data.updated_at

            // Both branches set the visibility, because a recycled holder may have hidden or shown
            // the detail for an earlier record.
            if (data.describe.isNotEmpty()) {
                itemView.tv_withdrawal_detail.text = data.describe
                itemView.tv_withdrawal_detail.show()
            } else {
                itemView.tv_withdrawal_detail.hide()
            }

            // Status 1 gets the orange colour, 2 gets black, and any other value, including
            // unknown ones, gets grey. Every branch sets a colour, so recycled rows never keep an
            // old one.
            when (data.status) {
                1 -> {
                    itemView.tv_withdrawal_title.setTextColor(Color.parseColor("#ed7535"))
                }
                2 -> {
                    itemView.tv_withdrawal_title.setTextColor(Color.BLACK)
                }
                else -> {
                    itemView.tv_withdrawal_title.setTextColor(Color.parseColor("#aeaeae"))
                }
            }
        }
    }

    // Binds nothing. onBindViewHolder already skips the placeholder position, so this bind is not
    // reached through it.
    inner class EmptyViewHolder(itemView: View) : WalletRecordViewHolder(itemView) {
        override fun bind(data: BaseWalletRecord, position: Int) {
        }
    }
}
