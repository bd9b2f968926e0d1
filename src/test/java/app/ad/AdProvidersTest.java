/*
 * Robolectric tests in which the stub server's ad mix names third-party providers for each
 * position. They check that each provider serves the ad kinds it supports, and that a failing or
 * empty slot passes the request on to the next listed one. A proxy listener logs
 * method:first-argument events and collects native ads from two-argument onAdLoaded calls.
 * Rendered ad views carry the text "广告" with the slot id, so texts() tells which slot filled a
 * container.
 */
package app.ad;

import static app.ad.AdFlowTest.advance;
import static app.ad.AdFlowTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ad.provider.AdManager;
import ad.provider.AdProviderRegistry;
import ad.splash.SplashAdLoader;
import app.sdk.core.ad.AdBannerLoader;
import app.sdk.core.ad.InterstitialAdManager;
import app.sdk.core.ad.NativeAdHelper;
import app.sdk.core.ad.RewardVideoManager;
import app.ads.init.KsSdkInitializer;
import app.ui.home.banner.FrameLayoutBannerListener;
import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.TestApp;
import cn.briletia.core.listener.BannerListener;
import cn.briletia.core.listener.InterListener;
import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.listener.RewardListener;
import cn.briletia.core.listener.SplashListener;
import cn.briletia.core.manager.NebulaeManager;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import stub.server.StubServer;

