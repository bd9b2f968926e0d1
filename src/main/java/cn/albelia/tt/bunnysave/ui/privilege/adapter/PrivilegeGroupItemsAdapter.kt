/*
 * Shows the privileges of one group as cards, each with a title, a caption, an icon loaded from
 * pic_url and an optional tag; every holder inflates item_view_privilege. PrivilegeGroupsAdapter
 * creates one of these per group row and sets its click listener.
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

class PrivilegeGroupItemsAdapter : BaseRecyclerViewAdapter<Privilege, PrivilegeGroupItemsAdapter.GroupItemsHolder>() {

    inner class GroupItemsHolder(itemView: View) : BaseRecyclerViewHolder<Privilege>(itemView) {
        override fun bind(data: Privilege, position: Int) {
            itemView.apply {
                tv_service_name.text = data.title
                tv_service_caption.text = data.subhead
                iv_service_icon.load(data.pic_url)
                // An empty flag hides the tag with GONE, so it takes no space; setting visibility
                // in both branches also resets a recycled card that showed a tag before.
                if(data.flag.isNotEmpty()){
                    tv_tag.text = data.flag
                    tv_tag.visibility = View.VISIBLE
                }else{
                    tv_tag.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupItemsHolder{
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_view_privilege, parent, false)
        return GroupItemsHolder(mView)
    }


}
