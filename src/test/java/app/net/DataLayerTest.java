/*
 * Drives the app's repositories, LoginManager and ApiClient against the stub server by calling
 * their suspend functions as blocking calls, then checks the APIResult values that reach callers.
 * setUp fetches the server and logs out, so every test starts without a session. Tests that need a
 * session send an SMS code, read that code back from the server, log in with it and save the
 * response in LoginManager, because wallet calls answer 401 otherwise. The login and SMS helpers
 * wrap the raw service call in CommonRepository.callApi with handleResponse or requireOkAny, so
 * the envelope checks run as in the app.
 */
package app.net;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.AppConfigManager;
import app.account.LoginManager;
import app.config.remote.CommonRepository;
import app.config.remote.WalletRepository;
import app.net.api.ApiClient;
import cn.albelia.tt.bunnysave.TestApp;
import cn.albelia.tt.bunnysave.events.AppConfigReadyEvent;
import cn.albelia.tt.bunnysave.events.UserLoginEvent;
import cn.albelia.tt.bunnysave.model.beans.LoginResponse;
import cn.albelia.tt.bunnysave.model.beans.TabInfo;
import cn.albelia.tt.bunnysave.model.beans.WalletInfo;
import cn.albelia.tt.bunnysave.model.beans.WithdrawalConfig;
import cn.albelia.tt.bunnysave.model.beans.WithdrawalInfo;
import cn.albelia.tt.bunnysave.net.services.AccountApiService;
import cn.briletia.core.base.net.APIResult;
import cn.briletia.gumpert.common.net.APIResponse;
import com.jeremyliao.liveeventbus.LiveEventBus;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stub.server.StubServer;

