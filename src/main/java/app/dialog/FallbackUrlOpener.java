/*
 * E-commerce result callback that, on a failed result, opens the returned URL with AppRouter in
 * the activity captured at construction; success leaves everything as it is.
 */
package app.dialog;

import androidx.fragment.app.FragmentActivity;

import cn.briletia.gumpert.ecommerce.BaseECommerceHelper;

import common.core.router.AppRouter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FallbackUrlOpener implements BaseECommerceHelper.ECommerceResultCallBack {
    public final FragmentActivity activity;

    public FallbackUrlOpener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override // cn.briletia.gumpert.ecommerce.BaseECommerceHelper.ECommerceResultCallBack
    public void onResult(boolean success, @NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Only the failure branch acts; no state is kept between calls.
        if (!success) {
            AppRouter appRouter = AppRouter.INSTANCE;
            FragmentActivity activity = this.activity;
            Intrinsics.checkNotNullExpressionValue(activity, "activity");
            appRouter.openUrl(activity, url);
        }
    }
}
