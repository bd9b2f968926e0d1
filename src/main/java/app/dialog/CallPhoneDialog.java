/*
 * Shows a bottom-anchored, full-width dialog that displays a phone number taken from a stored URL
 * and passes that URL to AppRouter when the number is tapped. Callers set the URL with setTelUrl
 * before show, because show parses telUrl and writes its "num" query parameter into the number
 * view. onCreate inflates the layout, sizes the window and wires the close and number views to the
 * static handlers, which dismiss the dialog or open the URL.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.briletia.gumpert.umeng.R;

import common.core.router.AppRouter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallPhoneDialog extends Dialog {
    /**
     * Read by show and by the number click, so it must be set through setTelUrl before show; it
     * starts as an empty string, never null.
     */
    @NotNull
    public String telUrl;

    public static final void onCloseClick(CallPhoneDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }

    public static final void onPhoneNumberClick(CallPhoneDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        AppRouter appRouter = AppRouter.INSTANCE;
        Context context = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The whole telUrl goes to the router, not the number extracted for display.
        appRouter.openUrl(context, dialog.telUrl);
    }

    public CallPhoneDialog(@NotNull Context context) {
        super(context, R.style.DialogNoTranslucent);
        this.telUrl = "";
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // android.app.Dialog
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.albelia.tt.bunnysave.R.layout.dialog_call_phone);
        setCanceledOnTouchOutside(true);
        configureWindow();
        ((TextView) findViewById(cn.albelia.tt.bunnysave.R.id.tv_close)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CallPhoneDialog.onCloseClick(CallPhoneDialog.this, view);
            }
        });
        ((TextView) findViewById(cn.albelia.tt.bunnysave.R.id.tv_phone_number)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CallPhoneDialog.onPhoneNumberClick(CallPhoneDialog.this, view);
            }
        });
    }

    @Override // android.app.Dialog
    public void show() {
        // super.show comes first because on the first show it runs onCreate, which inflates the
        // layout; before that findViewById finds nothing.
        super.show();
        TextView textView = (TextView) findViewById(cn.albelia.tt.bunnysave.R.id.tv_phone_number);
        Uri uri = Uri.parse(this.telUrl);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
        // getQueryParameter returns the decoded "num" value, or null when the URL has no such
        // parameter, which leaves the text empty.
        textView.setText(uri.getQueryParameter("num"));
    }

    @NotNull
    public final Dialog setTelUrl(@NotNull String telUrl) {
        Intrinsics.checkNotNullParameter(telUrl, "telUrl");
        this.telUrl = telUrl;
        return this;
    }

    private final void configureWindow() {
        Window win = getWindow();
        // Throws at once if the dialog has no window rather than failing on a later call.
        Intrinsics.checkNotNull(win);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        // Full width and content height, together with bottom gravity, place the dialog as a strip
        // along the bottom edge.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }
}
