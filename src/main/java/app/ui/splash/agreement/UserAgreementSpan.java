/*
 * Clickable span for the user agreement title in UserAgreementDialog: a tap routes the user
 * agreement URL through AppRouter with the dialog's context, and the text is painted in the passed
 * colour with no underline.
 */
package app.ui.splash.agreement;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.config.AgreementLinks;

import common.core.router.AppRouter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UserAgreementSpan extends ClickableSpan {
    public final UserAgreementDialog dialog;
    public final int color;

    public UserAgreementSpan(UserAgreementDialog dialog, int color) {
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public void onClick(@NotNull View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        AppRouter router = AppRouter.INSTANCE;
        // The context is taken from the dialog when tapped, not from the widget argument.
        Context context = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        router.openUrl(context, AgreementLinks.INSTANCE.getUserAgreementUrl());
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        ds.setColor(color);
        // With the underline off, only the colour marks this text as a link.
        ds.setUnderlineText(false);
    }
}
