/*
 * Implements every download callback of the ad SDK with an empty body. An ad given this listener
 * reports no progress, failure, pause, idle, finish or install. It holds no fields, so its
 * behaviour is the same as that of NoOpDownloadListener.
 */
package ad.csj.listener;

import com.bykv.vk.openvk.TTAppDownloadListener;

import org.jetbrains.annotations.Nullable;

public final class SilentDownloadListener implements TTAppDownloadListener {
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {

    }

    @Override
    public void onDownloadFinished(long totalBytes, @Nullable String fileName, @Nullable String appName) {

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onInstalled(@Nullable String fileName, @Nullable String appName) {


    }
}
