/*
 * Forwards download events for an interstitial full-screen video ad's promoted app to
 * CsjProviderInter's static notify methods, tagged with the stored posId and listener. Active,
 * finished and installed states are reported. Failed, paused and idle states produce no call at
 * all.
 */
package ad.csj.listener;

import cn.briletia.core.cjs.provider.CsjProviderInter;
import cn.briletia.core.listener.InterListener;

import com.bykv.vk.openvk.TTAppDownloadListener;

import org.jetbrains.annotations.Nullable;

public final class InterDownloadListener implements TTAppDownloadListener {
    public final CsjProviderInter provider;
    public final String posId;
    public final InterListener listener;

    public InterDownloadListener(CsjProviderInter provider, String posId, InterListener listener) {
        this.provider = provider;
        this.posId = posId;
        this.listener = listener;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
        // Every progress call fires notifyDownloading. The byte totals and names are dropped, so
        // the listener cannot work out a percentage from this path.
        CsjProviderInter.notifyDownloading(provider, posId, listener);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {

    }

    @Override
    public void onDownloadFinished(long totalBytes, @Nullable String fileName, @Nullable String appName) {
        CsjProviderInter.notifyDownloadFinished(provider, posId, listener);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onInstalled(@Nullable String fileName, @Nullable String appName) {
        CsjProviderInter.notifyInstalled(provider, posId, listener);

    }
}
