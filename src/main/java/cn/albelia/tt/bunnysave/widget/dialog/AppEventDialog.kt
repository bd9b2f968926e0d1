/*
 * Shows an event image in a translucent dialog. setData must come before the view is created,
 * because onViewCreated reads the info and the click handler once, to load the image and wire its
 * tap.
 */
package cn.albelia.tt.bunnysave.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.EventDialogInfo
import framework.app.base.common.general.util.image.ImageLoader

/**
 * 活动弹窗：显示活动图片，点击图片把活动链接交给 onClick
 */
class AppEventDialog : BaseDialogFragment() {

    private var info: EventDialogInfo? = null

    private var onClick: ((url: String) -> Unit)? = null

    fun setData(info: EventDialogInfo, onClick: (url: String) -> Unit) {
        this.info = info
        this.onClick = onClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_event, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = view.findViewById<ImageView>(R.id.iv_event_image)
        // Without info, the image stays empty and unclickable, but the close button still works.
        info?.let { info ->
            ImageLoader.load(image, info.img_url)
            image.contentDescription = info.title
            // Passes the event's target to onClick; the dialog does not dismiss itself here.
            image.setOnClickListener { onClick?.invoke(info.target) }
        }
        // Allows state loss, so closing works even after the host has saved its state.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
    }
}
