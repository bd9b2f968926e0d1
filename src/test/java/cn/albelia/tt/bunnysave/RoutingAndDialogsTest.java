/*
 * Starts real activities against the stub server and checks four paths: the main page's dialog
 * chain built from clipboard text and the app config, deep links through RedirectActivity, push
 * clicks that pass through RedirectActivity and SplashActivity, and the router's mapping of URLs
 * to intents. setUp waits for the stub's port, marks privacy as agreed, sets the process type,
 * drops the cached config and logs out, so every test starts without a session or a config.
 * Activities built through start are recorded and destroyed after each test. Intents the app
 * starts are read from the application's shadow through next, which removes each one as it is
 * read.
 */
package cn.albelia.tt.bunnysave;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.account.AppConfigManager;
import app.account.LoginManager;
import app.dialog.UpdateDialog;
import app.startup.AppInitializer;
import app.storage.PrefUtils;
import cn.albelia.tt.bunnysave.model.beans.LoginResponse;
import cn.albelia.tt.bunnysave.model.beans.MainPageTabType;
import cn.albelia.tt.bunnysave.ui.RedirectActivity;
import cn.albelia.tt.bunnysave.ui.account.login.LoginActivity;
import cn.albelia.tt.bunnysave.ui.account.message.MessageActivity;
import cn.albelia.tt.bunnysave.ui.main.MainActivity;
import cn.albelia.tt.bunnysave.ui.main.dialog.MainPageDialogQueue;
import cn.albelia.tt.bunnysave.ui.splash.SplashActivity;
import cn.albelia.tt.bunnysave.ui.web.WebViewActivity;
import cn.albelia.tt.bunnysave.utils.BunnysaveRouter;
import cn.briletia.gumpert.common.base.BaseApplication;
import stub.server.StubServer;

/** The main-page dialog chain, deep links, push clicks and the router. */
@RunWith(RobolectricTestRunner.class)
public class RoutingAndDialogsTest {
    /**
     * The web page the link, push and router tests target; every path must deliver it to
     * WebViewActivity unchanged.
     */
    static final String PAGE = "http://localhost:18080/h5/activity?page=home";
    final Application app = RuntimeEnvironment.getApplication();
    StubServer server;
    /**
     * Filled by start so that tearDown can destroy each page a test opened.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // other checkouts' tests may hold the port for a while
        for (int i = 0; server == null; i++) {
            try {
                server = TestApp.server();
            } catch (java.net.BindException e) {
                // With one-second sleeps, the 1800 retries give up after about 30 minutes and
                // rethrow the last BindException.
                if (i == 1800) throw e;
                Thread.sleep(1000);
            }
        }
        TestApp.agreePrivacy();
        BaseApplication.Companion.setProcessType(1);
        // Dropping the cached config keeps an earlier test's update status from showing a dialog
        // here.
        AppConfigManager.INSTANCE.setMAppConfig(null);
        if (LoginManager.INSTANCE.isLoggedIn()) LoginManager.INSTANCE.logout();
    }

    @After
    public void tearDown() {
        // pages left alive would keep hearing the next test's events
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so work tied to those steps, such as reading the
        // clipboard, begins here.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The stub's config, asking for an update of the given status; its tab pages are left out here. */
    void loadConfig(int updateStatus) throws Exception {
        server.configUpdateStatus = updateStatus;
        AppConfigManager.INSTANCE.loadAppConfig();
        // loadAppConfig returns before the response arrives, so the test polls until the loaded
        // status equals the one asked for.
        assertTrue(TestApp.idleUntil(() -> AppConfigManager.INSTANCE.getForceUpdate().getStatus() == updateStatus));
        AppConfigManager.INSTANCE.getMAppConfig().setTabs(new ArrayList<>());
    }

