package cn.albelia.tt.bunnysave.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseAdapter<T,VH: BaseViewHolder>(layoutResId: Int) : BaseQuickAdapter<T, VH>(layoutResId) {

    private var totalCount: Int = 0
    private var loadedCount: Int = 0
    private var page = 1

    fun clearAndReset() {
        this.m().clear()
        notifyDataSetChanged()
        this.page = 1
    }

    fun resetPage() {
        this.page = 1
    }

    fun getPage() : Int{
        return this.page
    }

    override fun a(newData: T) {
        super.a(newData)
        this.page++
    }

    override fun f(newData: MutableList<T>?) {
        super.f(newData)
        this.page++
    }

    override fun convert(holder: VH, item: T) {
    }

}
