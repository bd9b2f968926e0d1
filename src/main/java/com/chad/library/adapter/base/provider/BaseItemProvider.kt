package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.util.getItemView
import java.lang.ref.WeakReference

/**
 * Renders one view type inside a multi-type adapter. The adapter is held through a weak reference,
 * so the provider does not keep it alive.
 */
abstract class BaseItemProvider<T> {

    lateinit var context: Context

    // Weak reference to the adapter this provider belongs to
    @JvmField
    var weakAdapter: WeakReference<BaseProviderMultiAdapter<T>>? = null

    /**
     * Created on first access without locking, so these lists must only be touched from one
     * thread.
     */
    private val clickViewIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }
    private val longClickViewIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

    // Layout resource of the item view
    @LayoutRes
    abstract fun getLayoutId(): Int

    // View type handled by this provider
    abstract fun getItemViewType(): Int

    /**
     * The default holder inflates the layout from getLayoutId() under parent; override to build the item
     * view another way.
     */
    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(parent.getItemView(getLayoutId()))

    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {}

    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun convert(helper: BaseViewHolder, item: T, payloads: List<Any>) {}

    open fun onClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    open fun onLongClick(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean = false

    open fun onChildClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    open fun onChildLongClick(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean = false

    open fun onViewAttachedToWindow(holder: BaseViewHolder) {}

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {}

    /**
     * Returns the live list, not a copy, so later additions are visible to callers.
     */
    fun getChildClickViewIds() = clickViewIds

    fun getChildLongClickViewIds() = longClickViewIds

    fun setAdapter(adapter: BaseProviderMultiAdapter<T>) {
        weakAdapter = WeakReference(adapter)
    }

    /**
     * Null when no adapter was set or it has already been garbage collected.
     */
    open fun getAdapter(): BaseProviderMultiAdapter<T>? {
        return weakAdapter?.get()
    }

    /**
     * If you need a long click event, you need add the view's id.
     *
     * 对于需要对某个 View 控件进行长按事件监听，则需要将 View 的 id 添加进来
     *
     * @param ids
     */
    fun addChildLongClickViewIds(@IdRes vararg ids: Int) {
        // Duplicate ids are appended again, and nothing here ever removes an id.
        for (viewId in ids) {
            longClickViewIds.add(viewId)
        }
    }

    /**
     * If you need a click event, you need add the view's id.
     *
     * 对于需要对某个 View 控件进行点击事件监听，则需要将 View 的 id 添加进来
     *
     * @param ids
     */
    fun addChildClickViewIds(@IdRes vararg ids: Int) {
        for (viewId in ids) {
            clickViewIds.add(viewId)
        }
    }

}
