/*
 * Robolectric tests that drive each ad kind (splash, banner, interstitial, native feed and
 * rewarded video) through the app's ad facades against a stub server. They check the listener
 * calls, the views, and the statistics or tracker reports the server received. Listeners are
 * dynamic proxies that log each call as method:first argument into one shared list. Network
 * answers arrive on real threads while the UI runs on a paused main looper, so await alternates
 * idling the looper with real sleeps, and advance moves the looper's clock forward for countdowns
 * and timeouts.
 */
package app.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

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
import org.robolectric.shadows.ShadowDialog;

import ad.provider.AdManager;
import ad.splash.SplashAdLoader;
import app.ad.dialog.HalfAdDialog;
import app.ads.nebulae.NebulaeAdLoader;
import app.sdk.core.ad.AdBannerLoader;
import app.sdk.core.ad.InterstitialAdManager;
import app.sdk.core.ad.NativeAdHelper;
import app.sdk.core.ad.RewardVideoManager;
import app.ui.home.banner.FrameLayoutBannerListener;
import app.ui.home.listener.NativeExpressCallback;
import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.TestApp;
import cn.briletia.core.listener.BannerListener;
import cn.briletia.core.listener.BaseListener;
import cn.briletia.core.listener.InterListener;
import cn.briletia.core.listener.RewardListener;
import cn.briletia.core.listener.SplashListener;
import cn.briletia.core.manager.NebulaeManager;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;
import cn.briletia.core.nebulae.net.NebulaeApiService;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import stub.server.StubServer;

