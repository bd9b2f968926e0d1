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
     * Only the first callback of the interface does work; refreshing clears the adapter and resets
     * it.
     */
    @Override
    public void a(@NotNull RefreshLayout p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        fragment.getMAdapter().clearAndReset();
    }

    /**
     * The second callback only checks its argument and does nothing else.
     */
    @Override
    public void b(@NotNull RefreshLayout p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }
}
