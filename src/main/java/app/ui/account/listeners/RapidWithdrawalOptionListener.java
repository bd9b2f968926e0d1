/*
 * Reacts to a selection in the withdrawal options list by unchecking the rapid-withdrawal radio
 * button on the owning activity.
 */
package app.ui.account.listeners;

import android.widget.RadioButton;

import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.ui.account.can.WithdrawalActivity;
import cn.albelia.tt.bunnysave.ui.account.can.adapter.WithdrawalOptionsAdapter;

public final class RapidWithdrawalOptionListener implements WithdrawalOptionsAdapter.SelectedOptionListener {

    public final WithdrawalActivity activity;

    public RapidWithdrawalOptionListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(boolean isRapid) {
        // The isRapid flag is ignored; every selection unchecks the button. The cast expects the
        // cached view to be a RadioButton.
        RadioButton rapidWithdrawalRb = (RadioButton) activity.getCachedView(R.id.rb_rapid_withdrawal);
        rapidWithdrawalRb.setChecked(false);
    }
}
