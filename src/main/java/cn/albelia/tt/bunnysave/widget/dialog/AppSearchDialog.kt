/*
 * Shows a full-screen dimmed dialog for one keyword search result: the goods card, a jump button
 * and an optional compare button. The caller passes the result and a callback through setData
 * before the view is built, because onViewCreated reads that data once to fill the views and wire
 * the clicks. Each button click logs an event, sends a logged-out user to LoginActivity, and
 * otherwise opens the link and reports it through onLinkClicked. Every way of closing the dialog
 * ends in dismiss, which turns clipboard monitoring off and calls onDismiss.
 */
package cn.albelia.tt.bunnysave.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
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
import cn.briletia.gumpert.common.utils.StringUtils
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.buriedpoint.BuriedPointEventKeys
import cn.albelia.tt.bunnysave.model.beans.KeyWordSearchResult
import cn.albelia.tt.bunnysave.model.beans.RecommendGood
import cn.albelia.tt.bunnysave.ui.account.login.LoginActivity
import cn.albelia.tt.bunnysave.utils.ClipBoardUtil
import cn.albelia.tt.bunnysave.widget.RichText
import cn.albelia.tt.bunnysave.widget.RoundCoordinateImageView
import common.core.router.AppRouter
import framework.app.base.common.general.util.image.loadImage
import framework.app.base.basic.general.common.hide
import framework.app.base.basic.general.common.show
import base.core.common.launch.tmall.TmallOpener
import base.core.common.launch.external.ExternalOpener
import base.core.common.launch.taobao.TaobaoOpener
import app.dialog.FailureUrlOpener
import app.dialog.FallbackUrlOpener
import app.analytics.events.EventTracker2
import app.account.LoginManager
import java.util.ArrayList

class AppSearchDialog : BaseDialogFragment() {

    /**
     * Set only by setData. While it is null, onViewCreated skips the goods card and leaves both
     * button labels empty, and both click handlers return without doing anything.
     */
    private var mSearchResult: KeyWordSearchResult? = null

    /**
     * Receives onLinkClicked after a link is opened and onDismiss on every close. Nothing is
     * notified if setData was never called.
     */
    private var mCallBack: SearchDialogCallBack? = null

    /**
     * Every close path (close icon, programmatic dismiss, the back button through onCancel) turns
     * clipboard monitoring off and notifies the callback, so the caller learns the dialog is gone
     * even when no link was opened.
     */
    override fun dismiss() {
        super.dismiss()
        ClipBoardUtil.enabled = false
        mCallBack?.onDismiss()
    }

