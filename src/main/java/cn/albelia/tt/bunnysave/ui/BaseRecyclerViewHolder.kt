package cn.albelia.tt.bunnysave.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView的ViewHolder基类
 */
abstract class BaseRecyclerViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 需要子类去实现数据绑定
     *
     * @param data     数据项
     * @param position 数据位置
     */
    abstract fun bind(data: T, position: Int)

}
