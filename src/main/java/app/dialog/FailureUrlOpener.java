package app.dialog;

import androidx.fragment.app.FragmentActivity;

import cn.briletia.gumpert.ecommerce.BaseECommerceHelper;

import common.router.AppRouter;

import i.j.a.C;

import org.jetbrains.annotations.NotNull;

/**
 * Opens the url through AppRouter only when the result reports failure; success does nothing.
 */
public final class FailureUrlOpener implements BaseECommerceHelper.ECommerceResultCallBack {
    public final FragmentActivity activity;

    public FailureUrlOpener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override // cn.briletia.gumpert.ecommerce.BaseECommerceHelper.ECommerceResultCallBack
    public void onResult(boolean success, @NotNull String url) {
        C.e(url, "url");
        // On failure the url is handed to AppRouter instead of being dropped.
        if (!success) {
            AppRouter appRouter = AppRouter.INSTANCE;
            FragmentActivity activity = this.activity;
            C.d(activity, "activity");
            appRouter.openUrl(activity, url);
        }
    }
}
