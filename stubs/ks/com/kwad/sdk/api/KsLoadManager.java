// Stand-in for the Kuaishou ad SDK (not served): loads answer on the main thread with placeholder ads (adNum of them),
// or no fill for position id 0.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class KsLoadManager {
    KsLoadManager() {
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        default void onRewardVideoResult(List<KsRewardVideoAd> ads) {
        }

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /**
     * Each list holds max(1, adNum) ads, so adNum 0 still yields one ad.
     */
    private static <T> List<T> ads(KsScene scene, Function<KsScene, T> make) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.adNum); i++) {
            ads.add(make.apply(scene));
        }
        return ads;
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        // Nothing is requested from a server, unlike the Kuaishou SDK, which fetches ads from its
        // servers; fill depends only on whether posId is 0, and NO_FILL is a fixed code.
        Placeholder.post(() -> {
            if (scene.posId == 0) {
                listener.onError(Placeholder.NO_FILL, "no fill");
            } else {
                listener.onNativeAdLoad(ads(scene, KsNativeAd::new));
            }
        }, 0);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        Placeholder.post(() -> {
            if (scene.posId == 0) {
                listener.onError(Placeholder.NO_FILL, "no fill");
                return;
            }
            List<KsInterstitialAd> ads = ads(scene, s -> new KsInterstitialAd());
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        }, 0);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        Placeholder.post(() -> {
            if (scene.posId == 0) {
                listener.onError(Placeholder.NO_FILL, "no fill");
            } else {
                listener.onFeedAdLoad(ads(scene, KsFeedAd::new));
            }
        }, 0);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        Placeholder.post(() -> {
            if (scene.posId == 0) {
                listener.onError(Placeholder.NO_FILL, "no fill");
                return;
            }
            List<KsRewardVideoAd> ads = ads(scene, s -> new KsRewardVideoAd());
            listener.onRequestResult(ads.size());
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        }, 0);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        Placeholder.post(() -> {
            if (scene.posId == 0) {
                listener.onError(Placeholder.NO_FILL, "no fill");
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId));
        }, 0);
    }
}
