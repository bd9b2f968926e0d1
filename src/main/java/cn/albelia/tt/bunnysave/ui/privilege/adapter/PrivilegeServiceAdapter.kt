/*
 * Binds a flat list of privileges to cards in item_view_privilege, setting title, caption, an icon
 * loaded from pic_url, and a tag shown only when flag is non-empty. Its holder does the same work
 * as PrivilegeGroupItemsAdapter's holder on the same layout.
 */
package cn.albelia.tt.bunnysave.ui.privilege.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.Privilege
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewAdapter
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewHolder

import framework.app.base.common.general.util.image.load

import kotlinx.android.synthetic.main.item_view_privilege.view.*

class PrivilegeServiceAdapter :
    BaseRecyclerViewAdapter<Privilege, PrivilegeServiceAdapter.PrivilegeServiceViewHolder>() {

    inner class PrivilegeServiceViewHolder(itemView: View) :
        BaseRecyclerViewHolder<Privilege>(itemView) {
        override fun bind(data: Privilege, position: Int) {
            itemView.apply {
                tv_service_name.text = data.title
                tv_service_caption.text = data.subhead
                iv_service_icon.load(data.pic_url)
                // Both branches set visibility, so a recycled card that showed a tag is hidden
                // again when the new item's flag is empty.
                if (data.flag.isNotEmpty()) {
                    tv_tag.text = data.flag
                    tv_tag.visibility = View.VISIBLE
                } else {
                    tv_tag.visibility = View.GONE
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivilegeServiceViewHolder {
        val mView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_view_privilege, parent, false)
        return PrivilegeServiceViewHolder(mView)
    }

}
