/*
 * E-commerce result callback that opens the reported URL through AppRouter in the stored activity
 * only when the operation reports failure; a successful result is ignored.
 */
package app.dialog;

import androidx.fragment.app.FragmentActivity;

import cn.briletia.gumpert.ecommerce.BaseECommerceHelper;

import common.core.router.AppRouter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FailureUrlOpener implements BaseECommerceHelper.ECommerceResultCallBack {
    public final FragmentActivity activity;

    public FailureUrlOpener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override // cn.briletia.gumpert.ecommerce.BaseECommerceHelper.ECommerceResultCallBack
    public void onResult(boolean success, @NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // On success nothing happens and the URL goes unused.
        if (!success) {
            AppRouter appRouter = AppRouter.INSTANCE;
            FragmentActivity activity = this.activity;
            Intrinsics.checkNotNullExpressionValue(activity, "activity");
            appRouter.openUrl(activity, url);
        }
    }
}
