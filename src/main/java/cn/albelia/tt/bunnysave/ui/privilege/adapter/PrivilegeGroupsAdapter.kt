/*
 * Lists privilege groups, and each row holds its own three-column grid of that group's privileges.
 * Every call to convert builds a fresh PrivilegeGroupItemsAdapter for the row. Taps in the grid go
 * through a PrivilegeClickListener built from this adapter and the row's group.
 */
package cn.albelia.tt.bunnysave.ui.privilege.adapter

import androidx.recyclerview.widget.GridLayoutManager

import app.ui.privilege.PrivilegeClickListener

import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.Privilege
import cn.albelia.tt.bunnysave.model.beans.PrivilegesGroup
import cn.albelia.tt.bunnysave.ui.BaseAdapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlinx.android.synthetic.main.item_view_privilege_group.view.*

class PrivilegeGroupsAdapter(val listener: OnPrivilegeClickListener) :
    BaseAdapter<PrivilegesGroup, BaseViewHolder>(R.layout.item_view_privilege_group) {
    override fun convert(holder: BaseViewHolder, item: PrivilegesGroup) {
        super.convert(holder, item)
        // A new inner adapter on each bind, so a recycled row never keeps another group's items.
        val adapter = PrivilegeGroupItemsAdapter()
        holder.itemView.apply {
            items_recycler_view.layoutManager = GridLayoutManager(context, 3)
            items_recycler_view.adapter = adapter
            adapter.replaceData(item.privileges)
            adapter.setOnItemClickListener(PrivilegeClickListener(this@PrivilegeGroupsAdapter, item))
        }
    }

    interface OnPrivilegeClickListener{
        fun onPrivilegeClick(privilege: Privilege, groupName: String, position: Int)
    }
}
