// Stand-in for zhpan BannerViewPager 3.5.x (com.zhpan.bannerview, not served): a banner page's holder.
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** For holders that bind themselves; the adapter's bindData decides whether it is called. */
    public void bindData(T data, int position, int pageSize) {
    }
}