/** The app's repositories and login state against the stub server, then the envelope and token rules. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Phone number for every SMS and login call; the stub keeps its code per number, and
     * server.smsCode(MOBILE) reads it back.
     */
    static final String MOBILE = "13800000000";
    StubServer server;
    AccountApiService api;

    /**
     * A compiled suspend method takes a continuation as its last parameter, so this lambda type
     * lets Java code pass that continuation in by hand.
     */
    interface Call { Object run(Continuation<Object> c); }

    /** Runs one suspend call of the app to its end (also inside another call's block, where it may throw). */
    @SuppressWarnings("unchecked")
    static <T> T call(Call f) {
        try {
            // runBlocking holds the test thread until the coroutine ends and hands the coroutine's
            // continuation straight to f, so the suspend method either returns at once or resumes
            // through it; the unchecked cast trusts the caller's T, and a wrong type fails at the
            // caller's assignment with ClassCastException.
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> f.run((Continuation<Object>) c));
        } catch (InterruptedException e) {
            // runBlocking declares InterruptedException; rethrowing it unchecked keeps the helpers
            // and lambdas free of throws clauses.
            throw new IllegalStateException(e);
        }
    }

    static void assertError(APIResult<?> r, int status, String msg) {
        // The result's string form is the failure message, so a Success shows its data when this
        // fails.
        assertTrue(String.valueOf(r), r instanceof APIResult.Error);
        assertEquals(status, ((APIResult.Error) r).getException().getStatus());
        assertEquals(msg, ((APIResult.Error) r).getException().getMsg());
    }

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // Logging out first keeps a token saved by an earlier test from reaching this one's
        // requests.
        LoginManager.INSTANCE.logout();
        api = ApiClient.INSTANCE.getAccountApiService();
    }

    /** The login call as LoginViewModel makes it: the service inside CommonRepository.callApi/handleResponse. */
    APIResult<LoginResponse> login(String code) {
        CommonRepository repo = CommonRepository.INSTANCE;
        // The outer call hands callApi its continuation c; inside callApi's block the service call
        // runs blocking with its own continuation c2, and its APIResponse goes through
        // handleResponse, which turns it into Success or Error.
        return call(c -> repo.<LoginResponse>callApi(k -> repo.handleResponse(
                DataLayerTest.<APIResponse<LoginResponse>>call(c2 -> api.login(1, MOBILE, code, c2))), c));
    }

    void sendSms() {
        CommonRepository repo = CommonRepository.INSTANCE;
        // requireOkAny rather than handleResponse, because the send call's data is never read and,
        // as envelopeRules shows, requireOkAny passes a status-0 envelope with null data.
        APIResult<?> r = call(c -> repo.callApi(k -> repo.requireOkAny(
                DataLayerTest.<APIResponse<?>>call(c2 -> api.sendSmsCode(MOBILE, 1, "", "", c2))), c));
        // A failed send would leave no code for server.smsCode to return to the login calls that
        // follow.
        assertTrue(String.valueOf(r), r instanceof APIResult.Success);
    }

    @Test
    public void loginWithWrongThenRightSmsCode() throws Exception {
        List<UserLoginEvent> logins = new ArrayList<>();
        // The observer is added before both logins, so the final count of 1 shows that one event
        // arrived over the failed attempt and the saved login.
        LiveEventBus.get(UserLoginEvent.class).observeForever(logins::add);
        sendSms();
        // The wrong code always differs from the real one: if the server holds "000000" it tries
        // "111111", otherwise "000000".
        assertError(login("000000".equals(server.smsCode(MOBILE)) ? "111111" : "000000"), 1915, "验证码错误");

        APIResult<LoginResponse> ok = login(server.smsCode(MOBILE));
        LoginResponse data = ((APIResult.Success<LoginResponse>) ok).getData();
        // The login call only returns the data; saving it is what makes isLoggedIn, getToken and
        // userInfo reflect it.
        LoginManager.INSTANCE.saveLogin(data);
        assertTrue(LoginManager.INSTANCE.isLoggedIn());
        assertEquals(data.getToken(), LoginManager.INSTANCE.getToken());
        assertEquals("兔兔省钱官", LoginManager.INSTANCE.userInfo().getNickname());
        assertEquals(1, logins.size());
    }

    @Test
    public void configLoadFillsTabsAndEmptyTabsAreIgnored() throws Exception {
        AppConfigManager.INSTANCE.setMAppConfig(null);
        // Without this reset an earlier load could leave isConfigReady true before this load
        // starts.
        AppConfigManager.INSTANCE.setConfigReady(false);
        server.configNoTabs = true;
        AppConfigManager.INSTANCE.loadAppConfig();
        // The condition never holds, so this waits out idleUntil's whole span and the asynchronous
        // load has ended before the checks.
        TestApp.idleUntil(() -> false);
        assertFalse(AppConfigManager.INSTANCE.isConfigReady());
        assertTrue(AppConfigManager.INSTANCE.getTabList().isEmpty());

        List<AppConfigReadyEvent> ready = new ArrayList<>();
        // Registered before the second load so the ready event cannot be posted before anyone
        // listens.
        LiveEventBus.get(AppConfigReadyEvent.class).observeForever(ready::add);
        server.configNoTabs = false;
        AppConfigManager.INSTANCE.loadAppConfig();
        assertTrue(TestApp.idleUntil(() -> !ready.isEmpty()));
        List<Integer> types = new ArrayList<>();
        for (TabInfo t : AppConfigManager.INSTANCE.getTabList()) types.add(t.getType());
        assertTrue(types.toString(), types.contains(1) && types.contains(2));
    }

    @Test
    public void withdrawalLowersBalanceAndLeavesRecord() throws Exception {
        sendSms();
        LoginManager.INSTANCE.saveLogin(((APIResult.Success<LoginResponse>) login(server.smsCode(MOBILE))).getData());
        WalletRepository w = WalletRepository.INSTANCE;
        // Sets the account whose id, read from config.getRc_account(), the withdrawal below is
        // sent to.
        call(c -> w.updateWithdrawalAccount("张三", "13900000000", c));
        WithdrawalConfig config = ((APIResult.Success<WithdrawalConfig>) call(w::getWithdrawalConfig)).getData();
        float before = ((APIResult.Success<WalletInfo>) call(w::getWalletInfo)).getData().getBalance();
        // The config carries the balance as a string and the wallet as a float; they must agree
        // within 0.001.
        assertEquals(before, Float.parseFloat(config.getBalance()), 0.001);

        // A withdrawal of 5 from balance B must leave B - 5, and the newest record must show
        // amount 5 with status 1.
        APIResult<?> r = call(c -> w.submitWithdrawal(1, 5f, "zfb", config.getRc_account().getId(), c));
        assertTrue(String.valueOf(r), r instanceof APIResult.Success);
        assertEquals(before - 5, ((APIResult.Success<WalletInfo>) call(w::getWalletInfo)).getData().getBalance(), 0.001);
        WithdrawalInfo records = ((APIResult.Success<WithdrawalInfo>) call(c -> w.getWithdrawalInfo(1, c))).getData();
        assertEquals(5f, records.getWithdrawals().get(0).getAmount(), 0.001);
        assertEquals(1, records.getWithdrawals().get(0).getStatus());

        // more than the balance: the server's business error reaches the caller as it is
        assertError(call(c -> w.submitWithdrawal(1, 50f, "zfb", config.getRc_account().getId(), c)), 1744, "余额不足");
    }

    @Test
    public void envelopeRules() throws Exception {
        CommonRepository repo = CommonRepository.INSTANCE;
        // A non-zero envelope status becomes an Error that keeps the server's status (-1) and
        // message.
        assertError(repo.handleResponse(new APIResponse<>(-1, "x", "系统繁忙")), -1, "系统繁忙");
        // screens read data at once, so a success without configs is an error; only ignore-data calls pass it
        assertTrue(repo.handleResponse(new APIResponse<>(0, null, "")) instanceof APIResult.Error);
        assertTrue(repo.requireOkAny(new APIResponse<>(0, null, "")) instanceof APIResult.Success);
        // non-2xx {status, detail}
        assertError(call(WalletRepository.INSTANCE::getWalletInfo), 401, "请先登录");
    }

    @Test
    public void tokenHeaderCarriesSessionAndLogoutClearsIt() throws Exception {
        sendSms();
        LoginManager.INSTANCE.saveLogin(((APIResult.Success<LoginResponse>) login(server.smsCode(MOBILE))).getData());
        // With cookies cleared, the Success that follows can only come from the token header.
        ApiClient.INSTANCE.clearCookies();
        assertTrue(call(WalletRepository.INSTANCE::getWalletInfo) instanceof APIResult.Success);

        LoginManager.INSTANCE.logout();
        // After logout the token reads as an empty string rather than null.
        assertEquals("", LoginManager.INSTANCE.getToken());
        assertNull(LoginManager.INSTANCE.userInfo());
        // Without a token the stub answers the non-2xx 401 again, as it does for a fresh
        // logged-out state.
        assertError(call(WalletRepository.INSTANCE::getWalletInfo), 401, "请先登录");
    }
}
