/*
 * Shows a translucent full-screen dialog built from a TokenInfo, in one of two layouts chosen by
 * popup_type, and reports taps and dismissal to a TokenDialogCallBack. setData must run before the
 * view is created, because onViewCreated reads mTokenInfo only once and fills nothing when it is
 * null. Type 1 fills the banner, header, text, price and button parts. Type 2 hides that block and
 * shows a single clickable image. Every dismissal ends in the overridden dismiss.
 */
package cn.albelia.tt.bunnysave.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import cn.briletia.core.nebulae.widget.CoordinateImageView
import cn.briletia.gumpert.common.utils.StringUtils
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.TokenInfo
import cn.albelia.tt.bunnysave.utils.ClipBoardUtil
import cn.albelia.tt.bunnysave.widget.RoundCoordinateImageView

import framework.app.base.common.general.util.image.ImageLoader
import framework.app.base.basic.general.common.show
import framework.app.base.basic.general.common.hide

class AppTokenDialog : BaseDialogFragment() {

    /**
     * Public through JvmField, so Java callers can assign it directly. A change after
     * onViewCreated does not refresh the views.
     */
    @JvmField
    var mTokenInfo: TokenInfo? = null
    /**
     * May stay null. Clicks and dismissal then still work but report nothing.
     */
    @JvmField
    var mCallBack: TokenDialogCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 必须在onCreate里面调用
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    /**
     * Removes the title and dims what lies behind at 0.8. Outside touches do not close the dialog,
     * so only the close icon, back press or code can close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // Assigning attributes back to the window makes it apply the new dimAmount.
        val lp = dialog.window?.attributes

        // 设置背景半透明
        lp?.dimAmount = 0.8f

        dialog.window?.attributes = lp
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * dialog_token holds the views of both popup types. The fill methods show or hide parts of it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.dialog_token, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The close icon reaches the callback's onDismiss through the dismiss override.
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            this.dismiss()
        }

        // Strike-through is added to the paint flags already set, anti-alias included.
        requireView().findViewById<TextView>(R.id.tv_old_price).paint.flags =
            requireView().findViewById<TextView>(R.id.tv_old_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // Any other popup_type value leaves the layout exactly as inflated.
        mTokenInfo?.let {
            when (it.popup_type) {
                1 -> fillMixType(it)
                2 -> fillSingleImageType(it)
            }
        }
    }

    /**
     * Each optional block is shown or hidden from its own field. The button text and tips are set
     * unconditionally.
     */
    private fun fillMixType(info: TokenInfo) {

        if (StringUtils.isNotEmpty(info.banner)) {
            requireView().findViewById<RoundCoordinateImageView>(R.id.iv_image).show()
            ImageLoader.loadImage(
                requireView().findViewById<RoundCoordinateImageView>(R.id.iv_image),
                info.banner
            )
        } else {
            requireView().findViewById<RoundCoordinateImageView>(R.id.iv_image).hide()
        }
        if (info.mid_info != null) {
            requireView().findViewById<LinearLayout>(R.id.ll_head_container).show()
            // img can be null while mid_info exists. In that case iv_head_image is neither shown
            // nor loaded.
            info.mid_info?.img?.let {
                requireView().findViewById<RoundCoordinateImageView>(R.id.iv_head_image).show()
                ImageLoader.loadImage(requireView().findViewById<RoundCoordinateImageView>(R.id.iv_head_image), it)
            }
            // A null txt or desc clears the TextView instead of keeping the layout's text.
            requireView().findViewById<TextView>(R.id.tv_name).text = info.mid_info?.txt ?: ""
            requireView().findViewById<TextView>(R.id.tv_user_intent).text = info.mid_info?.desc ?: ""
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_head_container).hide()
        }
        if (StringUtils.isNotEmpty(info.txt)) {
            requireView().findViewById<TextView>(R.id.tv_content).show()
            requireView().findViewById<TextView>(R.id.tv_content).text = info.txt
        } else {
            requireView().findViewById<TextView>(R.id.tv_content).hide()
        }

        // The container shows when either price is positive, and each price is written only if
        // positive. For example, with price 0 and del_price 29.9, tv_old_price reads ¥29.9 and
        // tv_new_price keeps its layout text.
        if (info.price > 0f || info.del_price > 0f) {
            requireView().findViewById<LinearLayout>(R.id.price_container).show()
            if (info.price > 0f) {
                // Only the new price passes through formatPrice. The old price is plain
                // concatenation, so 29.9f becomes ¥29.9.
                requireView().findViewById<TextView>(R.id.tv_new_price).text = StringUtils.formatPrice("¥" + info.price)
            }
            if (info.del_price > 0f) {
                requireView().findViewById<TextView>(R.id.tv_old_price).text = "¥" + info.del_price
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.price_container).hide()
        }

        requireView().findViewById<TextView>(R.id.tv_button).text = info.btn_txt
        requireView().findViewById<TextView>(R.id.tv_tips).text = info.tips

        // Tapping the button does not dismiss the dialog. The callback gets target and decides
        // what happens.
        requireView().findViewById<TextView>(R.id.tv_button).setOnClickListener {
            mCallBack?.onTargetClick(info.target)
        }
    }

    /**
     * The banner is loaded here without an emptiness check. A tap reports target just as the
     * type-1 button does.
     */
    private fun fillSingleImageType(info: TokenInfo) {
        requireView().findViewById<LinearLayout>(R.id.mix_content).hide()
        requireView().findViewById<CoordinateImageView>(R.id.iv_single_image).show()
        ImageLoader.loadImage(requireView().findViewById<CoordinateImageView>(R.id.iv_single_image), info.banner)

        requireView().findViewById<CoordinateImageView>(R.id.iv_single_image).setOnClickListener {
            mCallBack?.onTargetClick(info.target)
        }
    }

    fun setData(token: TokenInfo, callBack: TokenDialogCallBack) {
        mTokenInfo = token
        mCallBack = callBack
    }

    /**
     * Clipboard handling is turned off and onDismiss fires only through this method, which a cancel
     * by back press also goes through (onCancel).
     */
    override fun dismiss() {
        // super.dismiss is requested first, and the flag reset and callback follow it.
        super.dismiss()
        ClipBoardUtil.enabled = false
        mCallBack?.onDismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    /**
     * Implemented by the caller of setData. onTargetClick receives the TokenInfo target string
     * from either popup type.
     */
    interface TokenDialogCallBack {
        fun onTargetClick(target: String)
        fun onDismiss()
    }

}
