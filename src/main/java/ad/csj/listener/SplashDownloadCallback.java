package ad.csj.listener;

import cn.briletia.core.cjs.provider.CsjProviderSplash;
import cn.briletia.core.listener.BaseListener;
import cn.briletia.core.listener.SplashListener;

import com.bykv.vk.openvk.TTAppDownloadListener;

import org.jetbrains.annotations.Nullable;

/**
 * 穿山甲 开屏 下载监听器
 */
public final class SplashDownloadCallback implements TTAppDownloadListener {
    private final CsjProviderSplash provider;
    private final String slotId;
    private final SplashListener listener;

    public SplashDownloadCallback(CsjProviderSplash provider, String slotId, SplashListener listener) {
        this.provider = provider;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public void onDownloadActive(long l, long l1, @Nullable String s, @Nullable String s1) {
        // Download progress, paused and failed events carry sizes and names that are ignored; only
        // active, finished and installed are forwarded.
        CsjProviderSplash.callbackDownloadActive(provider, slotId, (BaseListener) listener);
    }

    /**
     * Paused downloads are not reported to the listener.
     */
    @Override
    public void onDownloadPaused(long l, long l1, @Nullable String s, @Nullable String s1) {

    }

    @Override
    public void onDownloadFailed(long l, long l1, @Nullable String s, @Nullable String s1) {

    }

    @Override
    public void onDownloadFinished(long l, @Nullable String s, @Nullable String s1) {
        // Finished and installed are reported as separate events, so an install is never inferred
        // from a finished download alone.
        CsjProviderSplash.callbackDownloadFinished(provider, slotId, (BaseListener) listener);
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onInstalled(@Nullable String s, @Nullable String s1) {
        CsjProviderSplash.callbackInstalled(provider, slotId, (BaseListener) listener);
    }
}
