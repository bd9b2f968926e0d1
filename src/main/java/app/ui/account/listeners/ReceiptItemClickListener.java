/*
 * Handles clicks on wallet record items shown in the receipt list. Only ReceiptRecord items act:
 * their target is passed to AppRouter together with the activity hosting the receipt component.
 * Other record types and the position are ignored.
 */
package app.ui.account.listeners;

import androidx.fragment.app.FragmentActivity;

import common.core.router.AppRouter;

import cn.albelia.tt.bunnysave.model.beans.BaseWalletRecord;
import cn.albelia.tt.bunnysave.model.beans.ReceiptRecord;
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewAdapter;
import cn.albelia.tt.bunnysave.ui.account.can.WalletRecordFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ReceiptItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener<BaseWalletRecord> {

    public final WalletRecordFragment.Receipt receipt;

    public ReceiptItemClickListener(WalletRecordFragment.Receipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void onItemClick(@NotNull BaseWalletRecord item, int position) {
        // This Kotlin intrinsic fails fast with an exception naming item if a null slips past the
        // annotation.
        Intrinsics.checkNotNullParameter(item, "item");
        // Other BaseWalletRecord subtypes fall through, so the click does nothing for them.
        if (item instanceof ReceiptRecord) {
            FragmentActivity activity = receipt.getActivity();
            // Navigation needs an activity, so the click is dropped when none is returned.
            if (activity != null) {
                AppRouter.INSTANCE.navigate(activity, ((ReceiptRecord) item).getTarget());
            }
        }
    }
}