    /**
     * The dialog cannot be closed by tapping outside it, so this is the back-button path; it goes
     * through the overridden dismiss so the clipboard and callback cleanup still runs.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    interface SearchDialogCallBack {
        fun onLinkClicked(url: String)
        fun onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style when it builds the dialog, so this must run in
        // onCreate, before onCreateDialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // FLAG_DIM_BEHIND together with a dimAmount of 0.8f darkens the screen behind the dialog
        // to 80 percent. The attributes are written back because changing the copy alone would not
        // update the window.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val params = dialog.window?.attributes
        params?.dimAmount = 0.8f
        dialog.window?.attributes = params
        dialog.setCanceledOnTouchOutside(false)// 外部是否可点击
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 弹窗曝光
        EventTracker2.create("AlertPageBrowsing")
            .putString(BuriedPointEventKeys.pageName, "智能搜索弹窗")
            .send()

        // Closes through the overridden dismiss, so a close-icon tap also disables the clipboard
        // monitor and notifies the callback.
        requireView().findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener {
                dismiss()
            }
        // The strike-through flag is set on the paint before fillGoodsContent sets the text, and
        // the flag stays on, so whatever old price is filled in later is drawn struck through.
        requireView().findViewById<TextView>(R.id.tv_old_price).paint.flags =
            requireView().findViewById<TextView>(R.id.tv_old_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // 是否显示对比数据
        if (mSearchResult?.is_logCal == true) {
            requireView().findViewById<TextView>(R.id.tv_parity).hide()
        } else {
            requireView().findViewById<TextView>(R.id.tv_parity).show()
        }
        // This check runs after the is_logCal check: tv_parity stays hidden when is_logCal is true,
        // and is otherwise shown only when compare_link is non-empty.
        if(mSearchResult?.is_logCal == true || mSearchResult?.compare_link.isNullOrEmpty()){
            requireView().findViewById<TextView>(R.id.tv_parity).hide()
        }else{
            requireView().findViewById<TextView>(R.id.tv_parity).show()
        }

        // 填充商品数据
        if (mSearchResult?.goods_info != null) {
            fillGoodsContent(mSearchResult!!.goods_info!!)
        }
        //跳转按钮、对比按钮
        requireView().findViewById<TextView>(R.id.tv_button).text =
            mSearchResult?.button_txt
        requireView().findViewById<TextView>(R.id.tv_parity).text =
            mSearchResult?.compare_button_txt

        requireView().findViewById<TextView>(R.id.tv_button)
            .setOnClickListener {
                // 弹窗跳转点击
                val event = EventTracker2.create("AlertElementClick")
                    .putString(BuriedPointEventKeys.pageName, "智能搜索弹窗")
                event.putString(
                    BuriedPointEventKeys.elementName,
                    requireView().findViewById<TextView>(R.id.tv_button).text.toString()
                )
                event.send()
                onJumpClick()
            }
        requireView().findViewById<TextView>(R.id.tv_parity)
            .setOnClickListener {
                //  弹窗对比点击
                val event = EventTracker2.create("AlertElementClick")
                    .putString(BuriedPointEventKeys.pageName, "智能搜索弹窗")
                event.putString(
                    BuriedPointEventKeys.elementName,
                    requireView().findViewById<TextView>(R.id.tv_parity).text.toString()
                )
                event.send()
                onCompareJumpClick()

            }

    }

    /**
     * Call this before the fragment's view is created: the values are only read in onViewCreated,
     * so a later call has no effect on what is already shown.
     */
    fun setData(result: KeyWordSearchResult, callBack: SearchDialogCallBack) {
        mSearchResult = result
        mCallBack = callBack
    }

