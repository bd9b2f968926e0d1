/*
 * Shows an alert whose title and text the Builder writes into the dialog's fields before show.
 * onViewCreated copies them into the views, and the OK button fades the card out over 200 ms
 * before DismissOnAnimationEnd receives the dialog.
 */
package cn.albelia.tt.bunnysave.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import app.dialog.DismissOnAnimationEnd
import cn.albelia.tt.bunnysave.R

/**
 * Alert with a title, a text and a "知道了" button; the card fades out before the dialog closes.
 */
class AppAlertDialog : BaseDialogFragment() {

    /**
     * Both fields are read only in onViewCreated, so setting them after the view exists does not
     * update it.
     */
    private var title = ""
    private var content = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_app_alert, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<View>(R.id.btn_ok).setOnClickListener {
            view.findViewById<View>(R.id.content_container).startAnimation(AlphaAnimation(1f, 0f).apply {
                duration = 200
                setAnimationListener(DismissOnAnimationEnd(this@AppAlertDialog))
            })
        }
    }

    class Builder {
        /**
         * One builder holds one dialog; the setters return the builder for chaining, and show
         * displays that same instance.
         */
        private val dialog = AppAlertDialog()

        fun setTitle(title: String) = apply { dialog.title = title }

        fun setContent(content: String) = apply { dialog.content = content }

        fun show(manager: FragmentManager, tag: String) = dialog.show(manager, tag)
    }
}
