package app.ui.shop;

import cn.albelia.tt.bunnysave.ui.shop.ShopFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：Shop 页面刷新回调
 */
public final class ShopRefreshListener implements OnRefreshLoadMoreListener {
    public final ShopFragment fragment;

    public ShopRefreshListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Refreshing clears the adapter, resets it and loads the first page again.
     */
    @Override
    public void onRefresh(@NotNull RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        fragment.getMAdapter().clearAndReset();
        fragment.loadGoods();
    }

    /**
     * Load-more is off in the layout, so this only checks its argument.
     */
    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
    }
}
