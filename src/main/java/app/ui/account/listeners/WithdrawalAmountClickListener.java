/*
 * Turns a click on a withdrawal amount option into an analytics event on the owning activity,
 * sending a fixed element label and the option's money value.
 */
package app.ui.account.listeners;

import cn.albelia.tt.bunnysave.model.beans.WithdrawalOption;
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewAdapter;
import cn.albelia.tt.bunnysave.ui.account.can.WithdrawalActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WithdrawalAmountClickListener implements BaseRecyclerViewAdapter.OnItemClickListener<WithdrawalOption> {

    public final WithdrawalActivity activity;

    public WithdrawalAmountClickListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NotNull WithdrawalOption item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The position is not used, and no selection state changes here. String.valueOf makes the
        // tracked value text, so the money is reported as a string.
        activity.trackElementClick("提现额度位", String.valueOf(item.getMoney()));
    }
}
