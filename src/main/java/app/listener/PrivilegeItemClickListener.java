/*
 * Handles a tap on a privilege icon. It first reports a click event under the icon-area label with
 * the item's title, then passes the item to the fragment's checkPrivilegeJump, which decides where
 * the privilege leads.
 */
package app.listener;

import cn.albelia.tt.bunnysave.model.beans.Privilege;
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewAdapter;
import cn.albelia.tt.bunnysave.ui.privilege.PrivilegeTabFragment;

import org.jetbrains.annotations.NotNull;

public final class PrivilegeItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener<Privilege> {

    public final PrivilegeTabFragment tabFragment;

    public PrivilegeItemClickListener(PrivilegeTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }


    /**
     * @param item     对应的项目
     * @param position 项目位置
     */
    @Override
    public void onItemClick(@NotNull Privilege item, int position) {

        tabFragment.reportCommonClickEvent("图标区", item.getTitle());

        tabFragment.checkPrivilegeJump(item);
    }
}
