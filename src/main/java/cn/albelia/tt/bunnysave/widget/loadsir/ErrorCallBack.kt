/*
 * LoadSir callback whose view is inflated from the callback_error layout.
 */
package cn.albelia.tt.bunnysave.widget.loadsir

import cn.albelia.tt.bunnysave.R

import com.kingja.loadsir.callback.Callback

class ErrorCallBack : Callback() {
    override fun onCreateView(): Int {
        return R.layout.callback_error
    }
}
