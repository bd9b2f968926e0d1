/*
 * Adds a page counter to BaseRecyclerViewAdapter. Appending a batch moves to the next page, while
 * replacing or clearing the data puts the counter back to 1.
 */
package cn.albelia.tt.bunnysave.ui

/**
 * 可以分页的RecyclerView适配器
 */
abstract class BasePageableRecyclerViewAdapter<T, VH : BaseRecyclerViewHolder<T>> : BaseRecyclerViewAdapter<T, VH>() {

    //当前的页码
    private var page = 1

    override fun addData(source: List<T>) {
        super.addData(source)
        ++page
    }

    override fun replaceData(source: List<T>) {
        super.replaceData(source)
        page = 1
    }

    override fun clearData() {
        super.clearData()
        page = 1
    }

    fun resetPage() {
        page = 1
    }

    fun getPage(): Int {
        return page
    }

}
