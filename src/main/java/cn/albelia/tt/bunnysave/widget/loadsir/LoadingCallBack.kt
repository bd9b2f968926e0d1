/*
 * LoadSir callback built from the callback_loading layout, which starts its progress bar once that
 * view is created.
 */
package cn.albelia.tt.bunnysave.widget.loadsir

import android.content.Context
import android.view.View

import androidx.core.widget.ContentLoadingProgressBar

import cn.albelia.tt.bunnysave.R

import com.kingja.loadsir.callback.Callback

class LoadingCallBack : Callback() {
    override fun onViewCreate(context: Context?, view: View?) {
        super.onViewCreate(context, view)
        // Null-safe calls skip this step if the view or its progressBar is missing.
        view?.findViewById<ContentLoadingProgressBar>(R.id.progressBar)?.show()
    }

    override fun onCreateView(): Int {
        return R.layout.callback_loading
    }
}
