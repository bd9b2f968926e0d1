/*
 * Receives splash ad callbacks for SplashActivity. Each callback first runs the SplashListener
 * default handling. Only onAdDismissed and onAdFailedAll then call SplashActivity.continueSplash
 * with the held activity, so the splash flow moves on either after a shown ad ends or when no
 * provider could serve one.
 */
package app.ui.splash;

import cn.briletia.core.listener.SplashListener;
import cn.albelia.tt.bunnysave.ui.splash.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 描述：启动页回调通知
 */
public final class SplashEventListener implements SplashListener {
    /**
     * Activity handed to continueSplash; kept for the listener's whole life.
     */
    public final SplashActivity activity;

    public SplashEventListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Most callbacks pass straight to the interface defaults.
     */
    @Override
    public void onAdFailed(@NotNull String providerType, @Nullable String failedMsg) {
        // A single provider failing does not resume the flow; only the all-failed callback does.
        SplashListener.DefaultImpls.onAdFailed(this, providerType, failedMsg);
    }

    @Override
    public void onAdRenderSuccess(@NotNull String providerType) {
        SplashListener.DefaultImpls.onAdRenderSuccess(this, providerType);
    }

    @Override
    public void onAdClicked(@NotNull String providerType) {
        SplashListener.DefaultImpls.onAdClicked(this, providerType);
    }

    /**
     * When every provider failed, the splash flow resumes after the default handling; the
     * message may be null here.
     */
    @Override
    public void onAdFailedAll(@Nullable String failedMsg) {
        SplashListener.DefaultImpls.onAdFailedAll(this, failedMsg);
        SplashActivity.continueSplash(activity);
    }

    @Override
    public void onAdExpose(@NotNull String providerType) {
        SplashListener.DefaultImpls.onAdExpose(this, providerType);
    }

    @Override
    public void onAdShow(@NotNull String providerType) {
        SplashListener.DefaultImpls.onAdShow(this, providerType);
    }

    @Override
    public void onAdTimeout(@NotNull String providerType) {
        // A timeout leaves the flow alone here; it moves on only when onAdDismissed or
        // onAdFailedAll arrives.
        SplashListener.DefaultImpls.onAdTimeout(this, providerType);
    }

    @Override
    public void onAdLoaded(@NotNull String providerType) {
        SplashListener.DefaultImpls.onAdLoaded(this, providerType);
    }

    @Override
    public void onAdRenderFail(@NotNull String providerType) {
        // A render failure also leaves the flow alone here.
        SplashListener.DefaultImpls.onAdRenderFail(this, providerType);
    }

    /**
     * Along with onAdFailedAll, the only place that resumes the splash flow; the default handler
     * runs before continueSplash.
     */
    @Override
    public void onAdDismissed(@NotNull String providerType) {
        // Throws before any handling if a null provider type is passed; onAdFailedAll has no such
        // check since its message may be null.
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        SplashListener.DefaultImpls.onAdDismissed(this, providerType);
        SplashActivity.continueSplash(activity);
    }

    @Override
    public void onAdSkipped(@NotNull String providerType) {
        // Skipping does not call continueSplash in this class.
        SplashListener.DefaultImpls.onAdSkipped(this, providerType);
    }

    @Override
    public void onAdStartRequest(@NotNull String providerType) {
        SplashListener.DefaultImpls.onAdStartRequest(this, providerType);
    }
}
