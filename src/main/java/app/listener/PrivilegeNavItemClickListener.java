/*
 * Keeps the privilege tab's group navigation and its list in step. A tap on a group marks that
 * position as selected in the fragment's nav adapter, then scrolls the list through the
 * LinearLayoutManager handed in.
 */
package app.listener;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.albelia.tt.bunnysave.model.beans.PrivilegesGroup;
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewAdapter;
import cn.albelia.tt.bunnysave.ui.privilege.PrivilegeTabFragment;

import org.jetbrains.annotations.NotNull;

public final class PrivilegeNavItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener<PrivilegesGroup> {

    public final PrivilegeTabFragment tabFragment;

    public final LinearLayoutManager layoutManager;

    public PrivilegeNavItemClickListener(PrivilegeTabFragment tabFragment, LinearLayoutManager layoutManager) {
        this.tabFragment = tabFragment;
        this.layoutManager = layoutManager;
    }


    /**
     * @param item     对应的项目
     * @param position 项目位置
     */
    @Override
    public void onItemClick(@NotNull PrivilegesGroup item, int position) {

        // 选中的标签下标
        int realIndex = position;
        // 选择同步更新下
        tabFragment.mNavAdapter.updateSelection(realIndex);
        // 通知视图滚动到下一个位置
        layoutManager.scrollToPositionWithOffset(realIndex + 1, 0);
    }
}
