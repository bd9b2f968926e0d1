/*
 * Full-screen dialog anchored to the top of the window that shows HomeShowcaseGroup items in a
 * four-column grid. Tapping an item dismisses the dialog, marks that item as selected and posts a
 * SwitchGoodsEvent through LiveEventBus. setGoodsTypes must be called before showWithMargin,
 * because the list is bound to the adapter only there. Tapping the background container also
 * dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.account.AppConfigManager
import app.ui.viewpager.ViewAlphaAnimator
import cn.briletia.gumpert.umeng.R
import cn.albelia.tt.bunnysave.events.SwitchGoodsEvent
import cn.albelia.tt.bunnysave.model.beans.HomeShowcaseGroup
import cn.albelia.tt.bunnysave.ui.home.adapter.GoodsTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.dialog_goods_type.*

class GoodsTypeDialog constructor(
    context: Context
) : Dialog(context, R.style.DialogNoTranslucent) {

    // One adapter serves every show, so the selected position is kept between openings.
    private val adapter: GoodsTypeAdapter by lazy { GoodsTypeAdapter() }
    private var goodsTypes: List<HomeShowcaseGroup> = listOf()

    fun showWithMargin(marginTop: Int) {
        // show runs onCreate on its first call, which inflates the layout that the synthetic
        // rv_goods_type lookups below need.
        super.show()
        val layoutParams = rv_goods_type.layoutParams as ViewGroup.MarginLayoutParams
        // Only the top margin varies; the side margins are fixed.
        layoutParams.setMargins(50, marginTop, 50, 0)

        rv_goods_type.layoutManager = GridLayoutManager(context, 4)
        rv_goods_type.adapter = adapter
        // The list is rebound on every show, so a later setGoodsTypes call takes effect on the
        // next showWithMargin.
        adapter.setNewData(goodsTypes as MutableList<HomeShowcaseGroup>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(cn.albelia.tt.bunnysave.R.layout.dialog_goods_type)
        setCanceledOnTouchOutside(true)

        applyWindowStyle()

        cons_goods_type.setOnClickListener { dismiss() }

        // item点击
        adapter.setOnItemClickListener { adapter, _, position ->
            dismiss()
            // The outer adapter is named explicitly because the lambda parameter shadows it.
            this@GoodsTypeDialog.adapter.selectedPosition = position

            LiveEventBus
                .get(SwitchGoodsEvent::class.java)
                .post(SwitchGoodsEvent(adapter.data[position] as HomeShowcaseGroup))
        }
    }

    fun setGoodsTypes(types: List<HomeShowcaseGroup>) {
        this.goodsTypes = types
    }

    private fun applyWindowStyle() {
        //---- 操作 window

        val window = window

        // 灰色模式下 decorView 饱和度为 0（黑白），否则为 1（原色）
        ViewAlphaAnimator.get().animate(
            window?.decorView,
            if (AppConfigManager.isGreyOpen() == true) 0f else 1f
        )
        // Top gravity together with match_parent width and height makes the dialog cover the
        // window, and the grid's top margin then sets where the grid appears.
        window!!.setGravity(Gravity.TOP)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
    }

    fun selectGoodsType(position: Int) {
        // Sets the selection without posting an event, unlike an item tap.
        adapter.selectedPosition = position
    }
}
