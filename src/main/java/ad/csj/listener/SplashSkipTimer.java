package ad.csj.listener;

import android.os.CountDownTimer;

import cn.briletia.core.base.splashSkip.BaseSplashSkipView;
import cn.briletia.core.cjs.provider.CsjProviderSplash;

/**
 * 穿山甲 开屏 自定义跳过课件的时候使用
 */
public final class SplashSkipTimer extends CountDownTimer {
    private final CsjProviderSplash provider;
    private final BaseSplashSkipView skipView;

    public SplashSkipTimer(CsjProviderSplash provider, BaseSplashSkipView skipView) {
        // Counts down 5000 ms, ticking every 1000 ms, matching a five second custom skip view.
        super(5000, 1000);
        this.provider = provider;
        this.skipView = skipView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Converts remaining milliseconds to seconds through the rounding helper; 4300 ms gives
        // 4.3 before rounding.
        int second = kotlin.math.MathKt.roundToInt(millisUntilFinished / 1000f);
        skipView.updateCountdown(second);
    }

    @Override
    public void onFinish() {
        // Dismiss is only reported when the provider still has a provider type and listener, so a timer
        // finishing after teardown does nothing.
        if (CsjProviderSplash.getProviderType(provider) != null && CsjProviderSplash.getSplashListener(provider) != null) {
            CsjProviderSplash.setSplashAd(provider, null);
            CsjProviderSplash.callbackSplashDismiss(provider, CsjProviderSplash.getProviderType(provider), CsjProviderSplash.getSplashListener(provider));
        }

    }

}
