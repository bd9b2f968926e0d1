/*
 * Turns a tap on a privilege item into a call on the groups adapter's listener, passing the tapped
 * item, its position and the name of the group this instance was built for.
 */
package app.ui.privilege;

import cn.albelia.tt.bunnysave.model.beans.Privilege;
import cn.albelia.tt.bunnysave.model.beans.PrivilegesGroup;
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewAdapter;
import cn.albelia.tt.bunnysave.ui.privilege.adapter.PrivilegeGroupsAdapter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：权益点击回调
 */
public final class PrivilegeClickListener implements BaseRecyclerViewAdapter.OnItemClickListener<Privilege> {
    public final PrivilegeGroupsAdapter adapter;
    public final PrivilegesGroup group;

    public PrivilegeClickListener(PrivilegeGroupsAdapter adapter, PrivilegesGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onItemClick(@NotNull Privilege data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The listener is looked up on each click, so one set on the adapter later is still used.
        adapter.getListener().onPrivilegeClick(data, group.getName(), position);
    }
}
