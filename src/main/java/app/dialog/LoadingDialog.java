/*
 * Non-cancelable dialog that shows a progress bar from creation until it is dismissed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.widget.ContentLoadingProgressBar;

import cn.albelia.tt.bunnysave.R;

public class LoadingDialog extends Dialog {
    public String message;
    public ContentLoadingProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context);
        // Back cannot close it and onTouchEvent returns false, so the code that shows it is the
        // only thing that can dismiss it.
        setCancelable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        this.progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        this.progressBar.show();
    }

    @Override
    public void dismiss() {
        // progressBar is assigned only in onCreate, so dismiss needs a prior show that created the
        // dialog.
        this.progressBar.hide();
        super.dismiss();
    }
}
