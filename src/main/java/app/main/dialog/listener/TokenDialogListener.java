/*
 * Handles the token dialog's callbacks. If the user is logged in, a target click opens the target
 * through AppRouter and dismisses the dialog; otherwise it starts login and leaves the dialog
 * open. Dismissal follows the same once-per-delegate update event and queue advance as the search
 * dialog.
 */
package app.main.dialog.listener;

import cn.albelia.tt.bunnysave.events.UpDataDialogEvent;
import cn.albelia.tt.bunnysave.ui.main.MainPageDialogDelegate;
import cn.albelia.tt.bunnysave.ui.main.dialog.MainPageDialogQueue;
import cn.albelia.tt.bunnysave.widget.dialog.AppTokenDialog;

import com.jeremyliao.liveeventbus.LiveEventBus;

import common.core.router.AppRouter;
import app.account.LoginManager;

import org.jetbrains.annotations.NotNull;

public final class TokenDialogListener implements AppTokenDialog.TokenDialogCallBack {
    public final MainPageDialogDelegate delegate;
    public final AppTokenDialog dialog;

    public TokenDialogListener(MainPageDialogDelegate delegate, AppTokenDialog dialog) {
        this.delegate = delegate;
        this.dialog = dialog;
    }

    @Override
    public void onTargetClick(@NotNull String target) {
        if (LoginManager.INSTANCE.isLoggedIn()) {
            // The delegate's activity is the context for routing, so it must be available when the
            // click arrives.
            AppRouter.INSTANCE.open(delegate.getActivity(), target);
            dialog.dismiss();
        } else {
            // The target is not stored, so after logging in the user has to click it again in the
            // still-open dialog.
            LoginManager.INSTANCE.login(delegate.getActivity());
        }
    }

    @Override
    public void onDismiss() {
        // As after the search dialog, the update dialog comes next (asked for once per delegate).
        if (!MainPageDialogDelegate.isUpdateDialogPosted(delegate)) {
            LiveEventBus.get(UpDataDialogEvent.class).post(new UpDataDialogEvent());
            MainPageDialogDelegate.setUpdateDialogPosted(delegate, true);
        }
        // Always runs, whatever the flag above says.
        MainPageDialogQueue.INSTANCE.showNext();
    }
}
