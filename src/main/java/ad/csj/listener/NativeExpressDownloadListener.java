/*
 * Forwards download events for a native express ad's promoted app to CsjProviderNativeExpress's
 * static notify methods. One instance is attached to each ad in a loaded batch, but it holds no
 * NebulaeNativeAd. The listener therefore receives only the posId and cannot tell which ad of the
 * batch is downloading. Failed, paused and idle states are ignored.
 */
package ad.csj.listener;

import cn.briletia.core.cjs.provider.CsjProviderNativeExpress;
import cn.briletia.core.listener.NativeExpressListener;

import com.bykv.vk.openvk.TTAppDownloadListener;

import org.jetbrains.annotations.Nullable;

public final class NativeExpressDownloadListener implements TTAppDownloadListener {

    public final CsjProviderNativeExpress provider;
    public final String posId;
    public final NativeExpressListener listener;


    public NativeExpressDownloadListener(CsjProviderNativeExpress provider, String posId, NativeExpressListener listener) {
        this.provider = provider;
        this.posId = posId;
        this.listener = listener;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
        // Each progress report fires notifyDownloading, and the byte counts and names are dropped.
        CsjProviderNativeExpress.notifyDownloading(provider, posId, listener);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {}

    @Override
    public void onDownloadFinished(long totalBytes, @Nullable String fileName, @Nullable String appName) {
        // Finishing a download and installing it are reported as two separate events; the install
        // arrives through onInstalled.
        CsjProviderNativeExpress.notifyDownloadFinished(provider, posId, listener);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {}

    @Override
    public void onIdle() {}

    @Override
    public void onInstalled(@Nullable String fileName, @Nullable String appName) {
        CsjProviderNativeExpress.notifyInstalled(provider, posId, listener);
    }
}
