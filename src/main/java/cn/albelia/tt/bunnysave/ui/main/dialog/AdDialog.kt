/*
 * Shows the ad layout as a translucent, untitled dialog. Tapping the content container fades it
 * out over 200 ms, and the animation's events go to an AdDialogAnimationListener that receives
 * this dialog.
 */
package cn.albelia.tt.bunnysave.ui.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.RelativeLayout
import app.main.dialog.ad.AdDialogAnimationListener
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.widget.dialog.BaseDialogFragment

/**
 * 广告弹窗：广告视图放在 content_container 里，点击空白处淡出后关闭
 */
class AdDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent theme lets the page behind show through around the ad.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_ad, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = view.findViewById<RelativeLayout>(R.id.content_container)
        // The listener sits on the container itself, so taps on child views that handle clicks
        // themselves do not start the fade.
        content.setOnClickListener {
            val fadeOut = AlphaAnimation(1f, 0f)
            fadeOut.duration = 200
            fadeOut.setAnimationListener(AdDialogAnimationListener(this))
            content.startAnimation(fadeOut)
        }
    }
}
