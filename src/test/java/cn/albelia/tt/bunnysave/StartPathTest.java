/*
 * Drives the app's start under Robolectric against the stub server, from the launcher's
 * SplashActivity through the agreement dialog and the guide to MainActivity, and checks the main
 * screen's tabs, error view, back-to-exit and hot boot. setUp gives each test a reset server and
 * an empty cached config, and seenBefore stands for a user who has already agreed and seen the
 * guide. launch, next and open chain the activities: next polls for the intent that the current
 * activity or the Application starts, and open checks that intent's target class, then builds it.
 */
package cn.albelia.tt.bunnysave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.AppConfigManager;
import app.startup.AppInitializer;
import app.storage.PrefUtils;
import app.ui.splash.agreement.UserAgreementDialog;
import cn.albelia.tt.bunnysave.model.beans.MainPageTabType;
import cn.albelia.tt.bunnysave.ui.guide.GuideActivity;
import cn.albelia.tt.bunnysave.ui.main.MainActivity;
import cn.albelia.tt.bunnysave.ui.splash.SplashActivity;
import cn.briletia.gumpert.common.base.BaseApplication;
import stub.server.StubServer;

/** The start path, from the launcher activity to the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Tab titles in the order the tab bar must show them once the config loads; index 5 is the tab
     * that the MINE jump selects below.
     */
    private static final List<String> SERVER_TABS = Arrays.asList("首页", "商城", "好店", "特权", "活动", "我的");

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Creates the manifest's providers for this test's Application and starts or resets the
        // stub server; clearing the cached config makes each test's MainActivity fetch it again
        // instead of reusing another test's.
        server = TestApp.server();
        AppConfigManager.INSTANCE.setMAppConfig(null);
    }

    @Test
    public void firstStartShowsAgreementThenGuideThenMainWithServerTabs() throws Exception {
        SplashActivity splash = launch();
        Dialog dialog = agreement();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_agree).performClick();
        // Runs what the click posted to the main looper, so the agreement flag is stored before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppInitializer.INSTANCE.isPrivateRemindShown(app));

        GuideActivity guide = open(next(splash), GuideActivity.class);
        ViewPager2 pager = guide.findViewById(R.id.view_pager);
        // Jumps straight to page index 3 without smooth scrolling; the idle lets ViewPager2's
        // internal RecyclerView, its child 0, bind that page so its holder can be found.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.view_click_span).performClick();
        // The boxed 1 selects assertEquals(Object, Object); the guide's click stores 1, the same
        // value that seenBefore writes.
        assertEquals((Object) 1, PrefUtils.INSTANCE.get(app, "PREF_LAST_SHOW_GUIDE_VERSION", 0));

        MainActivity main = open(next(guide), MainActivity.class);
        assertEquals(SERVER_TABS, tabTitles(main));
        List<String> pages = new ArrayList<>();
        // Fragments can attach after the tabs appear, so this waits for at least six before
        // listing them.
        TestApp.idleUntil(() -> main.getSupportFragmentManager().getFragments().size() >= 6);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            pages.add(fragment.getClass().getSimpleName());
        }
        // containsAll rather than equals, so extra fragments in the manager do not fail the check;
        // the message lists what was found.
        assertTrue(pages.toString(), pages.containsAll(Arrays.asList("HomeFragment", "MallFragment", "ShopFragment",
                "PrivilegeTabFragment", "WebTabFragment", "MineFragment")));
    }

    @Test
    public void secondStartSkipsAgreementAndGuide() throws Exception {
        // on a platform that lists no running processes
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of());
        seenBefore();
        SplashActivity splash = launch();
        // With the stored answers no agreement dialog opens, and the splash goes straight to
        // MainActivity, past GuideActivity.
        assertNull(agreement());
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void cancelLeavesTheAppWithoutAgreeing() {
        launch();
        // The JVM-wide security manager is swapped so that System.exit from the cancel button
        // throws instead of ending the test run; checkPermission does nothing, so every other
        // check, including restoring the old manager in finally, still passes.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            // If the click returns normally, fail reports that cancel did not exit; the
            // SecurityException from checkExit is the pass.
            agreement().findViewById(R.id.tv_cancel).performClick();
            fail("Cancel did not leave");
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(before);
        }
        // Leaving by cancel stores no agreement.
        assertFalse(AppInitializer.INSTANCE.isPrivateRemindShown(app));
    }

    @Test
    public void configWithoutTabsShowsErrorViewAndRetryLoadsTabs() throws Exception {
        seenBefore();
        // The server now answers the config without tabs, and the cached config is cleared again
        // so the activity has to load this one.
        server.configNoTabs = true;
        AppConfigManager.INSTANCE.setMAppConfig(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppConfigManager.INSTANCE.loadAppConfig();
        // A condition that never holds makes idleUntil run all 100 rounds, about 10 s of looper
        // time and 2 s of real sleep, long enough for the config reply.
        TestApp.idleUntil(() -> false); // lets the request come back
        View error = main.findViewById(R.id.error_container);
        assertEquals(View.VISIBLE, error.getVisibility());

        server.configNoTabs = false;
        main.findViewById(R.id.tv_retry).performClick();
        // Retry fetches the config again, now with tabs; tabTitles waits for six before reading
        // them.
        assertEquals(SERVER_TABS, tabTitles(main));
        assertEquals(View.GONE, error.getVisibility());

        // A jump intent selects the named tab.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra(MainActivity.JUMP_TO_TAB_EXTRA, MainPageTabType.MINE));
        // newIntent reaches the running activity, and MINE lands on index 5, the last of the six
        // tabs.
        assertEquals(5, ((ViewPager2) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void guideShowsAgainWhenVersionCodeRises() throws Exception {
        seenBefore();
        // seenBefore stored guide version 1; the package's version code now reads 2, so the stored
        // version is behind and the splash sends the user to the guide again.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(2);
        assertEquals(GuideActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    @Test
    public void secondBackWithinTwoSecondsExitsInsteadOfWarningAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's clock does not move between the two calls, so the second press falls
        // inside the two-second window: no second toast, and the activity finishes.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(main.isFinishing());
    }

    @Test
    public void returningAfterMoreThanTwoMinutesShowsSplashAsHotBoot() throws Exception {
        seenBefore();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // away for two minutes, then longer (the process lifecycle hears a stop 700 ms after the last activity's)
        main.pause().stop();
        // Two minutes away is not enough; after resuming, no activity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        main.pause().stop();
        // Three minutes is past the limit, so resuming starts SplashActivity marked as a hot boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent splash = shadowOf(main.get()).getNextStartedActivity();
        assertTrue(splash.getBooleanExtra("extra_is_hot_boot", false));
        SplashActivity hotBoot = open(splash, SplashActivity.class);
        // The hot-boot splash finishes by itself and starts nothing, so the user stays on the
        // screen that was already open.
        assertTrue(TestApp.idleUntil(hotBoot::isFinishing));
        assertNull(shadowOf(hotBoot).getNextStartedActivity());
    }

    /**
     * Checks that the manifest's launcher intent names SplashActivity, then builds it with that
     * intent and runs setup, which takes it from create to resume.
     */
    private SplashActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Privacy agreed and this version's guide seen, then the Application's start as it runs then. */
    private void seenBefore() {
        // The answers are stored before the two init calls so that those calls see an agreed user
        // whose guide version is already recorded.
        TestApp.agreePrivacy();
        PrefUtils.INSTANCE.put(app, "PREF_LAST_SHOW_GUIDE_VERSION", 1);
        AppInitializer.INSTANCE.initOnCreate((BaseApplication) app);
        AppInitializer.INSTANCE.initPrivacyDependent((BaseApplication) app);
    }

    private static Dialog agreement() {
        // The shown-dialogs list keeps dialogs after they close, so only one still showing counts;
        // returns null when none is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserAgreementDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** The next activity the app starts itself (the splash ad takes a few seconds and the network). */
    private Intent next(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep what it found; once it is set, the first test
        // short-circuits, because getNextStartedActivity consumes the intent and a second call
        // would return a later one or null.
        Intent[] next = new Intent[1];
        // Allows up to five waits of up to 10 s of app time each; both the activity and the
        // Application are polled, since either can start the next screen.
        for (int i = 0; i < 5 && next[0] == null; i++) {
            TestApp.idleUntil(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                    || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        }
        // On failure the message tells whether the agreement still shows and whether the activity
        // was finishing.
        assertNotNull("agreement " + (agreement() != null) + ", finishing " + activity.isFinishing(), next[0]);
        return next[0];
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Fails early when the app's intent targets a different activity than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> tabTitles(MainActivity main) throws InterruptedException {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Waits for six tabs; if they never come, it reads whatever is there, so the list
        // comparison shows what differs.
        TestApp.idleUntil(() -> tabs.getTabCount() == SERVER_TABS.size());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each title is read from the tab's custom view, so a tab without one would throw a
            // NullPointerException here.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title)).getText().toString());
        }
        return titles;
    }
}
