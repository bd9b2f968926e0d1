/*
 * Shows money-saved records as rows holding a title and a money string. The pageable base adapter
 * holds the data list, and this class supplies only inflation and binding.
 */
package cn.albelia.tt.bunnysave.ui.account.can.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.WalletMoneySavedRecord
import cn.albelia.tt.bunnysave.ui.BasePageableRecyclerViewAdapter
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewHolder
import kotlinx.android.synthetic.main.item_view_wallet_money_saved_record.view.*

class WalletMoneySavedRecordAdapter :
    BasePageableRecyclerViewAdapter<WalletMoneySavedRecord, WalletMoneySavedRecordAdapter.WalletMoneySavedRecordViewHolder>() {

    // There is only one view type, so every row inflates the same layout. attachToRoot is false
    // because RecyclerView attaches the view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletMoneySavedRecordViewHolder {
        return WalletMoneySavedRecordViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_view_wallet_money_saved_record, parent, false
            )
        )
    }

    class WalletMoneySavedRecordViewHolder(itemView: View) :
        BaseRecyclerViewHolder<WalletMoneySavedRecord>(itemView) {

        /**
         * Both fields are written on every bind, so a recycled row never shows the previous
         * record's text. The position is not used.
         */
        override fun bind(data: WalletMoneySavedRecord, position: Int) {
            itemView.tv_type.text = data.title
            itemView.tv_amount.text = data.money
        }
    }
}
