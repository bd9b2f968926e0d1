/*
 * Drives a list of group names used for navigation, with one selected position. The selected row
 * shows the iv_bkg background, and the rows directly above and below it get the UP and DOWN text
 * states. updateSelection moves the selection and refreshes every row whose state can change. bind
 * then picks each row's state from its distance to selectedPosition.
 */
package cn.albelia.tt.bunnysave.ui.privilege.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.PrivilegesGroup
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewAdapter
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewHolder
import cn.albelia.tt.bunnysave.widget.PrivilegeNavTextView

import framework.app.base.basic.general.common.hide
import framework.app.base.basic.general.common.show

import kotlinx.android.synthetic.main.item_view_privilege_nav.view.*

class PrivilegeNavAdapter :
    BaseRecyclerViewAdapter<PrivilegesGroup, PrivilegeNavAdapter.GroupsViewHolder>() {

    // 当前选定组的位置
    private var selectedPosition = 0


    // Refreshes the old and new selected rows plus each existing neighbour of both, because those
    // neighbours switch between UP/DOWN and NEITHER. For example, moving from 2 to 5 in a 7-item
    // list notifies 2, 5, 3, 1, 6 and 4. Selecting the current position again only repeats the
    // same notifications.
    fun updateSelection(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(selectedPosition)
        if (previous < mDataList.size - 1) {
            notifyItemChanged(previous + 1)
        }
        if (previous > 0) {
            notifyItemChanged(previous - 1)
        }
        if (selectedPosition < mDataList.size - 1) {
            notifyItemChanged(selectedPosition + 1)
        }
        if (selectedPosition > 0) {
            notifyItemChanged(selectedPosition - 1)
        }
    }

    inner class GroupsViewHolder(itemView: View) : BaseRecyclerViewHolder<PrivilegesGroup>(itemView) {
        override fun bind(data: PrivilegesGroup, position: Int) {
            itemView.apply {
                tv_group_name.text = data.name
                val state: PrivilegeNavTextView.STATE
                // Only the selected row shows the background; rows more than one position away get
                // NEITHER.
                if (position == selectedPosition) {
                    iv_bkg.show()
                    state = PrivilegeNavTextView.STATE.BOTH
                } else if (position == selectedPosition - 1) {
                    iv_bkg.hide()
                    state = PrivilegeNavTextView.STATE.UP
                } else if (position == selectedPosition + 1) {
                    iv_bkg.hide()
                    state = PrivilegeNavTextView.STATE.DOWN
                } else {
                    iv_bkg.hide()
                    state = PrivilegeNavTextView.STATE.NEITHER
                }
                tv_group_name.setState(state)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupsViewHolder{
        val mView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_view_privilege_nav, parent, false)
        return GroupsViewHolder(mView)
    }
}
