/*
 * Shows a modal dialog built from the dialog_benefits_that layout, centered and stretched across
 * the screen width, that closes on a touch outside or a tap on tv_know. setContentView must run
 * before findViewById, or the lookup returns null and setting the click listener throws.
 */
package app.ui.benefits;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.briletia.gumpert.umeng.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BenefitsDialog extends Dialog {


    public BenefitsDialog(@NotNull Context context) {
        super(context, R.style.DialogNoTranslucent);
    }

    /**
     * The clicked view is ignored. The lambda in onCreate passes this dialog, so a tap only
     * dismisses it.
     */
    public static final void dismissOnClick(BenefitsDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.albelia.tt.bunnysave.R.layout.dialog_benefits_that);
        setCanceledOnTouchOutside(true);
        configureWindow();
        ((TextView) findViewById(cn.albelia.tt.bunnysave.R.id.tv_know)).setOnClickListener(it -> dismissOnClick(this, it));
    }

    // Centers the dialog and stretches it across the full width.
    private final void configureWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Writing the params back is what applies them. Editing the object from getAttributes
        // alone does not notify the window.
        window.setAttributes(attributes);
    }
}
