/*
 * Dismisses an AdDialog when an animation ends. onAnimationEnd looks up the dialog's content
 * container and posts the dismissal to that view's message queue, so it runs after the animation
 * callback returns, not inside it.
 */
package app.main.dialog.ad;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.ui.main.dialog.AdDialog;

import app.ad.dialog.EmptyAnimationListener;

import org.jetbrains.annotations.NotNull;

public final class AdDialogAnimationListener extends EmptyAnimationListener {

    public final AdDialog dialog;

    public AdDialogAnimationListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(@NotNull Animation animation) {
        RelativeLayout rlContent = this.dialog.getView().findViewById(R.id.content_container);
        rlContent.post(() -> dismissDialog(this.dialog));
    }

    /**
     * dismissAllowingStateLoss does not throw if the host's state was already saved by the time
     * the posted runnable runs.
     */
    public static final void dismissDialog(AdDialog dialog) {
        dialog.dismissAllowingStateLoss();
    }
}
