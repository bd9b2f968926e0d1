// Stand-in for the CSJ ad SDK (not served): loads answer on the main thread with placeholder ads, or no fill for an
// empty or "nofill" slot id.
package com.bykv.vk.openvk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class TTVfNative {
    private final Context context;

    TTVfNative(Context context) {
        this.context = context;
    }

    public interface NtExpressVfListener {
        void onError(int code, String msg);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullVideoVsLoad(TTFullVideoObject ad);

        void onFullVideoCached();

        void onFullVideoCached(TTFullVideoObject ad);
    }

    public interface RdVideoVfListener {
        void onError(int code, String msg);

        void onRdVideoVrLoad(TTRdVideoObject ad);

        void onRdVideoCached();

        void onRdVideoCached(TTRdVideoObject ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public void loadBnExpressVb(VfSlot slot, NtExpressVfListener listener) {
        loadNtExpressVn(slot, listener);
    }

    public void loadNtExpressVn(VfSlot slot, NtExpressVfListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.noFill(slot.codeId)) {
                listener.onError(Placeholder.NO_FILL, "no fill");
                return;
            }
            List<TTNtExpressObject> ads = new ArrayList<>();
            // Always yields max(1, adCount) ads, so 0 gives one; the SDK may fill fewer than
            // asked.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNtExpressObject(context, slot));
            }
            listener.onNtExpressVnLoad(ads);
        }, 0);
    }

    public void loadFullVideoVs(VfSlot slot, FullScreenVideoAdListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.noFill(slot.codeId)) {
                listener.onError(Placeholder.NO_FILL, "no fill");
                return;
            }
            TTFullVideoObject ad = new TTFullVideoObject();
            listener.onFullVideoVsLoad(ad);
            // Cached follows load at once here; the SDK sends it after the video file downloads.
            listener.onFullVideoCached();
            listener.onFullVideoCached(ad);
        }, 0);
    }

    public void loadRdVideoVr(VfSlot slot, RdVideoVfListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.noFill(slot.codeId)) {
                listener.onError(Placeholder.NO_FILL, "no fill");
                return;
            }
            TTRdVideoObject ad = new TTRdVideoObject();
            listener.onRdVideoVrLoad(ad);
            listener.onRdVideoCached();
            listener.onRdVideoCached(ad);
        }, 0);
    }

    /**
     * timeoutMs is ignored in this stub; the SDK fails the load once that time runs out.
     */
    public void loadSphVs(VfSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        Placeholder.post(() -> {
            if (Placeholder.noFill(slot.codeId)) {
                listener.onSplashLoadFail(new CSJAdError(Placeholder.NO_FILL, "no fill"));
                return;
            }
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(new CSJSplashAd(context, slot.codeId));
        }, 0);
    }
}
