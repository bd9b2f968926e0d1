/*
 * Robolectric tests that drive the web tab fragment and WebViewActivity against the stub server by
 * acting as the page. setUp starts the server, agrees to the privacy prompt, runs app
 * initialization and then clears the captured scripts. Each test builds a host with webTab or
 * webPage and finds its WebView with webView. It then gets the bridge objects by the names the app
 * registers them under, calls their methods, and idles the main looper so that posted work runs.
 * Results are read from views, started intents, the in-memory Calendar provider's rows, or the
 * scripts captured in PageScripts.SENT.
 */
package cn.albelia.tt.bunnysave.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.account.AppConfigManager;
import app.account.LoginManager;
import app.startup.AppInitializer;
import cn.briletia.gumpert.common.base.BaseApplication;
import app.web.callback.WebJsBridge;
import app.web.share.UrlResolver;
import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.TestApp;
import cn.albelia.tt.bunnysave.model.beans.LoginResponse;
import lib.ads.thirdparty.bridge.ThirdPartyAdBridge;
import lib.base.kit.util.density.DensityUtils;

/**
 * The web tab and WebViewActivity against the stub server. Robolectric's WebView runs no script, so
 * the test plays the page: it calls the bridges' @JavascriptInterface methods as the page's script
 * would and reads the scripts the app sends back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPagesTest.PageScripts.class)
public class WebPagesTest {
    /**
     * Base of the stub server; page URLs, cookie lookups and the expected ad link are all built
     * from it.
     */
    static final String HOST = "http://localhost:18080/";
    /**
     * Holds the _screen_width and _platform placeholders, which UrlResolver replaces;
     * urlResolverFillsTheDevicePlaceholders expects w to become the screen width and os to become
     * android.
     */
    static final String PAGE = HOST + "h5/goods?w=_screen_width&os=_platform";

    /** Every script the app evaluates in a page, in order. */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        /**
         * Static, so one list collects scripts from every WebView in a test; setUp clears it, as
         * does each loop pass of the reward test, and last() and states() read it.
         */
        static final List<String> SENT = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Recorded before the shadow's own handling, so the list keeps the order of the app's
            // calls.
            SENT.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** The system calendar: rows per table (path), each with its _id. */
    public static class Calendar extends ContentProvider {
        /**
         * Keyed by URI path, such as /events or /reminders; each stored row is a copy of the
         * inserted values plus its own _id.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, and a key missing from a row gives null in
            // that column; a path with no inserts gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : tables.getOrDefault(uri.getPath(), List.of())) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
            // Copying keeps later changes to the caller's ContentValues out of the stored row.
            ContentValues row = new ContentValues(values);
            // Ids start at 1 in each table: the first event gets _id 1 and the second gets 2,
            // which is the id the returned URI carries.
            row.put("_id", rows.size() + 1L);
            rows.add(row);
            // Drops any query part the caller added and appends the same id as the stored row, so
            // the app can read the new event id back from the URI.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        // a later start, the privacy prompt agreed: the ad setup runs
        TestApp.agreePrivacy();
        // With privacy agreed beforehand, initialization takes the path that includes the ad
        // setup.
        AppInitializer.INSTANCE.initOnCreate((BaseApplication) RuntimeEnvironment.getApplication());
        // Cleared last so that scripts sent during initialization or by earlier tests don't count.
        PageScripts.SENT.clear();
    }

    // ---- the jobs ----

    @Test
    public void webTabLoadsItsUrlWithTheSessionAndThePageReadsTheLoginState() throws Exception {
        // Saves a session through the stub login; the returned token is what the session cookie
        // must carry.
        String token = login();
        Activity host = webTab(HOST + "h5/web_tab?city_id=1");
        WebView web = webView(host);

        assertEquals(HOST + "h5/web_tab?city_id=1", shadowOf(web).getLastLoadedUrl());
        // The session id cookie for HOST must hold the token from login.
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(HOST).contains("__vcard_sid__=" + token));
        // A progress report of 80 already hides the loading view.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 80);
        assertEquals(View.GONE, host.findViewById(R.id.loading_container).getVisibility());

        // Read as the page's script would read it; the nickname comes from the stub login
        // response.
        JSONObject info = new JSONObject(jsBridge(web).getAppInfo());
        assertTrue(info.getBoolean("is_login"));
        assertEquals("兔兔省钱官", info.getJSONObject("user_info").getString("nickname"));
    }

    @Test
    public void webViewActivityLoadsTheResolvedUrlWithRefererAndShowsThePageTitle() {
        WebViewActivity page = webPage(PAGE);
        WebView web = webView(page);

        // The loaded URL is the resolver's output, with the placeholders already filled.
        assertEquals(UrlResolver.INSTANCE.resolve(PAGE), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("Referer"));
        // an https page gets no http script or frame
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        // Titles reported by the page go to the activity's title bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "商品详情");
        assertEquals("商品详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void pageAsksForShareAndTheChosenPlatformGetsItsContent() {
        WebViewActivity page = webPage(PAGE);
        // Cleared so the first UMShare log entry comes from this share.
        ShadowLog.clear();

        jsBridge(webView(page)).showShareIcon("{\"link\":\"" + HOST + "h5/goods/7\",\"imgurl\":\"" + HOST
                + "img/g.png\",\"title\":\"好物\",\"summary\":\"券后9.9\"}", true);
        idle();
        // After the call the share icon is visible and a platform chooser dialog is up.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share).getVisibility());
        // The first item is the platform the log then names as WEIXIN, along with the shared link
        // and title.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

        String shared = ShadowLog.getLogsForTag("UMShare").get(0).msg;
        assertTrue(shared, shared.contains("WEIXIN") && shared.contains(HOST + "h5/goods/7") && shared.contains("好物"));
    }

    @Test
    public void pageAddsACalendarReminderThatTheCalendarThenHolds() {
        // Registers the in-memory provider under the calendar authority, so the app's inserts land
        // in its tables.
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        // Granted up front so the bridge can write without asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        WebViewActivity page = webPage(PAGE);

        // Start 1_900_000_000_000 ms plus a duration of 3_600_000 ms (one hour) gives the expected
        // end of 1_900_003_600_000 ms.
        jsBridge(webView(page)).addCalenderRemindEvent(9L, "秒杀开始", "整点秒杀", HOST + "h5/seckill",
                1_900_000_000_000L, 3_600_000L);
        idle();

        ContentValues event = calendar.tables.get("/events").get(0);
        assertEquals("秒杀开始", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(1_900_003_600_000L, (long) event.getAsLong(CalendarContract.Events.DTEND));
        // The reminder row points at the event through the event's _id, here 1.
        assertEquals(event.getAsLong("_id"), calendar.tables.get("/reminders").get(0).getAsLong(CalendarContract.Reminders.EVENT_ID));
        // The page learns of the success through callbackAddReminder with the new event id.
        assertEquals("javascript:callbackAddReminder(1)", last());
    }

    @Test
    public void pageAsksForARewardVideoAndHearsEachState() throws Exception {
        // Serves an ad mix for pos_web_reward, so the bridge's request can be filled.
        TestApp.server().adMix("pos_web_reward", new String[]{"nebulae", "n_web_reward", "100"});
        // Runs once in the tab and once in the activity; clearing SENT each time keeps the counts
        // to one page.
        for (Activity host : new Activity[]{webTab(PAGE), webPage(PAGE)}) {
            PageScripts.SENT.clear();
            adBridge(webView(host)).showRewardedVideoAd("pos_web_reward");
            // Waits until the shown state (5) reaches the page.
            assertTrue(TestApp.idleUntil(() -> states().contains(5)));
            // Advances the looper clock so the delayed completion and reward steps fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            // once each, for this page only: request started, loaded, shown, then video complete, reward verified
            List<Integer> states = states();
            // The first three states may arrive in any order, so they are compared as a set;
            // complete (4) and verified (6) must follow in that order, with no other states.
            assertEquals(Set.of(2, 1, 5), Set.copyOf(states.subList(0, 3)));
            assertEquals(List.of(4, 6), states.subList(3, 5));
            assertEquals(5, states.size());
            // Dismissed so the next host's dialog is the latest one and the two runs don't mix.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void pageAsksForAnInterstitialThatShowsOverIt() throws Exception {
        // The returned server is kept so its statistics for the ad position can be counted.
        stub.server.StubServer server = TestApp.adsOn();
        WebViewActivity page = webPage(PAGE);
        jsBridge(webView(page)).showInterstitialAd();
        assertTrue(TestApp.idleUntil(() -> shownHalfAd() != null));
        // The dialog's context wraps the page activity, so the ad shows over the page and not over
        // another screen.
        assertEquals(page, ((android.view.ContextThemeWrapper) shownHalfAd().getContext()).getBaseContext());
        // closed, the next one loads for the page; the page's next request shows it at once
        shownHalfAd().findViewById(R.id.close).performClick();
        // Two statistics entries for pos_home_dialog mean the next ad has loaded after the close.
        assertTrue(TestApp.idleUntil(() -> server.statistics("pos_home_dialog").size() == 2));
        jsBridge(webView(page)).showInterstitialAd();
        idle();
        assertTrue(shownHalfAd() != null);
        // Resets the app config so the ad settings don't carry over into later tests.
        AppConfigManager.INSTANCE.setMAppConfig(null);
    }

    @Test
    public void tapOnANebulaPictureAdOpensItsUrlWithTheMacrosFilled() throws Exception {
        TestApp.adsOn();
        WebViewActivity page = webPage(PAGE);
        jsBridge(webView(page)).showInterstitialAd();
        assertTrue(TestApp.idleUntil(() -> shownHalfAd() != null));
        shownHalfAd().findViewById(R.id.image).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("EXTRA_ORIGIN_URI");
        // The HOST prefix is matched literally; the ts, x and y macros must be replaced by digits,
        // and x and y may be negative.
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(HOST + "h5/ad?pos=pos_home_dialog&i=0&ts=") + "\\d+&x=-?\\d+&y=-?\\d+"));
        AppConfigManager.INSTANCE.setMAppConfig(null);
    }

    @Test
    public void backGoesThroughThePageHistoryThenCloses() throws Exception {
        WebViewActivity page = webPage(PAGE);
        WebView web = webView(page);
        // Two history entries mean the WebView can go back one step.
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory(HOST + "h5/goods/2");

        // The first press steps back in the page history and shows the close button instead of
        // finishing.
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_close).getVisibility());
        assertFalse(page.isFinishing());

        Thread.sleep(600); // the page counts two presses within 500 ms (wall clock) as "leave at once"
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Closing by back reports RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    // ---- rules and branches ----

    @Test
    public void urlResolverFillsTheDevicePlaceholders() {
        // Taken from the same density helper, so the expected URL carries the width the resolver
        // uses.
        int width = DensityUtils.INSTANCE.getScreenWidth(RuntimeEnvironment.getApplication());
        assertEquals(HOST + "h5/goods?w=" + width + "&os=android", UrlResolver.INSTANCE.resolve(PAGE));
        // A null URL resolves to an empty string, not to null.
        assertEquals("", UrlResolver.INSTANCE.resolve(null));
    }

    @Test
    public void linksOutsideTheWebAreHandedOnAndForeignHostsGetNoSession() throws Exception {
        login();
        // A cookie for an unrelated site, used to check that session handling leaves it alone.
        android.webkit.CookieManager.getInstance().setCookie("https://other.example.org/", "cart=3");
        WebViewActivity page = webPage(PAGE);
        WebView web = webView(page);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        // The app's own scheme is routed to a new WebViewActivity rather than loaded in place.
        client.shouldOverrideUrlLoading(web, "bunnysave://web?url=" + Uri.encode(HOST + "h5/card"));
        Intent routed = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), routed.getComponent().getClassName());

        // A tel: link is handed to the system as an intent carrying the same URI.
        client.shouldOverrideUrlLoading(web, "tel:10086");
        assertEquals(Uri.parse("tel:10086"), shadowOf(page).getNextStartedActivity().getData());

        // A foreign https link loads in the same WebView, but no session cookie is set for its
        // host.
        client.shouldOverrideUrlLoading(web, "https://shop.example.com/item");
        assertEquals("https://shop.example.com/item", shadowOf(web).getLastLoadedUrl());
        assertNull(android.webkit.CookieManager.getInstance().getCookie("https://shop.example.com/item"));
        // other sites keep their cookies
        assertEquals("cart=3", android.webkit.CookieManager.getInstance().getCookie("https://other.example.org/"));
    }

    @Test
    public void pageThatInterceptsBackHearsTheBackKeyUntilItLetsGo() {
        WebViewActivity page = webPage(PAGE);
        WebJsBridge bridge = jsBridge(webView(page));

        // Once the page intercepts back, a back press sends clickBackEvent to the page instead of
        // closing; goBackNow then closes the page.
        bridge.shouldInterceptBack();
        idle();
        page.onBackPressed();
        assertEquals("javascript:clickBackEvent()", last());
        assertFalse(page.isFinishing());

        bridge.goBackNow();
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void webTabWhoseViewIsMadeAgainAddsAReminderOnce() {
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        FragmentActivity host = (FragmentActivity) webTab(PAGE);
        androidx.fragment.app.Fragment tab = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and attaching makes the tab build its view again; the single event row
        // expected below shows that the bridge call is handled once, not twice.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();

        jsBridge(webView(host)).addCalenderRemindEvent(9L, "秒杀开始", "整点秒杀", HOST + "h5/seckill",
                1_900_000_000_000L, 3_600_000L);
        idle();
        assertEquals(1, calendar.tables.get("/events").size());
    }

    @Test
    public void webTabShowsTheErrorViewAndRetriesOnTap() {
        Activity host = webTab(PAGE);
        WebView web = webView(host);
        View error = host.findViewById(R.id.error_container);

        // A load error shows the error view; tapping it hides the view and shows the loading view
        // while the page loads again.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", PAGE);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.loading_container).getVisibility());
    }

    @Test
    public void pageClosesOnlyThroughTheIdItConfigured() {
        WebViewActivity page = webPage(PAGE);
        WebJsBridge bridge = jsBridge(webView(page));
        // Once an id is configured, closeWebPage with any other id is ignored.
        bridge.configWebPageID("seckill");
        bridge.closeWebPage("other");
        idle();
        assertFalse(page.isFinishing());
        bridge.closeWebPage("seckill");
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void rewardVideoWithoutAdIdFailsAtOnce() {
        // An empty ad id fails at once with status 0 and error code -1, and nothing is requested.
        adBridge(webView(webPage(PAGE))).showRewardedVideoAd("");
        idle();
        assertEquals("javascript:callbackShowRewardedVideoAd('{\"platform\":0,\"status\":0,"
                + "\"error\":{\"code\":-1,\"desc\":\"广告位ID为空\"}}')", last());
        // Exactly one script is sent, so no loading states went to the page before the failure.
        assertEquals(1, PageScripts.SENT.size());
    }

    // ---- the page's side ----

    private static String login() throws Exception {
        // POST to the stub login; the body's configs object is parsed as a LoginResponse and saved
        // as the session.
        HttpURLConnection http = (HttpURLConnection) new URL(HOST + "api/merkava/wechat/login?city_id=1&code=wx_demo").openConnection();
        http.setRequestMethod("POST");
        try (InputStream in = http.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            LoginResponse response = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("configs"), LoginResponse.class);
            LoginManager.INSTANCE.saveLogin(response);
            // Lets the work posted by saveLogin finish before the token is used.
            idle();
            return response.getToken();
        }
    }

    private static WebViewActivity webPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL_KEY, url);
        // setup() takes the activity through create, start and resume, so the WebView exists and
        // has loaded on return.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The tab as MainPageTabAdapter makes it, in a plain activity. */
    private static Activity webTab(String url) {
        // A plain FragmentActivity hosts the tab in android.R.id.content; commitNow makes sure the
        // tab's views exist when this returns.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        WebTabFragment tab = new WebTabFragment();
        tab.setUrl(url);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return controller.get();
    }

    private static WebView webView(Activity host) {
        ViewGroup container = host.findViewById(R.id.webview_container);
        // The container's first child is the SDK's WebView wrapper, and getView returns the
        // framework WebView that the shadow records calls on.
        return (WebView) ((com.tencent.smtt.sdk.WebView) container.getChildAt(0)).getView();
    }

    private static WebJsBridge jsBridge(WebView web) {
        // Looked up by the name the app registers the bridge under; the cast is of null if no
        // bridge was registered.
        return (WebJsBridge) shadowOf(web).getJavascriptInterface("WeicheJSBridge");
    }

    private static ThirdPartyAdBridge adBridge(WebView web) {
        return (ThirdPartyAdBridge) shadowOf(web).getJavascriptInterface("ThirdPartyAdJsBridge");
    }

    private static app.ad.dialog.HalfAdDialog shownHalfAd() {
        // Returns the first HalfAdDialog that is still showing, or null if none is, so a closed
        // dialog doesn't count.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof app.ad.dialog.HalfAdDialog && dialog.isShowing()) return (app.ad.dialog.HalfAdDialog) dialog;
        }
        return null;
    }

    private static String last() {
        // SENT must hold at least one script, otherwise get throws.
        return PageScripts.SENT.get(PageScripts.SENT.size() - 1);
    }

    /** The status of each callbackShowRewardedVideoAd sent to the page. */
    private static List<Integer> states() {
        List<Integer> out = new ArrayList<>();
        // Scans a copy so that scripts added while idleUntil polls can't break the loop.
        for (String s : new ArrayList<>(PageScripts.SENT)) {
            if (s.startsWith("javascript:callbackShowRewardedVideoAd(")) {
                // Takes the JSON between the first and last single quote; for the empty-id failure
                // the status read is 0.
                out.add(JsonParser.parseString(s.substring(s.indexOf('\'') + 1, s.lastIndexOf('\'')))
                        .getAsJsonObject().get("status").getAsInt());
            }
        }
        return out;
    }

    private static void idle() {
        // Runs every task due now on the main looper without moving its clock; idleFor is used
        // where time has to pass.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
