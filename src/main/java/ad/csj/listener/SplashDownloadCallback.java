/*
 * Passes download progress of a splash ad to the SplashListener through CsjProviderSplash. Active,
 * finished and installed events are forwarded with the slot id, while paused, failed and idle
 * produce no callback. No byte counts, file names or app names reach the listener.
 */
package ad.csj.listener;

import cn.briletia.core.cjs.provider.CsjProviderSplash;
import cn.briletia.core.listener.SplashListener;

import com.bykv.vk.openvk.TTAppDownloadListener;

import org.jetbrains.annotations.Nullable;

/**
 * 穿山甲 开屏 下载监听器
 */
public final class SplashDownloadCallback implements TTAppDownloadListener {
    /**
     * The provider instance handed to every static helper, which routes the event to the matching
     * request.
     */
    private final CsjProviderSplash provider;
    private final String slotId;
    private final SplashListener listener;

    public SplashDownloadCallback(CsjProviderSplash provider, String slotId, SplashListener listener) {
        this.provider = provider;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
        // Forwarded on every progress call, with totalBytes and currBytes dropped, so the listener
        // sees activity but no percentage.
        CsjProviderSplash.callbackDownloadActive(provider, slotId, listener);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {

    }

    @Override
    public void onDownloadFinished(long totalBytes, @Nullable String fileName, @Nullable String appName) {
        CsjProviderSplash.callbackDownloadFinished(provider, slotId, listener);
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onInstalled(@Nullable String fileName, @Nullable String appName) {
        CsjProviderSplash.callbackInstalled(provider, slotId, listener);
    }
}
