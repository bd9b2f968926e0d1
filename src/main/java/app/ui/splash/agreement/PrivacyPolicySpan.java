package app.ui.splash.agreement;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.config.UrlConfig;

import common.router.AppRouter;

import i.j.a.C;

import org.jetbrains.annotations.NotNull;

/**
 * Link span over the privacy policy title in the agreement dialog text.
 */
public final class PrivacyPolicySpan extends ClickableSpan {
    public final UserAgreementDialog dialog;
    public final int color;

    public PrivacyPolicySpan(UserAgreementDialog dialog, int color) {
        this.dialog = dialog;
        this.color = color;
    }

    /**
     * The dialog's context opens the URL, so the span needs the dialog that owns the text.
     */
    @Override
    public void onClick(@NotNull View widget) {
        C.e(widget, "widget");
        AppRouter router = AppRouter.INSTANCE;
        Context context = dialog.getContext();
        C.d(context, "context");
        router.openUrl(context, UrlConfig.INSTANCE.getPrivacyPolicyUrl());
    }

    /**
     * Draws the link in the given color with no underline instead of the default link style.
     */
    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        C.e(ds, "ds");
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
