/*
 * Lists withdrawal amounts as radio buttons in a RecyclerView and handles their mutual exclusion
 * by hand, since the rows are independent buttons rather than a RadioGroup. The selection is
 * tracked by the chosen option plus the holder last showing it. When another row is checked, the
 * remembered holder is unchecked before it is replaced. Listeners learn only that a choice
 * happened; callers read selectedOption to know which one.
 */
package cn.albelia.tt.bunnysave.ui.account.can.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import cn.briletia.gumpert.common.utils.StringUtils
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.WithdrawalOption
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewAdapter
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewHolder

class WithdrawalOptionsAdapter :
    BaseRecyclerViewAdapter<WithdrawalOption, WithdrawalOptionsAdapter.WithdrawalOptionViewHolder>() {
    private var selectedOptionListener: SelectedOptionListener? = null
    /**
     * This is the holder whose button gets unchecked when a different row is checked or
     * clearSelection is called.
     */
    private var selectedHolder: WithdrawalOptionViewHolder? = null
    var selectedOption: WithdrawalOption? = null
        private set

    fun setOnSelectedOptionListener(selectedOptionListener: SelectedOptionListener) {
        this.selectedOptionListener = selectedOptionListener
    }

    /**
     * Only the option is forgotten. selectedHolder stays set, so a later check still unchecks that
     * same holder first.
     */
    fun clearSelection() {
        if (selectedHolder != null) {
            selectedHolder!!.itemView.findViewById<RadioButton>(R.id.rb_button).isChecked = false
        }
        selectedOption = null
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): WithdrawalOptionViewHolder = WithdrawalOptionViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_view_withdrawal_option, parent, false)
    )

    inner class WithdrawalOptionViewHolder(itemView: View) :
        BaseRecyclerViewHolder<WithdrawalOption>(itemView) {
        override fun bind(
            data: WithdrawalOption,
            position: Int,
        ) {

            itemView.findViewById<RadioButton>(R.id.rb_button).text =
                StringUtils.formatAmount("${data.money}元")
            // A rebound holder shows whether its own amount is the selected one, and that row
            // becomes the one a new choice unchecks.
            itemView.findViewById<RadioButton>(R.id.rb_button).setOnCheckedChangeListener(null)
            // The check state is set while the listener is detached, so restoring it is not
            // reported as a new choice. Matching is by money, not identity: if 50 was selected and
            // a new list containing 50 is bound, that row shows as checked.
            itemView.findViewById<RadioButton>(R.id.rb_button).isChecked = data.money == selectedOption?.money
            if (data.money == selectedOption?.money) {
                selectedHolder = this
                selectedOption = data
            }
            // Only a change to checked is acted on. Unchecking the previous holder triggers that
            // holder's own listener with false, which is ignored.
            itemView.findViewById<RadioButton>(R.id.rb_button).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // 取消上一个选中项
                    if (selectedHolder != null) {
                        selectedHolder!!.itemView.findViewById<RadioButton>(R.id.rb_button).isChecked =
                            false
                    }
                    // The listener is notified before selectedOption is updated, so reading
                    // selectedOption inside onSelected still gives the previous choice. The
                    // argument passed is always true here.
                    selectedOptionListener?.onSelected(isChecked)
                    selectedHolder = this
                    selectedOption = data
                }
            }

        }
    }

    interface SelectedOptionListener {
        fun onSelected(selected: Boolean)
    }

}
