/*
 * A clickable span for login text that opens the privacy policy URL through AppRouter, using the
 * login activity as context. It is drawn in the given color.
 */
package app.ui.login.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.albelia.tt.bunnysave.ui.account.login.LoginActivity;

import common.core.router.AppRouter;
import app.config.AgreementLinks;

import org.jetbrains.annotations.NotNull;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final LoginActivity activity;
    public final int textColor;

    public PrivacyPolicySpan(LoginActivity activity, int textColor) {
        this.activity = activity;
        this.textColor = textColor;
    }

    @Override
    public void onClick(@NotNull View widget) {
        AppRouter.INSTANCE.open(this.activity, AgreementLinks.INSTANCE.getPrivacyPolicyUrl());
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        ds.setColor(this.textColor);
        // ClickableSpan underlines its text by default. Turning that off leaves textColor as the
        // only link styling.
        ds.setUnderlineText(false);
    }
}
