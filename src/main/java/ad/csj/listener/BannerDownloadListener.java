/*
 * Forwards download events for a banner ad's promoted app to CsjProviderBanner's static notify
 * methods, each tagged with the stored posId and listener. Active downloads, finished downloads
 * and installs are reported. Failed, paused and idle states have empty bodies, so the listener
 * hears nothing for them.
 */
package ad.csj.listener;

import cn.briletia.core.cjs.provider.CsjProviderBanner;
import cn.briletia.core.listener.BannerListener;

import com.bykv.vk.openvk.TTAppDownloadListener;

import org.jetbrains.annotations.Nullable;

public final class BannerDownloadListener implements TTAppDownloadListener {
    public final CsjProviderBanner provider;
    public final String posId;
    public final BannerListener listener;

    public BannerDownloadListener(CsjProviderBanner provider, String posId, BannerListener listener) {
        this.provider = provider;
        this.posId = posId;
        this.listener = listener;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
        // Every progress call fires notifyDownloading, and the byte counts, file name and app name
        // are not passed on. The listener learns only that a download is under way, not how far it
        // has got.
        CsjProviderBanner.notifyDownloading(provider, posId, listener);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {

    }

    @Override
    public void onDownloadFinished(long totalBytes, @Nullable String fileName, @Nullable String appName) {
        CsjProviderBanner.notifyDownloadFinished(provider, posId, listener);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onInstalled(@Nullable String fileName, @Nullable String appName) {
        CsjProviderBanner.notifyInstalled(provider, posId, listener);
    }
}