    /**
     * Each optional field shows its view when it has content and hides it otherwise. For example,
     * a shop_name that is null or empty gives a length of 0, so tv_shop_name is hidden.
     */
    private fun fillGoodsContent(data: RecommendGood) {
        if (StringUtils.isShow(data.pic_url)) {
            requireView().findViewById<RoundCoordinateImageView>(R.id.iv_image).show()
            requireView().findViewById<RoundCoordinateImageView>(R.id.iv_image)
                .loadImage(data.pic_url)
        } else {
            requireView().findViewById<RoundCoordinateImageView>(R.id.iv_image).hide()
        }
        requireView().findViewById<RichText>(R.id.rtv_title)
            .setRichText(
                RichText.buildRichText(
                    "",
                    ArrayList(),
                    data.title
                )
            )

        if (StringUtils.isShow(data.supplier_logo)) {
            requireView().findViewById<ImageView>(R.id.iv_shop_logo).show()
            requireView().findViewById<ImageView>(R.id.iv_shop_logo)
                .loadImage(data.supplier_logo)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_shop_logo).hide()
        }
        if ((data.shop_name?.length ?: 0) > 0) {
            requireView().findViewById<TextView>(R.id.tv_shop_name).text =
                data.shop_name
            requireView().findViewById<TextView>(R.id.tv_shop_name).show()
        } else {
            requireView().findViewById<TextView>(R.id.tv_shop_name).hide()
        }
        // Only a count of exactly 0 hides the sales line. Any other value, negative ones included,
        // is shown after the label prefix.
        if (data.show_sales_count != 0) {
            requireView().findViewById<TextView>(R.id.tv_sales).text =
                "销量：${data.show_sales_count}"
            requireView().findViewById<TextView>(R.id.tv_sales).show()
        } else {
            requireView().findViewById<TextView>(R.id.tv_sales).hide()
        }
        if ((data.ticket_text?.length ?: 0) > 0) {
            requireView().findViewById<TextView>(R.id.tv_coupon).text =
                data.ticket_text
            requireView().findViewById<TextView>(R.id.tv_coupon).show()
        } else {
            requireView().findViewById<TextView>(R.id.tv_coupon).hide()
        }
        if ((data.rc_text?.length ?: 0) > 0) {
            requireView().findViewById<TextView>(R.id.tv_kick_back).text =
                StringUtils.formatText(data.rc_text!!)
            requireView().findViewById<TextView>(R.id.tv_kick_back).show()
        } else {
            requireView().findViewById<TextView>(R.id.tv_kick_back).hide()
        }
        // A non-empty price_str shows the whole price row. The old price is filled from
        // del_price_str without its own check, so it is written into the row whenever the new
        // price is.
        if ((data.price_str?.length ?: 0) > 0) {
            requireView().findViewById<LinearLayout>(R.id.price_container).show()
            requireView().findViewById<TextView>(R.id.tv_new_price).text =
                StringUtils.formatText(data.price_str!!)
            requireView().findViewById<TextView>(R.id.tv_old_price).text =
                StringUtils.formatText(data.del_price_str)
        } else {
            requireView().findViewById<LinearLayout>(R.id.price_container).hide()
        }

    }

    /**
     * 跳转按钮点击
     */
    private fun onJumpClick() {
        // A missing link is ignored silently: no login prompt is shown and the callback is not
        // notified.
        if (mSearchResult?.link == null) {
            return
        }
        val linkUrl = mSearchResult!!.link!!
        // A logged-out user is sent to LoginActivity and the dialog stays open, so the same button
        // can be tapped again after login. onLinkClicked is not called on this path.
        if (!LoginManager.isLoggedIn()) {
            activity?.let { startActivity(Intent(it, LoginActivity::class.java)) }
            return
        }
        // The callback fires after dispatchJump even when the activity is gone and the opener call
        // was skipped.
        dispatchJump(linkUrl, mSearchResult!!.supplier_id)
        mCallBack?.onLinkClicked(linkUrl)
    }

    /**
     * 处理跳转
     */
    private fun dispatchJump(url: String, supplierId: Int) {
        // The supplier id picks the opener. 3 uses TaobaoOpener with a FailureUrlOpener, 4 uses
        // TmallOpener with a FallbackUrlOpener, 5 uses ExternalOpener, and any other id uses the
        // in-app router.
        when (supplierId) {
            3 -> {
                activity?.let { context ->
                    TaobaoOpener.open(context, url, FailureUrlOpener(context))
                }
            }
            4 -> {
                activity?.let { context ->
                    TmallOpener.open(context, url, FallbackUrlOpener(context))
                }
            }
            5 -> {
                // This is the only branch that needs no Activity, so it still runs after the
                // fragment has been detached.
                ExternalOpener.open(url)
            }
            else -> {
                activity?.let { context -> AppRouter.openUrl(context, url) }
            }
        }
    }

    /**
     * 对比按钮点击
     */
    private fun onCompareJumpClick() {
        // Returns on a null compare_link. In practice the button is only visible when the link is
        // non-empty, as set in onViewCreated.
        val compareLink = mSearchResult?.compare_link ?: return
        if (!LoginManager.isLoggedIn()) {
            activity?.let { startActivity(Intent(it, LoginActivity::class.java)) }
            return
        }
        // requireContext throws if the fragment is no longer attached, whereas the jump path uses
        // activity?.let and simply skips the call.
        AppRouter.openUrl(requireContext(), compareLink)
        mCallBack?.onLinkClicked(compareLink)
    }
}
