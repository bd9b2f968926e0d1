/*
 * Exercises the account pages under Robolectric against the stub server: SMS and WeChat login, the
 * message list with its paging and failures, the wallet records, withdrawal to an edited account,
 * refused withdrawals, logout, account deletion and the image captcha. setUp resets the server and
 * logs out, so each test that needs a user calls login, which goes through LoginViewModel and the
 * SMS code the server recorded rather than through the page. The static helpers wait through
 * TestApp.idleUntil for a toast, for list rows or for a state, and return false once 10 s of app
 * time runs out, so callers wrap them in assertTrue.
 */
package cn.albelia.tt.bunnysave.ui.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.account.LoginManager;
import app.ad.common.GsonUtils;
import app.config.AgreementLinks;
import app.startup.AppInitializer;
import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.TestApp;
import cn.albelia.tt.bunnysave.events.UserLogoutEvent;
import cn.albelia.tt.bunnysave.model.beans.PaymentDetails;
import cn.albelia.tt.bunnysave.model.beans.WithdrawalConfig;
import cn.albelia.tt.bunnysave.ui.account.can.EditWithdrawalAccountActivity;
import cn.albelia.tt.bunnysave.ui.account.can.WalletActivity;
import cn.albelia.tt.bunnysave.ui.account.can.WalletMoneySavedInfoActivity;
import cn.albelia.tt.bunnysave.ui.account.can.WalletRecordActivity;
import cn.albelia.tt.bunnysave.ui.account.can.WalletViewModel;
import cn.albelia.tt.bunnysave.ui.account.can.adapter.PaymentDetailsAdapter;
import cn.albelia.tt.bunnysave.ui.account.can.WithdrawalActivity;
import cn.albelia.tt.bunnysave.ui.account.login.LoginActivity;
import cn.albelia.tt.bunnysave.ui.account.login.LoginViewModel;
import cn.albelia.tt.bunnysave.ui.account.message.MessageActivity;
import cn.albelia.tt.bunnysave.ui.account.message.MessageViewModel;
import cn.albelia.tt.bunnysave.ui.account.setting.SettingsActivity;
import cn.briletia.gumpert.common.base.BaseApplication;
import cn.briletia.gumpert.common.base.BaseViewModel;
import cn.briletia.gumpert.umeng.WeiXinLoginEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import shared.app.main.core.onekey.OneKeyLoginState;
import stub.server.StubServer;

