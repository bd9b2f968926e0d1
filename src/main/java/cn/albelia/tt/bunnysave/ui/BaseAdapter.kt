/*
 * Wraps BaseQuickAdapter with a page counter for paged list loading; convert does nothing, so row
 * binding is left to subclasses.
 */
package cn.albelia.tt.bunnysave.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseAdapter<T,VH: BaseViewHolder>(layoutResId: Int) : BaseQuickAdapter<T, VH>(layoutResId) {

    private var totalCount: Int = 0
    private var loadedCount: Int = 0
    private var page = 1

    fun clearAndReset() {
        this.data.clear()
        notifyDataSetChanged()
        this.page = 1
    }

    fun resetPage() {
        this.page = 1
    }

    fun getPage() : Int{
        return this.page
    }

    override fun addData(newData: T) {
        super.addData(newData)
        // Every add or replace moves the page up by one. Starting from 1, a first setNewData
        // leaves getPage at 2, the next page to request.
        this.page++
    }

    override fun setNewData(newData: MutableList<T>?) {
        super.setNewData(newData)
        this.page++
    }

    override fun convert(holder: VH, item: T) {
    }

}
