/*
 * Implements every download callback of the ad SDK with an empty body, so attaching it gives an ad
 * a download listener that reports nothing. RewardLoadListener attaches a fresh instance to each
 * loaded reward video, so reward ads produce no download, finish or install events.
 */
package ad.csj.listener;

import com.bykv.vk.openvk.TTAppDownloadListener;

import org.jetbrains.annotations.Nullable;

public final class NoOpDownloadListener implements TTAppDownloadListener {
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {}

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {

    }

    @Override
    public void onDownloadFinished(long totalBytes, @Nullable String fileName, @Nullable String appName) {}

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {}

    @Override
    public void onIdle() {}

    @Override
    public void onInstalled(@Nullable String fileName, @Nullable String appName) {}
}
