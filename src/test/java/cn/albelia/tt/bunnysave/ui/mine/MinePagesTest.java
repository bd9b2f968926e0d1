/*
 * Robolectric tests for the Mine and Privilege tab fragments and the task panel, each hosted in a
 * fresh FragmentActivity on a 360x640dp xhdpi screen and driven against the stub server. setUp
 * runs app start-up after privacy is agreed and ends any leftover session, so every test begins
 * logged out. login signs in through LoginViewModel with the SMS code the stub server recorded.
 * Tests wait with TestApp.idleUntil for loaded views, then assert on visibility, text, spans,
 * started intents and dialogs, reading the latest hosted activity's views through the small view
 * helpers.
 */
package cn.albelia.tt.bunnysave.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.account.AppConfigManager;
import app.account.LoginManager;
import app.ad.common.GsonUtils;
import app.dialog.CallPhoneDialog;
import app.startup.AppInitializer;
import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.TestApp;
import cn.albelia.tt.bunnysave.model.beans.MinePageConfig;
import cn.albelia.tt.bunnysave.ui.account.login.LoginActivity;
import cn.albelia.tt.bunnysave.ui.account.login.LoginViewModel;
import cn.albelia.tt.bunnysave.ui.privilege.PrivilegeTabFragment;
import cn.albelia.tt.bunnysave.ui.web.WebViewActivity;
import cn.briletia.gumpert.common.base.BaseApplication;
import cn.briletia.gumpert.common.base.BaseViewModel;
import cn.net.lorderen.shoptoday.ui.privilege.dialog.PrivilegeCardRemindDialog;
import stub.server.StubServer;

