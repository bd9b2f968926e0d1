/*
 * Animation listener that dismisses an AppAlertDialog once an animation finishes. The dismissal is
 * posted to the dialog's content container, so it runs on a later pass of that view's message
 * queue instead of inside the animation callback.
 */
package app.dialog;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.widget.dialog.AppAlertDialog;

import app.ad.dialog.EmptyAnimationListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DismissOnAnimationEnd extends EmptyAnimationListener {
    public final AppAlertDialog dialog;

    public DismissOnAnimationEnd(AppAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override // app.ad.dialog.EmptyAnimationListener, android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // The dialog's view must already exist and contain this container when the animation ends.
        RelativeLayout contentContainer = (RelativeLayout) this.dialog.getView().findViewById(R.id.content_container);
        contentContainer.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                DismissOnAnimationEnd.dismissDialog(DismissOnAnimationEnd.this.dialog);
            }
        });
    }

    public static final void dismissDialog(AppAlertDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismissAllowingStateLoss();
    }
}
