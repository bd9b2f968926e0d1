/*
 * RecyclerView adapter that keeps its items in mDataList, passes each one to the holder's bind,
 * and forwards row taps to one optional listener.
 */
package cn.albelia.tt.bunnysave.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * 项目的RecyclerView基类，大多数情况下应该继承本基类
 */
abstract class BaseRecyclerViewAdapter<T, VH : BaseRecyclerViewHolder<T>> : RecyclerView.Adapter<VH>() {

    /**
     * The in-projection lets a listener written for a supertype of T be registered.
     */
    private var onItemClickListener: OnItemClickListener<in T>? = null

    var mDataList: MutableList<T> = ArrayList()

    /**
     * Item点击监听器
     *
     * @param <T> 类型
     */
    interface OnItemClickListener<T> {
        fun onItemClick(item: T, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener<in T>) {
        this.onItemClickListener = listener
    }

    /**
     * 增加数据
     *
     * @param source 数据
     */
    open fun addData(source: List<T>) {
        val oldSize = itemCount
        mDataList.addAll(source)
        // The range insert starts at the old size. With 3 existing items and 2 new ones, rows 3
        // and 4 are announced.
        notifyItemRangeInserted(oldSize, source.size)
    }

    open fun replaceData(source: List<T>) {
        mDataList.clear()
        mDataList.addAll(source)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    open fun clearData() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A new click listener is set on every bind. If no listener is registered, taps do
        // nothing.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(mDataList[position], position) }
        holder.bind(mDataList[position], position)
    }

    fun getItem(position: Int): T? {
        // Returns null for negative or past-the-end positions instead of throwing.
        return if (position > -1 && mDataList.size > position) mDataList[position] else null
    }
}
