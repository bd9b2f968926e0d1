/*
 * Multi-view-type variant of the page-counting adapter. It also holds loaded and total counts that
 * callers set and read back.
 */
package cn.albelia.tt.bunnysave.ui

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseMultiAdapter<T : MultiItemEntity, VH : BaseViewHolder> : BaseMultiItemQuickAdapter<T, VH>() {

    private var page = 1

    fun clearAndReset() {
        this.data.clear()
        notifyDataSetChanged()
        this.page = 1
    }

    fun resetPage() {
        this.page = 1
    }

    fun getLoadedCount(): Int {
        return this.loadedCount
    }

    fun getTotalCount(): Int {
        return this.totalCount
    }

    fun getPage() : Int{
        return this.page
    }

    override fun addData(newData: Collection<T>) {
        // Each batch raises the page by one, whatever its size. setNewData does the same, so after
        // a fresh list of 20 items the next page to request is 2.
        super.addData(newData)
        this.page++
    }


    override fun setNewData(newData: MutableList<T>?) {
        super.setNewData(newData)
        this.page++
    }

    fun setLoadedCount(count: Int) {
        this.loadedCount = count
    }

    fun setTotalCount(count: Int) {
        this.totalCount = count
    }

    /**
     * Changed only through setLoadedCount and setTotalCount; the adapter never derives them from
     * its data.
     */
    private var totalCount: Int = 0
    private var loadedCount: Int = 0

    override fun convert(holder: VH, item: T) {
    }

}