    void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
    }

    static DialogFragment dialog(MainActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null when no fragment has the tag, so tests use this both to wait for a dialog
        // to appear and to see it gone.
        return f instanceof DialogFragment ? (DialogFragment) f : null;
    }

    static TextView text(DialogFragment d, int id) {
        return d.requireView().findViewById(id);
    }

    MainActivity main() {
        return start(MainActivity.class, null);
    }

    Intent next() {
        // Returns and removes the oldest start recorded on the application, or null when there is
        // none.
        return shadowOf(app).getNextStartedActivity();
    }

    Intent route(String url) {
        // route returns true only when it handled the URL; the Intent it started is then read.
        assertTrue(BunnysaveRouter.INSTANCE.route(app, url));
        return next();
    }

    void login() {
        // Puts a session straight into LoginManager with no server call; the null third argument
        // leaves it without user info.
        LoginManager.INSTANCE.saveLogin(new LoginResponse("t1", 3600, null));
    }

    @Test
    public void copiedTokenOpensTokenDialogWhoseButtonOpensTheTarget() throws Exception {
        login();
        copy("【兔兔省钱】€abc123€ 打开看看");
        MainActivity a = main();
        // The main page reads the clipboard on its own and adds the dialog fragment under this
        // tag.
        assertTrue(TestApp.idleUntil(() -> dialog(a, "token_dialog") != null));
        DialogFragment d = dialog(a, "token_dialog");
        assertEquals("立即查看", text(d, R.id.tv_button).getText().toString());
        // The button starts WebViewActivity directly, so the Intent is read right after the click.
        text(d, R.id.tv_button).performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("EXTRA_URL").startsWith("http://localhost:18080/"));
        // After the click the dialog removes itself.
        assertTrue(TestApp.idleUntil(() -> dialog(a, "token_dialog") == null));
    }

    @Test
    public void copiedSearchTextOpensSearchDialogWithResults() throws Exception {
        // No login here: the search dialog appears without a session.
        copy("保温杯");
        MainActivity a = main();
        assertTrue(TestApp.idleUntil(() -> dialog(a, "search_dialog") != null));
        DialogFragment d = dialog(a, "search_dialog");
        assertEquals("立即搜索", text(d, R.id.tv_button).getText().toString());
        assertTrue(text(d, R.id.rtv_title).getText().toString().contains("保温杯"));
    }

    @Test
    public void configAskingForUpdateShowsForcedUpdateDialog() throws Exception {
        loadConfig(1);
        main();
        assertTrue(TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Status 1 gives a dialog that cannot be cancelled; status 2, used in the next test, gives
        // a cancellable one.
        assertFalse(shadowOf(d).isCancelable());
        assertTrue(((TextView) d.findViewById(R.id.tv_updata_content)).getText().toString().contains("新版本"));
    }

    @Test
    public void clipboardDialogComesBeforeTheUpdateDialogAndOnlyOnce() throws Exception {
        loadConfig(2);
        copy("保温杯");
        MainActivity a = main();
        assertTrue(TestApp.idleUntil(() -> dialog(a, "search_dialog") != null));
        // While the search dialog is up the update dialog waits, since the queue shows one dialog
        // at a time.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // Closing the search dialog lets the queue go on to the update dialog.
        dialog(a, "search_dialog").requireView().findViewById(R.id.iv_close).performClick();
        assertTrue(TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        // the clipboard is read once per process: a second main page asks nothing
        copy("无线耳机");
        MainActivity b = main();
        // The condition never holds, so this waits out the whole span before checking that no
        // dialog was added.
        TestApp.idleUntil(() -> false);
        assertNull(dialog(b, "search_dialog"));
    }

    @Test
    public void searchDialogClosedWithBackAlsoLetsTheUpdateDialogFollow() throws Exception {
        loadConfig(2);
        copy("保温杯");
        MainActivity a = main();
        assertTrue(TestApp.idleUntil(() -> dialog(a, "search_dialog") != null));
        // A back press counts as closing too, so the queue still moves on.
        dialog(a, "search_dialog").requireDialog().onBackPressed();
        assertTrue(TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        assertNull(dialog(a, "search_dialog"));
    }

    @Test
    public void deepLinkAtRedirectActivityOpensItsPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bunnysave://web?url=" + Uri.encode(PAGE)));
        // The manifest's intent filter for this scheme resolves to RedirectActivity.
        assertEquals(RedirectActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Makes the Intent explicit, as it would be after the system resolved it.
        link.setClassName(app, RedirectActivity.class.getName());
        Activity r = start(RedirectActivity.class, link);
        // RedirectActivity finishes as soon as it has started the target page.
        assertTrue(r.isFinishing());
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The url parameter, encoded with Uri.encode, arrives decoded in EXTRA_URL.
        assertEquals(PAGE, web.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void pushClickOpensItsPageBehindTheSplash() throws Exception {
        AppInitializer.INSTANCE.onRemindConfirmed();
        // The remind step and the guide version are set first; the test then expects the splash to
        // reach the web page without further input.
        PrefUtils.INSTANCE.put(app, "PREF_LAST_SHOW_GUIDE_VERSION", 1);
        UMessage msg = new UMessage(new JSONObject().put("msg_id", "m1").put("display_type", "notification").put("body", new JSONObject().put("title", "t"))
                .put("extra", new JSONObject().put("url", PAGE)));
        // Calls the push library's click handler as a notification tap would.
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        Intent redirect = next();
        assertEquals(RedirectActivity.class.getName(), redirect.getComponent().getClassName());
        start(RedirectActivity.class, redirect);
        Intent splash = next();
        // The push target reaches the splash as EXTRA_REDIRECT_URL rather than opening at once.
        assertEquals(PAGE, splash.getStringExtra("EXTRA_REDIRECT_URL"));
        start(SplashActivity.class, splash);
        List<Intent> opened = new ArrayList<>();
        assertTrue(TestApp.idleUntil(() -> {
            Intent i = next();
            if (i != null) opened.add(i);
            // Each started Intent is collected, since the splash may start other pages before the
            // web page.
            return opened.stream().anyMatch(s -> WebViewActivity.class.getName().equals(s.getComponent().getClassName()));
        }));
    }

    @Test
    public void routerOpensAppPagesTabsAndWebPages() {
        assertEquals(MessageActivity.class.getName(), route("bunnysave://message").getComponent().getClassName());
        // Tab names route to MainActivity with the tab carried in JUMP_TO_TAB_EXTRA.
        Intent tab = route("bunnysave://mine");
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(MainPageTabType.MINE, tab.getSerializableExtra(MainActivity.JUMP_TO_TAB_EXTRA));
        Intent web = route("http://localhost:18080/h5/x?w=_screen_width&p=_platform&no_screen=1");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The _screen_width placeholder no longer appears in the URL.
        assertFalse(web.getStringExtra("EXTRA_URL").contains("_screen_width"));
        // _platform becomes android, and no_screen=1 stays in the URL while also setting the
        // NO_SCREEN extra.
        assertTrue(web.getStringExtra("EXTRA_URL").endsWith("p=android&no_screen=1"));
        assertTrue(web.getBooleanExtra("NO_SCREEN", false));
        // An unknown page returns false and, as the next check shows, starts nothing.
        assertFalse(BunnysaveRouter.INSTANCE.route(app, "bunnysave://no_such_page"));
        assertNull(next());
    }

    @Test
    public void loginGatedTargetGoesThroughLoginFirst() {
        String url = "bunnysave://web?need_login=1&url=" + Uri.encode(PAGE);
        Intent gated = route(url);
        // While logged out, need_login=1 sends the user to LoginActivity, which carries the target
        // class and URL so the page can open after login.
        assertEquals(LoginActivity.class.getName(), gated.getComponent().getClassName());
        assertEquals(WebViewActivity.class, gated.getSerializableExtra("extra_target_class"));
        assertEquals(PAGE, gated.getStringExtra("EXTRA_URL"));
        login();
        // After login the same URL opens the web page directly.
        assertEquals(WebViewActivity.class.getName(), route(url).getComponent().getClassName());
    }

    @Test
    public void dialogQueueShowsOneAtATimeInOrder() {
        List<String> shown = new ArrayList<>();
        // A one-element array, because the lambda can change an array's contents but not a local
        // variable.
        boolean[] resumed = {false};
        MainPageDialogQueue q = MainPageDialogQueue.INSTANCE;
        // The queue is a singleton, so entries left by earlier tests are cleared first.
        q.clear();
        // Each lambda returns whether its dialog was shown; the token one refuses until resumed[0]
        // is true.
        q.enqueue(MainPageDialogQueue.DialogType.TOKEN, () -> resumed[0] && shown.add("token"));
        q.enqueue(MainPageDialogQueue.DialogType.SEARCH, () -> shown.add("search"));
        // The token entry refused, and the search entry, queued behind it, was not tried, so queue
        // order holds.
        assertEquals(List.of(), shown);
        resumed[0] = true;
        q.showNext();
        // showNext retries the head of the queue, which now shows; the search entry still waits.
        assertEquals(List.of("token"), shown);
        q.showNext();
        q.showNext();
        // Two more calls add search only once: the call made after the queue is empty adds
        // nothing, so a shown entry is not shown again.
        assertEquals(List.of("token", "search"), shown);
    }
}