/** Each ad kind through its facade against the stub server, then the provider choice rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFlowTest {
    StubServer server;
    Activity activity;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The shared stub server, supplied by the test application.
        server = TestApp.server();
        // Initialises the SDK again before each test with the media id, key and secret; the
        // signature test below expects the server to refuse a wrong secret.
        NebulaeManager.INSTANCE.setMediaId("10001").setAppKey("bunny-key").setAppSecret("bunny-secret")
                .init(RuntimeEnvironment.getApplication());
        // A 5 s load timeout, which timeoutEndsTheRequestAndDropsLateAds relies on.
        AdManager.INSTANCE.setLoadTimeout(5000L);
        // Maps the app's splash and interstitial slot names to the server positions these tests
        // look up.
        AdManager.INSTANCE.setPositionMap(Map.of("ad_splash", "pos_splash", "ad_inter", "pos_home_dialog"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A listener that records each call as "method:first argument" and runs [action] on it. */
    @SuppressWarnings("unchecked")
    <T> T record(Class<T> type, java.util.function.Consumer<String> action) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // Object methods such as equals and hashCode go to the test instance, so the proxy
            // behaves normally in collections and logs.
            if (m.getDeclaringClass() == Object.class) return m.invoke(this, a);
            // Each recorded listener method is assumed to take at least one argument; the first
            // one, a provider name or a message in these tests, becomes the event suffix.
            String e = m.getName() + ":" + a[0];
            events.add(e);
            action.accept(e);
            return null;
        });
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 20 ms real sleep, about 6 s in all, idling the main looper each
        // round so posted callbacks run; the final assert fails with "timed out".
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void advance(int seconds) {
        // Moves the paused main looper's clock forward and runs whatever falls due, without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    FrameLayout container() {
        FrameLayout layout = new FrameLayout(activity);
        // Each call replaces the activity's content with a fresh layout attached to the window.
        activity.setContentView(layout);
        return layout;
    }

    @Test
    public void splashShowsNebulaImageThenGoesOn() throws Exception {
        FrameLayout layout = container();
        SplashAdLoader.INSTANCE.renderSplashAd(activity, layout, record(SplashListener.class, e -> { }));
        // Waits first for the ad view, then for the position's statistics report.
        await(() -> layout.getChildCount() > 0);
        await(() -> !server.statistics("pos_splash").isEmpty());
        // Six simulated seconds let the splash finish on its own.
        advance(6);
        // The loaded event must come before the dismissed event; the failure message prints the
        // log.
        assertTrue(events.toString(), events.indexOf("onAdLoaded:nebulae") < events.indexOf("onAdDismissed:nebulae"));
        assertFalse(events.contains("onAdFailedAll:null"));
    }

    @Test
    public void bannerFailsOverToNebulaAndReportsIt() throws Exception {
        FrameLayout layout = container();
        new AdBannerLoader().load(activity, layout, "pos_home_banner", new FrameLayoutBannerListener(layout));
        await(() -> layout.getChildCount() > 0);
        await(() -> !server.statistics("pos_home_banner").isEmpty());
        String stats = server.statistics("pos_home_banner").get(0);
        // The single report must name the serving slot n_home_banner, plus a nofill entry with
        // fill 0 for the slot that failed.
        assertTrue(stats, stats.contains("\"code\":\"n_home_banner\"") && stats.contains("\"code\":\"nofill\",\"fill\":0"));
        // The nebula banner's show tracker must be hit as well.
        await(() -> server.trackerHits("nebulae_show/pos_home_banner") > 0);
    }

    @Test
    public void aRequestReplacedByTheSameOneEndsWithoutAFailure() throws Exception {
        List<Object> ads = new ArrayList<>();
        BaseListener listener = record(BaseListener.class, e -> { });
        NebulaeAdLoader.INSTANCE.loadAds("pos_home_banner", "nebulae", listener, list -> { ads.add(list); return kotlin.Unit.INSTANCE; });
        // Lets the first request start before the same position and provider are requested again.
        shadowOf(Looper.getMainLooper()).idle(); // the first request is on its way
        NebulaeAdLoader.INSTANCE.loadAds("pos_home_banner", "nebulae", listener, list -> { ads.add(list); return kotlin.Unit.INSTANCE; });
        await(() -> !ads.isEmpty());
        advance(1);
        // After one more second there must be exactly one delivered list and no listener event at
        // all, so the replaced request ends silently.
        assertEquals(1, ads.size());
        assertEquals(List.of(), events);
    }

    @Test
    public void interstitialShowsHalfDialogWhenLoaded() throws Exception {
        InterstitialAdManager.INSTANCE.show(activity, record(InterListener.class, e -> {
            // The page's listener shows the ad itself once it has loaded.
            if (e.equals("onAdLoaded:nebulae")) InterstitialAdManager.INSTANCE.showAd(activity);
        }));
        await(() -> ShadowDialog.getLatestDialog() instanceof HalfAdDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // shown once: by the page's listener, not again by the manager
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HalfAdDialog).count());
        // Closing through the dialog's close view must reach the listener as onAdClose.
        dialog.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("onAdClose:nebulae"));
        await(() -> !server.statistics("pos_home_dialog").isEmpty());
    }

    @Test
    public void nativeAdsLoadBindAndClose() throws Exception {
        List<Object> result = new ArrayList<>();
        List<NebulaeNativeAd> closed = new ArrayList<>();
        // A hand-written Continuation collects the suspended result, and the lambda records the
        // ads the user closes.
        new NativeAdHelper(activity).loadAd("pos_home_goods", new NativeExpressCallback(new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object value) { result.add(value); }
        }, ad -> { closed.add(ad); return kotlin.Unit.INSTANCE; }));
        await(() -> !result.isEmpty());
        @SuppressWarnings("unchecked") List<NebulaeNativeAd> ads = (List<NebulaeNativeAd>) result.get(0);
        // The stub serves three native ads for this position.
        assertEquals(3, ads.size());
        FrameLayout layout = container();
        NativeAdHelper.bind(ads.get(0), layout);
        layout.findViewById(R.id.iv_close).performClick();
        // Clicking the bound ad's close view must hand exactly that ad to the close lambda.
        assertEquals(List.of(ads.get(0)), closed);
        await(() -> !server.statistics("pos_home_goods").isEmpty());
    }

    @Test
    public void rewardVideoShowsAndRewards() throws Exception {
        // Configures the position with a single nebulae slot before the show.
        server.adMix("pos_reward", new String[]{"nebulae", "n_reward", "100"});
        RewardVideoManager.INSTANCE.show(activity, "pos_reward", record(RewardListener.class, e -> { }));
        await(() -> events.contains("onAdShow:nebulae"));
        // The reward must not be granted as soon as the video shows.
        assertFalse(events.contains("onAdRewardVerify:nebulae"));
        // It must be granted after 16 simulated seconds.
        advance(16);
        assertTrue(events.toString(), events.contains("onAdRewardVerify:nebulae"));
        await(() -> !server.statistics("pos_reward").isEmpty());
    }

    @Test
    public void twoNebulaBannersEachReportToTheirOwnListener() throws Exception {
        FrameLayout first = container(), second = new FrameLayout(activity);
        ((android.view.ViewGroup) first.getParent()).addView(second);
        List<String> firstEvents = new ArrayList<>();
        new AdBannerLoader().load(activity, first, "pos_home_banner", record(BannerListener.class, firstEvents::add));
        await(() -> firstEvents.contains("onAdLoaded:nebulae"));
        // Loading a second banner for the same position must not take over the first banner's
        // listener.
        new AdBannerLoader().load(activity, second, "pos_home_banner", recorder());
        await(() -> second.getChildCount() > 0);
        // Clears the load events, so only the click's events remain.
        firstEvents.clear();
        ((View) first.findViewById(R.id.iv_image).getParent()).performClick();
        // The click on the first banner's image parent must reach the first listener.
        assertTrue(firstEvents.toString(), firstEvents.contains("onAdClicked:nebulae"));
    }

    BannerListener recorder() {
        return record(BannerListener.class, e -> { });
    }

    @Test
    public void noFillPositionHidesTheBanner() throws Exception {
        FrameLayout layout = container();
        new AdBannerLoader().load(activity, layout, "pos_none", new FrameLayoutBannerListener(layout));
        // FrameLayoutBannerListener hides the layout when nothing fills the position.
        await(() -> layout.getVisibility() == View.GONE);
    }

    @Test
    public void timeoutEndsTheRequestAndDropsLateAds() throws Exception {
        FrameLayout layout = container();
        // Answers arrive 1 s late in real time.
        server.answerDelayMs = 1000;
        new AdBannerLoader().load(activity, layout, "pos_mine_banner", recorder());
        // Six simulated seconds pass the 5 s timeout before any real answer arrives, so the only
        // event is the timeout failure ("请求超时", request timeout).
        advance(6);
        assertEquals(List.of("onAdFailedAll:请求超时"), events);
        // Waits past the delayed answer in real time; the late ad must add neither events nor
        // views.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onAdFailedAll:请求超时"), events);
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void requestsWithoutTheRightSignatureAreRefused() throws Exception {
        // With a wrong secret the server must refuse the request, and the refusal surfaces as a
        // signature-error failure ("签名错误").
        NebulaeApiService.INSTANCE.setAppSecret("wrong");
        try {
            new AdBannerLoader().load(activity, container(), "pos_mine_banner", recorder());
            await(() -> !events.isEmpty());
            assertEquals(List.of("onAdFailedAll:签名错误"), events);
        } finally {
            // Restored in finally, so a failed assertion still leaves the right secret for later
            // tests.
            NebulaeApiService.INSTANCE.setAppSecret("bunny-secret");
        }
    }
}
