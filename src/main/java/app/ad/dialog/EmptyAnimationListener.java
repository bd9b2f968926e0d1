/*
 * No-op AnimationListener: each callback only checks that the animation is non-null. It can be
 * subclassed to override just the callbacks needed.
 */
package app.ad.dialog;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationRepeat(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