/** The third-party providers (CSJ, KS, GDT stand-ins) as the ad server's config names them, and failover between them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdProvidersTest {
    StubServer server;
    Activity activity;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        NebulaeManager.INSTANCE.setMediaId("10001").setAppKey("bunny-key").setAppSecret("bunny-secret")
                .init(RuntimeEnvironment.getApplication());
        AdManager.INSTANCE.setLoadTimeout(5000L);
        // Only the splash needs a slot-name mapping; the other calls pass positions directly.
        AdManager.INSTANCE.setPositionMap(Map.of("ad_splash", "pos_p_splash"));
        // The SDKs start once the server has answered the app ids.
        await(() -> AdProviderRegistry.instance.getProviders().keySet().containsAll(List.of("nebulae", "csj", "gdt", "ks")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    <T> T record(Class<T> type) {
        // The same recorder pattern as in AdFlowTest, without a per-event action.
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) return m.invoke(this, a);
            events.add(m.getName() + ":" + a[0]);
            // Native onAdLoaded passes the ads as its second argument; they are kept in loaded so
            // tests can bind them.
            if (m.getName().equals("onAdLoaded") && a.length == 2) loaded.addAll((List<NebulaeNativeAd>) a[1]);
            return null;
        });
    }

    final List<NebulaeNativeAd> loaded = new ArrayList<>();

    FrameLayout container() {
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        return layout;
    }

    /** The texts of the TextViews under [view]. */
    static String texts(View view) {
        // Each TextView contributes its text followed by ";", so a single TextView reading "a"
        // yields "a;". Containers recurse in child order, and other views add nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + ";";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        return s.toString();
    }

    @Test
    public void csjServesBannerSplashInterstitialAndReward() throws Exception {
        // csj is listed first, with nebulae after it.
        server.adMix("pos_p_banner", new String[]{"csj", "8001", "100"}, new String[]{"nebulae", "n_p", "50"});
        FrameLayout layout = container();
        new AdBannerLoader().load(activity, layout, "pos_p_banner", new FrameLayoutBannerListener(layout));
        // The banner's text shows that slot 8001 served it.
        await(() -> texts(layout).contains("广告\n8001"));
        // Expects a csj show-tracker hit on this position, then exactly one statistics report.
        await(() -> server.trackerHits("track/show/pos_p_banner/csj") > 0);
        await(() -> server.statistics("pos_p_banner").size() == 1);

        server.adMix("pos_p_splash", new String[]{"csj", "8002", "100"});
        FrameLayout splash = container();
        SplashAdLoader.INSTANCE.renderSplashAd(activity, splash, record(SplashListener.class));
        await(() -> texts(splash).contains("广告\n8002"));
        // Four simulated seconds let the splash end; loaded, exposed and dismissed must all be
        // logged for csj.
        advance(4);
        assertTrue(events.toString(), events.containsAll(List.of("onAdLoaded:csj", "onAdExpose:csj", "onAdDismissed:csj")));

        // Cleared between ad kinds, so each assertion sees only its own ad's events.
        events.clear();
        server.adMix("pos_p_inter", new String[]{"csj", "8003", "100"});
        // Here the test calls showAd itself once the ad has loaded, unlike AdFlowTest, where the
        // listener does it.
        InterstitialAdManager.INSTANCE.show(activity, "pos_p_inter", record(InterListener.class));
        await(() -> events.contains("onAdLoaded:csj"));
        InterstitialAdManager.INSTANCE.showAd(activity);
        advance(4);
        assertTrue(events.toString(), events.containsAll(List.of("onAdShow:csj", "onAdClose:csj")));

        events.clear();
        server.adMix("pos_p_reward", new String[]{"csj", "8004", "100"});
        RewardVideoManager.INSTANCE.show(activity, "pos_p_reward", record(RewardListener.class));
        await(() -> events.contains("onAdShow:csj"));
        // The rewarded video must verify and close within four simulated seconds.
        advance(4);
        assertTrue(events.toString(), events.containsAll(List.of("onAdRewardVerify:csj", "onAdClose:csj")));
    }

    @Test
    public void ksServesFeedAndBanner() throws Exception {
        server.adMix("pos_p_goods", new String[]{"ks", "7005", "100"});
        // Passing the recorder as a NativeExpressListener fills loaded through its two-argument
        // onAdLoaded.
        new NativeAdHelper(activity).loadAd("pos_p_goods", record(NativeExpressListener.class));
        await(() -> !loaded.isEmpty());
        // The wrapped ad object is the KS SDK's feed ad type.
        assertTrue(loaded.get(0).getAdvertising() instanceof KsFeedAd);
        FrameLayout layout = container();
        NativeAdHelper.bind(loaded.get(0), layout);
        // Exactly one TextView, holding the slot id.
        assertEquals("广告\n7005;", texts(layout));
        await(() -> events.contains("onAdItemShow:ks"));

        server.adMix("pos_p_banner", new String[]{"ks", "7008", "100"});
        FrameLayout banner = container();
        new AdBannerLoader().load(activity, banner, "pos_p_banner", record(BannerListener.class));
        // The KS banner writes its text with a space rather than a newline.
        await(() -> texts(banner).contains("广告 7008"));
        assertTrue(events.toString(), events.contains("onAdLoaded:ks"));

        // a second page's banner; closing the first still reaches the first page's listener
        FrameLayout second = new FrameLayout(activity);
        ((ViewGroup) banner.getParent()).addView(second);
        new AdBannerLoader().load(activity, second, "pos_p_banner", new FrameLayoutBannerListener(second));
        await(() -> texts(second).contains("广告 7008"));
        // Closing the first banner must reach the first page's listener and leave the second
        // banner visible.
        banner.findViewById(R.id.iv_close).performClick();
        assertTrue(events.toString(), events.contains("onAdClose:ks"));
        assertEquals(View.VISIBLE, second.getVisibility());
    }

    @Test
    public void ksFailsOverWhenItCannotRequest() throws Exception {
        // slot ids that are not numbers, then the SDK's load manager not there yet
        requestBannerAndInter("k7008", "k7002");
        // With no load manager KS cannot make a request; finally puts the SDK's own load manager
        // back.
        KsSdkInitializer.instance.setLoadManager(null);
        try {
            requestBannerAndInter("7008", "7002");
        } finally {
            KsSdkInitializer.instance.setLoadManager(KsAdSDK.getLoadManager());
        }
    }

    /**
     * Lists KS first and csj second for both a banner and an interstitial, then expects each
     * request to fail on KS and load from csj.
     */
    void requestBannerAndInter(String bannerId, String interId) throws Exception {
        events.clear();
        server.adMix("pos_p_banner", new String[]{"ks", bannerId, "100"}, new String[]{"csj", "8001", "50"});
        server.adMix("pos_p_inter", new String[]{"ks", interId, "100"}, new String[]{"csj", "8003", "50"});
        new AdBannerLoader().load(activity, container(), "pos_p_banner", record(BannerListener.class));
        InterstitialAdManager.INSTANCE.show(activity, "pos_p_inter", record(InterListener.class));
        // Waits for both csj loads, then requires exactly two KS failures.
        await(() -> events.stream().filter("onAdLoaded:csj"::equals).count() == 2);
        assertEquals(events.toString(), 2, events.stream().filter("onAdFailed:ks"::equals).count());
    }

    @Test
    public void gdtServesFeedAndLeavesOtherKindsToTheNext() throws Exception {
        // nebulae follows gdt for the feed position.
        server.adMix("pos_p_goods", new String[]{"gdt", "6007", "100"}, new String[]{"nebulae", "n_p", "50"});
        new NativeAdHelper(activity).loadAd("pos_p_goods", record(NativeExpressListener.class));
        await(() -> !loaded.isEmpty());
        // The feed ad wraps GDT's express view.
        assertTrue(loaded.get(0).getAdvertising() instanceof NativeExpressADView);
        FrameLayout layout = container();
        NativeAdHelper.bind(loaded.get(0), layout);
        assertEquals("广告\n6007;", texts(layout));
        // gdt must report both a render success and a show.
        await(() -> events.contains("onAdItemRenderSuccess:gdt") && events.contains("onAdItemShow:gdt"));

        events.clear();
        // GDT is listed first for an interstitial, with KS after it.
        server.adMix("pos_p_inter", new String[]{"gdt", "6002", "100"}, new String[]{"ks", "7002", "50"});
        InterstitialAdManager.INSTANCE.show(activity, "pos_p_inter", record(InterListener.class));
        await(() -> events.contains("onAdLoaded:ks"));
        // GDT's failure must be the first event, before KS loads.
        assertEquals("onAdFailed:gdt", events.get(0));
    }

    @Test
    public void noFillFailsOverToTheNextProviderAndIsReported() throws Exception {
        // Four slots in listed order; the test expects the first three to fail.
        server.adMix("pos_p_goods", new String[]{"ks", "0", "100"}, new String[]{"csj", "nofill", "80"},
                new String[]{"gdt", "nofill", "60"}, new String[]{"nebulae", "n_p", "40"});
        new NativeAdHelper(activity).loadAd("pos_p_goods", record(NativeExpressListener.class));
        // Waits until this position has exactly one statistics report.
        await(() -> server.statistics("pos_p_goods").size() == 1);
        List<String> failed = new ArrayList<>();
        // Keeps only failure and load events and drops the other listener calls.
        for (String e : events) if (e.startsWith("onAdFailed") || e.startsWith("onAdLoaded")) failed.add(e);
        // Providers are tried in listed order, and nebulae loads last.
        assertEquals(List.of("onAdFailed:ks", "onAdFailed:csj", "onAdFailed:gdt", "onAdLoaded:nebulae"), failed);
        String stats = server.statistics("pos_p_goods").get(0);
        // The report must record the KS slot "0" and a nofill entry, both with fill 0, as well as
        // the serving nebulae slot.
        assertTrue(stats, stats.contains("\"code\":\"0\",\"fill\":0") && stats.contains("\"code\":\"nofill\",\"fill\":0")
                && stats.contains("\"code\":\"n_p\""));
    }

    @Test
    public void csjFeedAdsReachThePageWrappedAndReportClicks() throws Exception {
        // The test expects KS to fail with this slot id and hand the request to csj.
        server.adMix("pos_p_goods", new String[]{"ks", "", "100"}, new String[]{"csj", "8006", "50"});
        new NativeAdHelper(activity).loadAd("pos_p_goods", record(NativeExpressListener.class));
        await(() -> !loaded.isEmpty());
        // The last three events must be KS's failure, then csj starting a request and loading.
        assertEquals(List.of("onAdFailed:ks", "onAdStartRequest:csj", "onAdLoaded:csj"), events.subList(events.size() - 3, events.size()));
        // The third delivered ad wraps CSJ's express object.
        assertTrue(loaded.get(2).getAdvertising() instanceof TTNtExpressObject);
        FrameLayout layout = container();
        NativeAdHelper.bind(loaded.get(2), layout);
        // Clicking the bound view must reach the listener and hit the click tracker.
        layout.getChildAt(0).performClick();
        await(() -> events.contains("onAdItemClicked:csj"));
        await(() -> server.trackerHits("track/click/pos_p_goods/csj") > 0);
    }
}