/** Login, messages, wallet, withdrawal and logout on the account pages against the stub server, then their rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    /**
     * The sample user's mobile; login and the settings page's masked number both rest on it.
     */
    static final String MOBILE = "13800000000";
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // LoginManager is a process-wide singleton, so logging out here keeps one test's login
        // from carrying into the next.
        LoginManager.INSTANCE.logout();
    }

    /**
     * Compares only with the latest toast, so a later toast hides an earlier match; sendSms resets
     * ShadowToast first for that reason.
     */
    static boolean toast(String text) throws InterruptedException {
        return TestApp.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The adapter can still be null before the page has set it, which counts as not ready.
     */
    static boolean rows(View list, int min) throws InterruptedException {
        return TestApp.idleUntil(() -> {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
            return adapter != null && adapter.getItemCount() >= min;
        });
    }

    /** Logs the sample user in the way the login page does (its view model), for the pages behind login. */
    void login() throws InterruptedException {
        // Empty strings fill the two captcha arguments; the code for the login is then read from
        // what the server recorded for the mobile, not typed by a user.
        LoginViewModel vm = new LoginViewModel();
        vm.sendSms(MOBILE, "", "");
        assertTrue(TestApp.idleUntil(() -> server.smsCode(MOBILE) != null));
        vm.loginByPhone(MOBILE, server.smsCode(MOBILE));
        assertTrue(TestApp.idleUntil(LoginManager.INSTANCE::isLoggedIn));
    }

    static boolean sendSms(LoginActivity a, String expectedToast) throws InterruptedException {
        // Resetting first means that a success toast left from the previous send cannot satisfy
        // the check, which matters when the same text is expected several times in a row.
        ShadowToast.reset();
        a.findViewById(R.id.btn_sms_captcha).performClick();
        return toast(expectedToast);
    }

    LoginActivity openLoginAndSendSms(String mobile) throws InterruptedException {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.sms_phone, mobile);
        assertTrue(sendSms(a, "短信验证码发送成功"));
        return a;
    }

    @Test
    public void loginWithWrongThenRightCode() throws Exception {
        LoginActivity a = openLoginAndSendSms(MOBILE);
        // After a successful send the SMS button stays disabled.
        assertFalse(a.findViewById(R.id.btn_sms_captcha).isEnabled());
        ((CheckBox) a.findViewById(R.id.tv_agreement)).setChecked(true);
        String code = server.smsCode(MOBILE);
        // Picks a code that surely differs from the real one: if the server sent 000000 it types
        // 111111, otherwise 000000.
        type(a, R.id.edit_msg_verification_code, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.sms_login).performClick();
        assertTrue(toast("短信验证码错误，请检查后重试"));
        // The wrong code leaves the page open and the user logged out.
        assertFalse(a.isFinishing() || LoginManager.INSTANCE.isLoggedIn());

        type(a, R.id.edit_msg_verification_code, code);
        a.findViewById(R.id.sms_login).performClick();
        assertTrue(toast("登录成功"));
        assertTrue(a.isFinishing());
        assertEquals("兔兔省钱官", LoginManager.INSTANCE.userInfo().getNickname());

        // logged in, on a device where one-key login is available: the page closes without asking for a token
        OneKeyLoginState.INSTANCE.setInitialized(true);
        OneKeyLoginState.INSTANCE.setPhoneInfoFetched(true);
        // The one-key state is a singleton too, so finally sets both flags back for later tests.
        try {
            ShadowToast.reset();
            assertTrue(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            OneKeyLoginState.INSTANCE.setInitialized(false);
            OneKeyLoginState.INSTANCE.setPhoneInfoFetched(false);
        }
    }

    @Test
    public void messagesList() throws Exception {
        // a user here is past the privacy prompt, after which the app sets up its page states (LoadSir)
        java.lang.reflect.Method initLoadSir = AppInitializer.class.getDeclaredMethod("initLoadSir");
        initLoadSir.setAccessible(true);
        initLoadSir.invoke(AppInitializer.INSTANCE);
        login();
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View list = a.findViewById(R.id.recycler_view);
        assertTrue(rows(list, 1));
        // The first row's title must match the first message in the server's sample data.
        TextView title = ((RecyclerView) list).getChildAt(0).findViewById(R.id.tv_title1);
        assertEquals("返现到账通知", title.getText().toString());

        // page 2 fails once; the next load-more asks for it again
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        // Load-more starts only from an idle layout; the wait on an empty failingPath expects the
        // stub to clear it after failing the one matching request.
        server.failingPath = "messages";
        assertTrue(TestApp.idleUntil(() -> refresh.getState() == RefreshState.None));
        assertTrue(refresh.autoLoadMore());
        assertTrue(TestApp.idleUntil(() -> server.failingPath.isEmpty() && refresh.getState() == RefreshState.None));
        // The second load-more asks for the failed page again, and the list must then reach at
        // least twelve rows.
        assertTrue(refresh.autoLoadMore());
        assertTrue(rows(list, 12));

        // a refresh that fails ends as failed, not as a success
        List<BaseViewModel.RefreshState> states = new ArrayList<>();
        // The page's view model is private; its refresh states are recorded only from here on, so
        // the earlier successful loads do not count.
        java.lang.reflect.Field viewModel = MessageActivity.class.getDeclaredField("viewModel");
        viewModel.setAccessible(true);
        ((MessageViewModel) viewModel.get(a)).getRefreshState().observeForever(states::add);
        server.failingPath = "messages";
        assertTrue(TestApp.idleUntil(() -> refresh.getState() == RefreshState.None));
        assertTrue(refresh.autoRefresh());
        assertTrue(TestApp.idleUntil(() -> server.failingPath.isEmpty() && refresh.getState() == RefreshState.None));
        // The failed refresh must report REFRESH_FAILED and must never report REFRESH_SUCCESS.
        assertTrue(states.toString(), states.contains(BaseViewModel.RefreshState.REFRESH_FAILED)
                && !states.contains(BaseViewModel.RefreshState.REFRESH_SUCCESS));
    }

    @Test
    public void walletShowsBalanceAndRecords() throws Exception {
        login();
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView balance = a.findViewById(R.id.tv_balance);
        // The balance text starts with ¥ only once it has loaded.
        assertTrue(TestApp.idleUntil(() -> balance.getText().toString().startsWith("¥")));
        assertTrue(rows(a.findViewById(R.id.rv_payment_details), 1));
        List<PaymentDetails> months = ((PaymentDetailsAdapter) ((RecyclerView) a.findViewById(R.id.rv_payment_details)).getAdapter()).getData();
        // No two month rows share a title: the count of distinct titles equals the list size.
        assertEquals(months.stream().map(PaymentDetails::getTitle).distinct().count(), months.size());

        WalletRecordActivity records = Robolectric.buildActivity(WalletRecordActivity.class).setup().get();
        assertTrue(rows(records.findViewById(R.id.recycler_view), 10));
        // a receipt row opens its target (the router the app sets at start)
        AppInitializer.INSTANCE.initPrivacyDependent((BaseApplication) RuntimeEnvironment.getApplication());
        ((RecyclerView) records.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Clicking the first receipt row starts an activity whose EXTRA_ORIGIN_URI points at a
        // page on the stub server at localhost, port 18080; the router that resolves it is set up
        // by initPrivacyDependent, which is run first.
        String target = shadowOf(records).getNextStartedActivity().getStringExtra("EXTRA_ORIGIN_URI");
        assertTrue(target, target.startsWith("http://localhost:18080/h5/order/"));

        WalletMoneySavedInfoActivity saved = Robolectric.buildActivity(WalletMoneySavedInfoActivity.class).setup().get();
        assertTrue(rows(saved.findViewById(R.id.rv_records), 10));
        assertFalse(((TextView) saved.findViewById(R.id.tv_total_saved_amount)).getText().toString().isEmpty());
    }

    @Test
    public void withdrawalToEditedAccountLowersBalance() throws Exception {
        login();
        WithdrawalActivity a = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        TextView account = a.findViewById(R.id.tv_ali_account_info);
        // The account text must first read 未绑定 for the sample user, before any edit.
        assertTrue(TestApp.idleUntil(() -> "未绑定".equals(account.getText().toString())));
        String balanceBefore = ((TextView) a.findViewById(R.id.tv_balance)).getText().toString();

        a.findViewById(R.id.rb_ali_checked).performClick(); // the sample user's default way is WeChat
        a.findViewById(R.id.btn_ali_edit_account).performClick();
        // The edit page is opened for a result; its intent is taken and built as an activity of
        // its own.
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        EditWithdrawalAccountActivity e = Robolectric.buildActivity(EditWithdrawalAccountActivity.class, edit).setup().get();
        type(e, R.id.et_name, "张三");
        // With only the name filled in, bind stays disabled; the account number enables it.
        assertFalse(e.findViewById(R.id.btn_bind).isEnabled());
        type(e, R.id.et_account, "13900000000");
        e.findViewById(R.id.btn_bind).performClick();
        assertTrue(TestApp.idleUntil(e::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        // The two activities are built separately, so the edit page's result is handed back to the
        // withdrawal page by hand.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        assertEquals("张三 13900000000", account.getText().toString());

        RecyclerView options = a.findViewById(R.id.rv_withdrawal_options);
        assertTrue(rows(options, 5));
        options.getChildAt(1).findViewById(R.id.rb_button).performClick(); // 5元
        a.findViewById(R.id.tv_request_withdrawal).performClick();
        // A successful request sets RESULT_OK on the withdrawal page.
        assertTrue(TestApp.idleUntil(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK));
        a.findViewById(R.id.iv_back).performClick(); // leaving by back keeps the success
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // A new page loads the balance from the server again.
        WithdrawalActivity again = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        TextView balance = again.findViewById(R.id.tv_balance);
        assertTrue(TestApp.idleUntil(() -> !balance.getText().toString().equals(balanceBefore)));
        // substring(1) drops the leading ¥: a balance of ¥12.30 before must become 7.30 after a 5
        // withdrawal, within 0.001 to allow for float rounding.
        float before = Float.parseFloat(balanceBefore.substring(1)), after = Float.parseFloat(balance.getText().toString().substring(1));
        assertEquals(before - 5, after, 0.001);

        again.findViewById(R.id.btn_withdraw_record).performClick();
        Intent recordsIntent = shadowOf(again).getNextStartedActivity();
        WalletRecordActivity records = Robolectric.buildActivity(WalletRecordActivity.class, recordsIntent).setup().get();
        // the first row of the withdrawal tab (the receipt rows use other ids)
        assertTrue(TestApp.idleUntil(() -> records.findViewById(R.id.tv_withdrawal_title) != null));
        // The withdrawal tab fills in later, so the wait above is for its first row's title view
        // to exist.
        assertEquals("提现到支付宝", ((TextView) records.findViewById(R.id.tv_withdrawal_title)).getText().toString());
        assertEquals("-5.00", ((TextView) records.findViewById(R.id.tv_withdrawal_amount)).getText().toString());
    }

    @Test
    public void emptyAmountAndShortfallAreRefused() throws Exception {
        login();
        WithdrawalActivity a = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        RecyclerView options = a.findViewById(R.id.rv_withdrawal_options);
        assertTrue(rows(options, 5));
        // With no amount chosen, the request is refused with a toast.
        a.findViewById(R.id.tv_request_withdrawal).performClick();
        assertTrue(toast("请选择提现金额"));

        options.getChildAt(4).findViewById(R.id.rb_button).performClick(); // 50元, above the balance
        a.findViewById(R.id.tv_request_withdrawal).performClick();
        // An amount above the balance opens the dialog tagged withdrawal_dialog instead of
        // withdrawing, so the result stays other than RESULT_OK.
        assertTrue(TestApp.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("withdrawal_dialog") != null));
        assertNotEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reloadedConfigKeepsTheChosenAmountAndAsksForAnAccount() throws Exception {
        login();
        WithdrawalActivity a = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        RecyclerView options = a.findViewById(R.id.rv_withdrawal_options);
        assertTrue(rows(options, 5));
        options.getChildAt(1).findViewById(R.id.rb_button).performClick(); // 5元
        // the config comes again (as after a WeChat bind) without 1元, and with an account that has no number
        WalletViewModel model = new ViewModelProvider(a).get(WalletViewModel.class);
        ((MutableLiveData<WithdrawalConfig>) (Object) model.getWithdrawalConfigData()).setValue(GsonUtils.INSTANCE.fromJson(
                "{\"balance\":\"100\",\"withdrawal_amount_option\":[{\"money\":5,\"is_select\":1},{\"money\":10,\"is_select\":1},"
                        + "{\"money\":20,\"is_select\":1}],\"rc_account\":{\"bind_wechat\":0,\"account_number\":null,\"default_way\":\"zfb\","
                        + "\"zfb_open\":1,\"wx_open\":1}}", WithdrawalConfig.class));
        // The view model comes from the same ViewModelProvider as the activity's, so setting its
        // live data acts like a fresh config from the server; that config holds three options, 5,
        // 10 and 20.
        assertTrue(TestApp.idleUntil(() -> options.getChildCount() == 3));
        // 5 was at index 1 and now sits at index 0, and it stays chosen there: the choice follows
        // the amount, not the position.
        assertTrue(((CompoundButton) options.getChildAt(0).findViewById(R.id.rb_button)).isChecked());
        assertFalse(((CompoundButton) options.getChildAt(1).findViewById(R.id.rb_button)).isChecked());

        // The account has no number, so the request opens the withdrawal dialog instead of going
        // through.
        a.findViewById(R.id.tv_request_withdrawal).performClick();
        assertTrue(TestApp.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("withdrawal_dialog") != null));
        assertNotEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void logoutReturnsPagesToLoggedOut() throws Exception {
        login();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_logout).getVisibility());
        // The number shown is MOBILE with its middle four digits masked: 13800000000 becomes
        // 138****0000.
        assertEquals("138****0000", ((TextView) s.findViewById(R.id.tv_phone)).getText().toString());
        List<UserLogoutEvent> logouts = new ArrayList<>();
        // The observer is added before the click, so the logout event is caught when it is posted.
        LiveEventBus.get(UserLogoutEvent.class).observeForever(logouts::add);

        s.findViewById(R.id.tv_logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive button carries out the logout, which posts the event.
        assertTrue(TestApp.idleUntil(() -> !logouts.isEmpty()));
        assertFalse(LoginManager.INSTANCE.isLoggedIn());
        assertTrue(s.isFinishing());

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A new settings page hides logout for a logged-out user, and the wallet's withdrawal
        // button sends the user to login.
        assertNotEquals(View.VISIBLE, again.findViewById(R.id.tv_logout).getVisibility());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(R.id.btn_withdrawal).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unregisterDeletesTheAccount() throws Exception {
        login();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        s.findViewById(R.id.user_unregister_container).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The page finishes once the account is deleted, and the user is left logged out.
        assertTrue(TestApp.idleUntil(s::isFinishing));
        assertFalse(LoginManager.INSTANCE.isLoggedIn());
        login(); // the same mobile now makes a new user
        // The new user's nickname differs from the sample user's.
        assertNotEquals("兔兔省钱官", LoginManager.INSTANCE.userInfo().getNickname());
    }

    @Test
    public void imageCaptchaWhenTheServerAsks() throws Exception {
        LoginActivity a = openLoginAndSendSms(MOBILE);
        // openLoginAndSendSms made the first send; these are the second and third, still without a
        // captcha, so the row stays hidden.
        assertTrue(sendSms(a, "短信验证码发送成功"));
        assertTrue(sendSms(a, "短信验证码发送成功"));
        View row = a.findViewById(R.id.container_img_cerification_code);
        assertNotEquals(View.VISIBLE, row.getVisibility());
        assertTrue(sendSms(a, "请输入图形验证码")); // the fourth send: 1913
        assertEquals(View.VISIBLE, row.getVisibility());
        // The key of the captcha now shown; the wrong answer below makes the page show another
        // captcha with a different key.
        String key = shownCaptcha(a);
        type(a, R.id.edit_img_verification_code, "x");
        assertTrue(sendSms(a, "图形验证码错误，请重新输入"));

        String next = shownCaptcha(a);
        assertNotEquals(key, next);
        // The server's code for the new key is typed, and the send succeeds.
        type(a, R.id.edit_img_verification_code, server.captchaCode(next));
        assertTrue(sendSms(a, "短信验证码发送成功"));
    }

    /** The key of the captcha the page shows, once the server has drawn its code (fetched here if the image loader did not). */
    String shownCaptcha(LoginActivity a) throws Exception {
        // The key comes from the page's private field; if the server has not drawn a code for it
        // within the wait, the image URL is opened here and the stream read to the end, so the
        // server draws it.
        java.lang.reflect.Field f = LoginActivity.class.getDeclaredField("captchaKey");
        f.setAccessible(true);
        String key = (String) f.get(a);
        if (!TestApp.idleUntil(() -> server.captchaCode(key) != null)) {
            try (java.io.InputStream in = new java.net.URL(AgreementLinks.INSTANCE.getImageCaptchaUrl() + key).openStream()) {
                in.readAllBytes();
            }
        }
        return key;
    }

    @Test
    public void unknownWechatSwitchesToPhoneBindingBehindTheAgreement() throws Exception {
        String mobile = "13700000001"; // the sample user has a WeChat already (1918)
        LoginActivity a = openLoginAndSendSms(mobile);
        // Posting the WeChat login event with the code wx_new_user makes the page ask for a phone
        // to bind, and its login button turns into the bind button.
        LiveEventBus.get(WeiXinLoginEvent.class).post(new WeiXinLoginEvent("bunnysave_login", "wx_new_user", 0));
        assertTrue(toast("请绑定手机号"));
        assertEquals("绑定", ((TextView) a.findViewById(R.id.sms_login)).getText().toString());

        type(a, R.id.edit_msg_verification_code, server.smsCode(mobile));
        a.findViewById(R.id.sms_login).performClick();
        // Binding with the agreement unchecked is refused with a toast asking the user to agree.
        assertTrue(toast("您需要阅读《用户服务协议》和《隐私政策》后勾选同意"));
        ((CheckBox) a.findViewById(R.id.tv_agreement)).setChecked(true);
        a.findViewById(R.id.sms_login).performClick();
        // Once the agreement is checked, the same click binds and logs in.
        assertTrue(toast("登录成功"));
        assertTrue(LoginManager.INSTANCE.isLoggedIn());
    }
}