/** The Mine and Privilege tabs and the task panel, hosted as the main page hosts them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MinePagesTest {
    /**
     * The stub answers this number as a member with a name, an expiry date and a savings hint;
     * 13900000001 and 13900000002 log in as users without membership.
     */
    private static final String MEMBER = "13800000000";

    private StubServer server;
    /**
     * Replaced by each call to host; the view helpers read only the newest activity.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.agreePrivacy();
        // what a launch after the privacy answer runs at start (the ad layer the pages call)
        AppInitializer.INSTANCE.initOnCreate((BaseApplication) RuntimeEnvironment.getApplication());
        // Login state outlives a test, so a session left by an earlier test is ended here.
        if (LoginManager.INSTANCE.isLoggedIn()) {
            LoginManager.INSTANCE.logout();
        }
    }

    private <F extends Fragment> F host(F fragment) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Requests an SMS, waits until the stub server holds a code for the number, logs in with it,
     * and returns only once LoginManager reports logged in, so callers can check logged-in views
     * right away.
     */
    private void login(String mobile) throws Exception {
        LoginViewModel login = new LoginViewModel();
        login.sendSms(mobile, "", "");
        assertTrue(TestApp.idleUntil(() -> server.smsCode(mobile) != null));
        login.loginByPhone(mobile, server.smsCode(mobile));
        assertTrue(TestApp.idleUntil(() -> LoginManager.INSTANCE.isLoggedIn()));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private int count(int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view(listId)).getAdapter();
        // 0 while no adapter is set yet, so waits on a count can begin before the list is wired.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private boolean mineLoaded() {
        // A filled services list marks that the Mine page config has been applied.
        return count(R.id.services_recycler_view) > 0;
    }

    @Test
    public void mineLoggedOutShowsGreetingAndLoginButton() throws Exception {
        host(new MineFragment());
        assertTrue(TestApp.idleUntil(this::mineLoaded));
        assertTrue(shown(R.id.tv_hello) && shown(R.id.btn_login));
        assertTrue(!shown(R.id.tv_user_name) && !shown(R.id.ll_vip_data) && !shown(R.id.task_panel) && !shown(R.id.tv_hint));
        view(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineAfterLoginShowsMemberHeaderSavedHintAndLists() throws Exception {
        host(new MineFragment());
        assertTrue(TestApp.idleUntil(this::mineLoaded));
        login(MEMBER);
        // Waits for the member name and for the hint to contain 元, which appears only once the
        // saved amount has arrived.
        assertTrue(TestApp.idleUntil(() -> shown(R.id.tv_user_name) && text(R.id.tv_hint).contains("元")));
        assertEquals("兔兔省钱官", text(R.id.tv_user_name));
        assertTrue(!shown(R.id.btn_login) && shown(R.id.ll_vip_data) && !shown(R.id.iv_open_membership));
        assertTrue(text(R.id.tv_expiration_date).startsWith("有效期至：20"));
        // "你在兔兔省钱的{days}天,共节省{amount}元", the amount in red
        Spanned hint = (Spanned) ((TextView) view(R.id.tv_hint)).getText();
        assertTrue(hint.toString(), hint.toString().matches("你在兔兔省钱的\\d+天,共节省\\d+\\.\\d\\d元"));
        // The first foreground span must be red and cover exactly the amount: for "…共节省12.30元" the
        // span covers "12.30", the text between 共节省 and the trailing 元.
        ForegroundColorSpan red = hint.getSpans(0, hint.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        String all = hint.toString();
        assertEquals(all.substring(all.indexOf("共节省") + 3, all.length() - 1),
                hint.subSequence(hint.getSpanStart(red), hint.getSpanEnd(red)).toString());
        assertEquals(4, count(R.id.services_recycler_view));
        assertEquals(2, count(R.id.rv_function));
        assertEquals(4, count(R.id.rv_activity));
        assertTrue(shown(R.id.task_panel) && shown(R.id.iv_service));
    }

    @Test
    public void phoneBannerOpensCallDialogWhoseNumberDials() throws Exception {
        host(new MineFragment());
        assertTrue(TestApp.idleUntil(this::mineLoaded));
        view(R.id.iv_call_phone).performClick();
        CallPhoneDialog dialog = null;
        // Every dialog shown so far stays in this list, so the loop keeps the last CallPhoneDialog
        // that is still showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof CallPhoneDialog && shown.isShowing()) dialog = (CallPhoneDialog) shown;
        }
        assertTrue(dialog != null);
        assertEquals("400-123-4567", ((TextView) dialog.findViewById(R.id.tv_phone_number)).getText().toString());
        dialog.findViewById(R.id.tv_phone_number).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        // The tel host drops the dashes, while the number as displayed rides in the num query.
        assertEquals("tel://4001234567?num=400-123-4567", dial.getDataString());
        dialog.findViewById(R.id.tv_close).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void privilegeShowsGroupsAndNavFollowsScrollAndTaps() throws Exception {
        host(new PrivilegeTabFragment());
        RecyclerView nav = (RecyclerView) view(R.id.nav_recycler_view);
        RecyclerView groups = (RecyclerView) view(R.id.group_recycler_view);
        LinearLayoutManager manager = (LinearLayoutManager) groups.getLayoutManager();
        // the header row, then the groups 美食, 出行, 影音
        assertTrue(TestApp.idleUntil(() -> count(R.id.group_recycler_view) == 4 && nav.getChildCount() == 3));
        assertEquals("美食", navName(nav, 0).getText().toString());
        assertTrue(selected(nav, 0));
        // tapping 影音 selects it and scrolls its group up (to the top, or as far as the list goes)
        nav.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(TestApp.idleUntil(() -> selected(nav, 2) && !selected(nav, 0)));
        // Position 3 is 影音's group; it must sit at the top unless the list cannot scroll further
        // down.
        View last = manager.findViewByPosition(3);
        assertTrue(last != null && (manager.getDecoratedTop(last) == 0 || !groups.canScrollVertically(1)));
        // scrolling to the top keeps it (the header leads); scrolling on until 美食 leads selects 美食
        groups.scrollBy(0, -100000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(selected(nav, 2));
        // Scrolling by group 1's top brings 美食 to the top of the list, and the nav selection
        // follows.
        groups.scrollBy(0, manager.findViewByPosition(1).getTop());
        assertTrue(TestApp.idleUntil(() -> selected(nav, 0) && !selected(nav, 2)));
        assertEquals(1, manager.findFirstVisibleItemPosition());
        // tapping 出行 puts its group first
        nav.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(TestApp.idleUntil(() -> selected(nav, 1)));
        // 出行's group is at position 2, so it comes first unless the list has reached its end.
        assertTrue(manager.findFirstVisibleItemPosition() == 2 || !groups.canScrollVertically(1));
    }

    @Test
    public void taskCountdownRunsDownAndItsStateChangesWhenItEnds() throws Exception {
        // A short countdown, so the task's end comes within idleUntil's wait.
        server.taskSeconds = 5;
        host(new MineFragment());
        login(MEMBER);
        RecyclerView tasks = (RecyclerView) view(R.id.rv_task);
        assertTrue(TestApp.idleUntil(() -> tasks.getChildCount() == 4));
        // the third task is "查看消息中心", not done yet
        View cell = tasks.findViewHolderForAdapterPosition(2).itemView;
        TextView state = cell.findViewById(R.id.tsv_task_state);
        TextView seconds = cell.findViewById(R.id.tv_seconds);
        assertEquals("查看消息中心", ((TextView) cell.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("0/1", state.getText().toString());
        String before = seconds.getText().toString();
        // Waits for the seconds text to change; the next line checks that it went down.
        TestApp.idleUntil(() -> !seconds.getText().toString().equals(before));
        assertTrue(before + " -> " + seconds.getText(), Integer.parseInt(seconds.getText().toString()) < Integer.parseInt(before));
        // the user reads the messages elsewhere; the panel learns it only when the countdown ends
        readMessages();
        assertEquals("0/1", state.getText().toString());
        // finished reads an empty state text as done.
        assertTrue(TestApp.idleUntil(() -> finished(tasks, 2)));
    }

    @Test
    public void nonMemberSeesOpenMembershipAndLogoutRestoresLoggedOutHeader() throws Exception {
        host(new MineFragment());
        login("13900000001");
        assertTrue(TestApp.idleUntil(() -> shown(R.id.tv_user_name) && mineLoaded()));
        assertEquals("用户0001", text(R.id.tv_user_name));
        // A user without membership sees the open-membership image and no renewal.
        assertTrue(shown(R.id.iv_open_membership) && !shown(R.id.iv_renewal));
        assertEquals("升级会员,享受高级好礼优惠 >", text(R.id.tv_expiration_date));
        LoginManager.INSTANCE.logout();
        assertTrue(TestApp.idleUntil(() -> shown(R.id.btn_login)));
        assertTrue(shown(R.id.tv_hello) && !shown(R.id.tv_user_name) && !shown(R.id.iv_open_membership));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void emptyListsAndNoServiceTargetAreHidden() throws Exception {
        MineFragment fragment = host(new MineFragment());
        assertTrue(TestApp.idleUntil(this::mineLoaded));
        // The fragment as owner gives back the fragment's own MineViewModel, so setting its
        // LiveData updates the page.
        MineViewModel model = new ViewModelProvider(fragment).get(MineViewModel.class);
        ((MutableLiveData<MinePageConfig>) (Object) model.getPageConfig()).setValue(GsonUtils.INSTANCE.fromJson(
                "{\"menus\":[],\"hot_tabs\":[],\"operate_icons\":[],\"save_amount\":\"0.00\",\"unread_msg\":0}", MinePageConfig.class));
        assertTrue(!shown(R.id.services_recycler_view) && !shown(R.id.rv_function) && !shown(R.id.rv_activity));
        assertTrue(!shown(R.id.iv_service) && !shown(R.id.sticky_message_point_view));
    }

    @Test
    public void interstitialsShowWhenTheConfigTurnsAdsOn() throws Exception {
        TestApp.adsOn();
        try {
            host(new MineFragment());
            // Each page's interstitial is detected through the stub's statistics record for its ad
            // position, not through a dialog.
            assertTrue(TestApp.idleUntil(() -> !server.statistics("pos_mine_dialog").isEmpty()));
            host(new PrivilegeTabFragment());
            assertTrue(TestApp.idleUntil(() -> !server.statistics("pos_priv_dialog").isEmpty()));
        } finally {
            // In finally, so the ads config is cleared even when a wait fails.
            AppConfigManager.INSTANCE.setMAppConfig(null);
        }
    }

    @Test
    public void failedConfigEndsTheRefreshAsFailed() throws Exception {
        // The stub fails requests on the path "my", the Mine config request.
        server.failingPath = "my";
        MineFragment fragment = host(new MineFragment());
        List<BaseViewModel.RefreshState> states = new ArrayList<>();
        // observeForever records every state the view model posts, with no lifecycle owner needed.
        new ViewModelProvider(fragment).get(MineViewModel.class).getRefreshState().observeForever(states::add);
        assertTrue(TestApp.idleUntil(() -> states.contains(BaseViewModel.RefreshState.REFRESH_FAILED)));
    }

    @Test
    public void navSelectionRoundsTheNeighbourCorners() throws Exception {
        host(new PrivilegeTabFragment());
        RecyclerView nav = (RecyclerView) view(R.id.nav_recycler_view);
        assertTrue(TestApp.idleUntil(() -> nav.getChildCount() == 3));
        nav.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(TestApp.idleUntil(() -> selected(nav, 1)));
        // 10dp in pixels; at xhdpi the density is 2, giving 20.
        float r = 10 * activity.getResources().getDisplayMetrics().density;
        // the entry above rounds its bottom-right corner, the one below its top-right corner
        assertEquals(r, ((GradientDrawable) navName(nav, 0).getBackground()).getCornerRadii()[4], 0.01);
        assertEquals(r, ((GradientDrawable) navName(nav, 2).getBackground()).getCornerRadii()[2], 0.01);
        // The selected entry itself carries no background.
        assertEquals(null, navName(nav, 1).getBackground());
    }

    @Test
    public void privilegeTapOpensByAccountState() throws Exception {
        PrivilegeTabFragment fragment = host(new PrivilegeTabFragment());
        RecyclerView groups = (RecyclerView) view(R.id.group_recycler_view);
        assertTrue(TestApp.idleUntil(() -> count(R.id.group_recycler_view) == 4));
        // logged out: the login page
        firstPrivilege(groups).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // a user without a card: the buy-card reminder
        login("13900000002");
        firstPrivilege(groups).performClick();
        // The reminder is a dialog fragment added to the tab's child manager under the tag
        // privilege_dialog.
        TestApp.idleUntil(() -> fragment.getChildFragmentManager().findFragmentByTag("privilege_dialog") != null);
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag("privilege_dialog") instanceof PrivilegeCardRemindDialog);
        // a member: the privilege's page
        LoginManager.INSTANCE.logout();
        login(MEMBER);
        // Waits for the group list to be filled again after the account change before tapping.
        TestApp.idleUntil(() -> count(R.id.group_recycler_view) == 4);
        firstPrivilege(groups).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getStringExtra(WebViewActivity.EXTRA_URL_KEY).endsWith("h5/privilege/200"));
    }

    private static View firstPrivilege(RecyclerView groups) {
        // Position 1 is the first group after the header; its nested list holds that group's
        // privileges.
        RecyclerView items = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.items_recycler_view);
        return items.getChildAt(0);
    }

    private static TextView navName(RecyclerView nav, int position) {
        return nav.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_group_name);
    }

    private static boolean selected(RecyclerView nav, int position) {
        RecyclerView.ViewHolder holder = nav.findViewHolderForAdapterPosition(position);
        // Selected means the background image is visible and the name is drawn in #FF5A1F; a null
        // holder counts as not selected.
        return holder != null && holder.itemView.findViewById(R.id.iv_bkg).getVisibility() == View.VISIBLE
                && ((TextView) holder.itemView.findViewById(R.id.tv_group_name)).getCurrentTextColor() == Color.parseColor("#FF5A1F");
    }

    private static boolean finished(RecyclerView tasks, int position) {
        RecyclerView.ViewHolder holder = tasks.findViewHolderForAdapterPosition(position);
        // A done task shows an empty state text; a null holder counts as not finished.
        return holder != null && ((TextView) holder.itemView.findViewById(R.id.tsv_task_state)).getText().length() == 0;
    }

    /** The user opens the message centre (page 1 of messages), as MessageActivity does. */
    private static void readMessages() throws Exception {
        // Calls the stub's messages endpoint directly with the current user's bearer token, as
        // opening the message centre would.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + TestApp.PORT + "/api/merkava/messages?page=1").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + LoginManager.INSTANCE.getToken());
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
