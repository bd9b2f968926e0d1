/*
 * Shows the user agreement prompt: a static text whose two bracketed titles become links, a second
 * plain text, and two buttons where agreeing dismisses the dialog and cancelling ends the process.
 * Once shown, the dialog cannot be closed by back or an outside touch, so one of the two buttons
 * must be used.
 */
package app.ui.splash.agreement;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.briletia.gumpert.common.utils.dialog.BaseDialog;
import cn.albelia.tt.bunnysave.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

/**
 * 描述：用户协议
 */
public final class UserAgreementDialog extends BaseDialog {
    public UserAgreementDialog(@Nullable Context context) {
        super(context, 0);
    }

    public UserAgreementDialog(@Nullable Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_user_agreement;
    }

    @Override
    public void initElements() {
        TextView staticContentView = (TextView) findViewById(R.id.tv_static_content);
        TextView remoteContentView = (TextView) findViewById(R.id.tv_remote_content);
        TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
        TextView agreeView = (TextView) findViewById(R.id.tv_agree);
        Resources resources = getContext().getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // The same accent colour is used for both link spans.
        int color = resources.getColor(cn.briletia.core.R.color.colorAccent);
        String staticContentText = resources.getString(R.string.private_remind_content1);
        Intrinsics.checkNotNullExpressionValue(staticContentText, "resources.getString(R.st….private_remind_content1)");
        String remoteContentText = resources.getString(R.string.private_remind_content2);
        Intrinsics.checkNotNullExpressionValue(remoteContentText, "resources.getString(R.st….private_remind_content2)");
        staticContentView.setText(buildSpannableText(staticContentText, color));
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        staticContentView.setMovementMethod(LinkMovementMethod.getInstance());
        remoteContentView.setText(remoteContentText);
        cancelView.setOnClickListener(UserAgreementDialog::exitApp);
        // Agree only dismisses the dialog; no result is recorded here.
        agreeView.setOnClickListener(view -> dismissOnClick(UserAgreementDialog.this, view));
        setupWindow();
        super.initElements();
    }

    public static final void exitApp(View view) {
        // Ends the whole process with status 0 instead of just closing the dialog.
        System.exit(0);
    }

    public static final void dismissOnClick(UserAgreementDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }

    // Makes the two bracketed titles in the text clickable links.
    private final SpannableString buildSpannableText(String text, int color) {
        SpannableString spannable = new SpannableString(text);
        // Only the first occurrence of each title is linked, and each title must be in the string:
        // a missing one makes indexOf return -1 and setSpan rejects the negative start. The 8
        // below is the title's length, so a title found at index 10 gives a link over 10 up to 18.
        int userAgreementStart = StringsKt.indexOf(text, "《用户服务协议》", 0, false);
        // Exclusive at both ends, so text typed at either end does not join the link.
        spannable.setSpan(new UserAgreementSpan(this, color), userAgreementStart, 8 + userAgreementStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyStart = StringsKt.indexOf(text, "《隐私政策》", 0, false);
        // The 6 is likewise the length of the privacy title.
        spannable.setSpan(new PrivacyPolicySpan(this, color), privacyStart, 6 + privacyStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void show() {
        super.show();
        // Both flags are set after super.show(), so they apply to the dialog already on screen.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
