/*
 * Handles the search dialog's callbacks. A link click dismisses the dialog. On dismissal it posts
 * an UpDataDialogEvent at most once per delegate, then moves the main-page dialog queue on.
 */
package app.main.dialog.listener;

import cn.albelia.tt.bunnysave.events.UpDataDialogEvent;
import cn.albelia.tt.bunnysave.ui.main.MainPageDialogDelegate;
import cn.albelia.tt.bunnysave.ui.main.dialog.MainPageDialogQueue;
import cn.albelia.tt.bunnysave.widget.dialog.AppSearchDialog;

import com.jeremyliao.liveeventbus.LiveEventBus;

import org.jetbrains.annotations.NotNull;

public final class SearchDialogDismissListener implements AppSearchDialog.SearchDialogCallBack {

    public final AppSearchDialog dialog;
    public final MainPageDialogDelegate delegate;

    public SearchDialogDismissListener(AppSearchDialog dialog, MainPageDialogDelegate delegate) {
        this.dialog = dialog;
        this.delegate = delegate;
    }

    @Override
    public void onLinkClicked(@NotNull String target) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss() {
        // The flag lives on the delegate and is shared with the token dialog's listener, so
        // whichever dismissal comes first posts the event.
        if (!MainPageDialogDelegate.isUpdateDialogPosted(delegate)) {
            LiveEventBus.get(UpDataDialogEvent.class).post(new UpDataDialogEvent());
            MainPageDialogDelegate.setUpdateDialogPosted(delegate, true);
        }
        // Runs on every dismissal, even when the event was already posted, so the queue keeps
        // moving.
        MainPageDialogQueue.INSTANCE.showNext();
    }
}
