/*
 * Presents an app-update prompt chosen by the status in an UpData, and posts a PupDialogEvent on
 * LiveEventBus when no prompt is needed or the prompt is dismissed. Callers create the dialog and
 * call showUpdate; statuses 1 and 2 call show first, which runs onCreate, and only then fill in
 * the content text and wire the download icon, since those views exist only after inflation.
 * Status 0 shows nothing and posts the event at once, so subscribers get the same signal either
 * way. Both download handlers pass the dialog's context to UpdateManager to start the download.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.briletia.gumpert.umeng.R;
import cn.albelia.tt.bunnysave.events.PupDialogEvent;
import cn.albelia.tt.bunnysave.model.beans.UpData;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.web.share.UpdateManager;
import app.ui.viewpager.ViewAlphaAnimator;
import app.account.AppConfigManager;

import framework.app.base.basic.general.common.ViewVisibility;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateDialog extends Dialog {

    public static final void onCloseClick(UpdateDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }

    public static final void onForcedDownloadClick(UpdateDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The dialog is not dismissed here, so a forced update stays on screen during the
        // download.
        UpdateManager.getInstance().startDownload(dialog.getContext());
    }

    public static final void onOptionalDownloadClick(UpdateDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        UpdateManager.getInstance().startDownload(dialog.getContext());
    }

    /**
     * Runs on every dismissal, whether by the close icon, back or an outside touch, and posts the
     * same event that status 0 posts.
     */
    public static final void onDismissed(DialogInterface dialogInterface) {
        LiveEventBus.get(PupDialogEvent.class).post(new PupDialogEvent());
    }

    public UpdateDialog(@NotNull Context context) {
        super(context, R.style.DialogNoTranslucent);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // android.app.Dialog
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.albelia.tt.bunnysave.R.layout.dialog_updata);
        // In the forced case showUpdate later calls setCancelable(false), which also stops outside
        // touches from cancelling, since the platform checks cancelability first.
        setCanceledOnTouchOutside(true);
        configureWindow();
        ((ImageView) findViewById(cn.albelia.tt.bunnysave.R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                UpdateDialog.onCloseClick(UpdateDialog.this, view);
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public final void onDismiss(DialogInterface dialogInterface) {
                UpdateDialog.onDismissed(dialogInterface);
            }
        });
    }

    // Status 0: no update, 1: forced update, 2: optional update that can be closed
    public final void showUpdate(@NotNull UpData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        int state = data.getStatus();
        // Any status other than 0, 1 or 2 does nothing: no dialog and no event.
        if (state == 0) {
            LiveEventBus.get(PupDialogEvent.class).post(new PupDialogEvent());
        } else if (state == 1) {
            // show must come before findViewById so the layout has been inflated.
            show();
            ((TextView) findViewById(cn.albelia.tt.bunnysave.R.id.tv_updata_content)).setText(data.getContent());
            // Back and outside touches no longer close it, and unlike status 2 this branch never
            // makes the close icon visible.
            setCancelable(false);
            ((ImageView) findViewById(cn.albelia.tt.bunnysave.R.id.iv_download)).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    UpdateDialog.onForcedDownloadClick(UpdateDialog.this, view);
                }
            });
        } else if (state == 2) {
            show();
            ((TextView) findViewById(cn.albelia.tt.bunnysave.R.id.tv_updata_content)).setText(data.getContent());
            ImageView imageView = (ImageView) findViewById(cn.albelia.tt.bunnysave.R.id.iv_close);
            Intrinsics.checkNotNullExpressionValue(imageView, "iv_close");
            // Making the close icon visible gives the optional update a way out; its click
            // listener was already set in onCreate.
            ViewVisibility.visible(imageView);
            ((ImageView) findViewById(cn.albelia.tt.bunnysave.R.id.iv_download)).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    UpdateDialog.onOptionalDownloadClick(UpdateDialog.this, view);
                }
            });
        }
    }

    private final void configureWindow() {
        Window win = getWindow();
        View dialogDecorView;
        if (win != null) {
            dialogDecorView = win.getDecorView();
        } else {
            dialogDecorView = null;
        }
        // Compared with areEqual, so only a true value passes saturation 0; any other value, null
        // included, passes 1.
        if (Intrinsics.areEqual(AppConfigManager.INSTANCE.isGreyOpen(), Boolean.valueOf(true))) {
            ViewAlphaAnimator.getInstance().setSaturation(dialogDecorView, 0.0f);
        } else {
            ViewAlphaAnimator.getInstance().setSaturation(dialogDecorView, 1.0f);
        }
        Intrinsics.checkNotNull(win);
        // Centered, full width and as tall as its content.
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }
}
