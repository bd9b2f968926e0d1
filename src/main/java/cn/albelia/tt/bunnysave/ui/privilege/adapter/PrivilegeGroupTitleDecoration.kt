/*
 * Draws group title bars in a vertically laid out RecyclerView. getItemOffsets pushes every item
 * except the one at firstItemPosition down by headerHeight. onDraw paints a bar holding that
 * item's title into the band above each visible child. onDrawOver then paints a pinned bar at the
 * top for the first visible item. Titles come from tagListener, which must be assigned before the
 * list is first drawn. The layout manager must be a LinearLayoutManager, or the cast in onDrawOver
 * throws.
 */
package cn.albelia.tt.bunnysave.ui.privilege.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.albelia.tt.bunnysave.R

import lib.base.kit.util.density.DensityUtils

import kotlin.math.min

class PrivilegeGroupTitleDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Height of both the reserved gap and each title bar, in pixels (50dp converted for the
     * device).
     */
    private val headerHeight = DensityUtils.dp2px(context, 50)

    private val backgroundPaint = Paint()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()

    /**
     * Layout position that gets no gap above it; 0 unless the second constructor sets it.
     */
    private var firstItemPosition = 0

    constructor(context: Context, index: Int) : this(context){
        this.firstItemPosition = index
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildLayoutPosition(view)
        if (position == firstItemPosition) {
            outRect.top = 0
            return
        }
        // 除 firstItemPosition 项外, 项的上方预留空间给group标题
        outRect.top = headerHeight
    }

    /**
     * Maps an adapter position to its group title; being lateinit, reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tagListener: ((position: Int) -> String)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // Colors, text size and typeface are set on each draw pass; onDrawOver sets none of them
        // and relies on the values left here.
        backgroundPaint.color = ContextCompat.getColor(context, R.color.color_ffffff)
        textPaint.color = ContextCompat.getColor(context, R.color.text_color_primary)
        textPaint.textSize = context.resources.getDimension(R.dimen.text_size_secondary)

        val typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        textPaint.typeface = typeface // 设置粗体字
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        val childCount = parent.childCount
        // 绘制每个项组的标题栏
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val top = view.top.toFloat()
            // The bar fills the band from headerHeight above the child's top down to that top,
            // which is the gap reserved by getItemOffsets.
            canvas.drawRect(left, top - headerHeight, right, top, backgroundPaint)

            // 确定该项组项的 tag(标题)
            val position = parent.getChildAdapterPosition(view)
            val tag = tagListener.invoke(position)
            // 确定 tag(标题)的所占面积
            textPaint.getTextBounds(tag, 0, tag.length, textBounds)
            // Text starts one text size in from the left edge, and its baseline sits at the bar's
            // middle plus half the text height. For example, with headerHeight 150 and text 40px
            // high, the baseline is at top - 75 + 20 = top - 55.
            canvas.drawText(
                tag, left + textPaint.textSize,
                top - headerHeight / 2 + textBounds.height() / 2, textPaint
            )
        }
    }


    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()

        val layoutManager = parent.layoutManager as LinearLayoutManager

        // 获取可见的第一个项的 position
        val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
        // Nothing is pinned while position 0 is the first visible item, or when
        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) for an empty list.
        if (firstItemPosition > 0) {
            val firstItemView = parent.findViewHolderForLayoutPosition(firstItemPosition)!!.itemView
            var top = parent.paddingTop.toFloat()

            val tag = tagListener.invoke(firstItemPosition)
            // The bottom is the smaller of the first item's bottom and the normal bar bottom, so
            // the pinned bar shrinks upward as that item scrolls off. For example, paddingTop 0,
            // headerHeight 150 and an item bottom of 90 give a bar from 0 to 90.
            val bottom = min(
                firstItemView.bottom.toFloat(),
                parent.paddingTop.toFloat() + headerHeight
            )
            // Starts at x 0 instead of left, so the pinned bar also covers the left padding.
            canvas.drawRect(0f, top, right, bottom, backgroundPaint)

            textPaint.getTextBounds(tag, 0, tag.length, textBounds)
            canvas.drawText(
                tag, left + textPaint.textSize,
                bottom - headerHeight / 2 + textBounds.height() / 2, textPaint
            )
        }
    }
}
