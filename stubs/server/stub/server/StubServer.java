// Stand-in for the app's own API server (api/merkava/...) and its ad network API ("Nebulae", sdk/...), for the
// tests and the launcher: one small in-memory HTTP server (JDK httpserver + Gson). Every answer is computed from
// the request and the state kept here: users, SMS and image codes, sessions, wallets, withdrawals, messages,
// tasks, configs, ad configs and bids, tracker hits and statistics.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    static final String SCHEME = "bunnysave://";
    static final Map<String, String[]> KEYS = Map.of("bunny-key", new String[]{"bunny-secret", "10001"});
    static final String[] NAMES = {"纯棉T恤", "无线耳机", "保温杯", "坚果礼盒", "洗衣凝珠", "运动鞋", "面膜套装", "电饭煲",
            "牛奶整箱", "双肩包", "充电宝", "抽纸家庭装"};
    static final String[] SUPPLIERS = {"taobao", "jd", "pdd"};
    // Ad network: NebulaeAdType values this server sends, and per position the sdk mix {sdk, code, ratio}
    static final int H5_SOURCE = 1, PIC = 2, DOWNLOAD = 3, DEEPLINK = 4, WEIXIN = 5;
    static final Map<String, String[][]> MIXES = Map.ofEntries(
            Map.entry("pos_splash", new String[][]{{"nebulae", "n_splash", "100"}, {"csj", "8001001", "50"}}),
            Map.entry("pos_home_dialog", new String[][]{{"nebulae", "n_home_dialog", "100"}, {"gdt", "6001002", "50"}}),
            Map.entry("pos_mine_dialog", new String[][]{{"ks", "", "100"}, {"nebulae", "n_mine_dialog", "50"}}),
            Map.entry("pos_mine_banner", new String[][]{{"nebulae", "n_mine_banner", "100"}, {"csj", "8001004", "50"}}),
            Map.entry("pos_home_goods", new String[][]{{"nebulae", "n_home_goods", "100"}, {"ks", "7001005", "50"}}),
            Map.entry("pos_home_banner", new String[][]{{"csj", "nofill", "100"}, {"nebulae", "n_home_banner", "50"}}),
            Map.entry("pos_mall_goods", new String[][]{{"nebulae", "n_mall_goods", "100"}, {"gdt", "6001007", "50"}}),
            Map.entry("pos_mall_banner", new String[][]{{"nebulae", "n_mall_banner", "100"}, {"ks", "7001008", "50"}}),
            Map.entry("pos_mall_dialog", new String[][]{{"gdt", "", "100"}, {"nebulae", "n_mall_dialog", "50"}}),
            Map.entry("pos_priv_banner", new String[][]{{"nebulae", "n_priv_banner", "100"}, {"csj", "8001010", "50"}}),
            Map.entry("pos_priv_dialog", new String[][]{{"nebulae", "n_priv_dialog", "100"}, {"ks", "7001011", "50"}}));
    static final int[][] SEG = {{0, 0, 20, 4}, {16, 0, 4, 18}, {16, 18, 4, 18}, {0, 32, 20, 4}, {0, 18, 4, 18}, {0, 0, 4, 18}, {0, 16, 20, 4}};
    static final int[] DIGIT = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long WEEK = 7 * 86400;

    /** Seconds an SMS code stays valid (tests may lower it to reach the expired-code answer). */
    public volatile long smsTtlSeconds = 300;

    /** config/init switches for tests: a config with no tabs, and its force_update status (0 none, 1 forced, 2 optional). */
    public volatile boolean configNoTabs;
    public volatile int configUpdateStatus;
    /** config/init switch for tests: the config's open_advert (ads switched on). */
    public volatile boolean openAdvert;

    /** Goods-list switch for tests: every goods page (home, mall, recommends) comes back empty. */
    public volatile boolean goodsEmpty;

    /** Task switch for tests: seconds left on every task's countdown (0: until midnight). */
    public volatile long taskSeconds;

    /** Failure switch for tests: the app API path (after api/merkava/) whose next request answers a server error ("": none). */
    public volatile String failingPath = "";

    /** Latency switch for tests: milliseconds each request waits before it is answered (0: none). */
    public volatile long answerDelayMs;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new Random();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String[]> sms = new HashMap<>(); // mobile -> {code, expiry seconds}
    private final Map<String, Integer> smsSends = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, long[]> sessions = new HashMap<>(); // token -> {user id, expiry seconds}
    private final Set<String> popupsShown = new HashSet<>();
    private final Map<String, String> reqIds = new HashMap<>();
    private final List<String> hits = new ArrayList<>();
    private final Map<String, List<String>> stats = new HashMap<>();
    private final Map<String, String[][]> mixes = new HashMap<>();
    private int nextUserId;

    static final class User {
        int id, userType = 1, acctId;
        String mobile, nickname, wechat, realName, acctNo, validStart = "", validEnd = "";
        long registered;
        double balance, gold;
        boolean readMessages;
        final List<Rec> receipts = new ArrayList<>(), rewards = new ArrayList<>(), saved = new ArrayList<>(),
                withdrawals = new ArrayList<>(), messages = new ArrayList<>();
    }

    /** One dated record: receipt, reward, saving, withdrawal (status 1 in review, 2 paid) or message. */
    record Rec(int id, long at, double amount, String title, String text, int status) {}

    static final class Fail extends RuntimeException {
        final int http, status;
        Fail(int http, int status, String detail) { super(detail); this.http = http; this.status = status; }
    }

    record Resp(int code, String type, byte[] body, String cookie) {}

    private StubServer(int port) throws IOException {
        base = "http://localhost:" + port + "/";
        reset();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub server on " + s.base);
    }

    // ---- in-process accessors for tests ----

    public synchronized String smsCode(String mobile) { String[] s = sms.get(mobile); return s == null ? null : s[0]; }

    public synchronized String captchaCode(String key) { return captchas.get(key); }

    /** Tracker hits whose path and query contain {@code part} ("" counts all). */
    public synchronized int trackerHits(String part) { return (int) hits.stream().filter(h -> h.contains(part)).count(); }

    /** The {@code statistics} form values uploaded for a position, oldest first. */
    public synchronized List<String> statistics(String position) { return new ArrayList<>(stats.getOrDefault(position, List.of())); }

    /** Sets the sdk mix of a position ({sdk, code, ratio} each) until the next reset(). */
    public synchronized void adMix(String position, String[]... mix) { mixes.put(position, mix); }

    /** Forgets all state and seeds the sample user again (mobile 13800000000, member, WeChat code "wx_demo"). */
    public synchronized void reset() {
        users.clear(); sms.clear(); smsSends.clear(); captchas.clear(); sessions.clear(); popupsShown.clear();
        configNoTabs = false; configUpdateStatus = 0; openAdvert = false; goodsEmpty = false; taskSeconds = 0; failingPath = ""; answerDelayMs = 0;
        reqIds.clear(); hits.clear(); stats.clear(); mixes.clear(); mixes.putAll(MIXES);
        nextUserId = 1001;
        User u = newUser("13800000000");
        u.nickname = "兔兔省钱官";
        u.wechat = "wx_demo";
        u.userType = 2;
        u.validStart = fmt(now() - 30 * 86400).substring(0, 10);
        u.validEnd = fmt(now() + 200 * 86400).substring(0, 10);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Resp r;
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            URI uri = ex.getRequestURI();
            String raw = uri.getRawPath();
            String p = raw.startsWith("/api/merkava/") ? raw.substring(13) : raw.substring(1);
            try { Thread.sleep(answerDelayMs); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            synchronized (this) {
                try {
                    r = route(ex, ex.getRequestMethod(), raw, p, parse(uri.getRawQuery()), body);
                } catch (Fail f) {
                    r = json(f.http, m("status", f.status, "detail", f.getMessage()));
                } catch (RuntimeException e) {
                    r = json(500, m("status", 500, "detail", String.valueOf(e)));
                }
            }
        }
        if (r.cookie != null) ex.getResponseHeaders().add("Set-Cookie", r.cookie);
        ex.getResponseHeaders().add("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length);
        ex.getResponseBody().write(r.body);
        ex.close();
    }

    private Resp route(HttpExchange ex, String method, String raw, String p, Map<String, String> q, byte[] body) {
        String seg = p.contains("/") ? p.substring(0, p.indexOf('/')) : p;
        switch (seg) {
            case "sdk": return sdk(ex, raw, p.split("/"), body);
            case "img": return new Resp(200, "image/png", image(p, q), null);
            case "captcha": {
                String code = String.format("%04d", rnd.nextInt(10000));
                captchas.put(p.substring(8), code);
                return new Resp(200, "image/png", captchaPng(code), null);
            }
            case "h5": return html(p, q);
            case "track": hits.add(p + (q.isEmpty() ? "" : "?" + ex.getRequestURI().getRawQuery()));
                return new Resp(200, "text/plain", "ok".getBytes(), null);
            case "dl": return new Resp(200, "application/vnd.android.package-archive", new byte[]{'P', 'K', 3, 4}, null);
            default: break;
        }
        String token = token(ex);
        Object data = api(method, p, q, token);
        if (data instanceof Resp) return (Resp) data;
        return json(200, m("ret", 0, "configs", data, "detail", ""));
    }

    private Resp json(int code, Object o) {
        return new Resp(code, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8), null);
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            out.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return out;
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static String token(HttpExchange ex) {
        String a = ex.getRequestHeaders().getFirst("Authorization");
        if (a != null && a.startsWith("Bearer ")) return a.substring(7).trim();
        for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : c.split(";"))
                if (part.trim().startsWith("__vcard_sid__=")) return part.trim().substring(14);
        return null;
    }

    // ---- app API (api/merkava/...) ----

    private Object api(String method, String p, Map<String, String> q, String token) {
        User u = userOf(token);
        if (p.equals(failingPath)) {
            failingPath = "";
            throw new Fail(500, 500, "服务繁忙，请稍后重试");
        }
        switch (p) {
            case "sms": return sendSms(q);
            case "login": {
                String mobile = need(q, "mobile", "请输入手机号");
                checkSms(mobile, q.getOrDefault("sms_code", ""));
                return login(byMobile(mobile, true));
            }
            case "wechat/login": return wechatLogin(q);
            case "mobile_validate/login": {
                String code = need(q, "code", "一键登录失败，请使用验证码登录");
                String digits = code.replaceAll("\\D", "");
                String mobile = digits.matches(".*1\\d{10}.*") ? digits.replaceAll("^.*?(1\\d{10}).*$", "$1")
                        : "139" + String.format("%08d", Math.floorMod(code.hashCode(), 100_000_000));
                return login(byMobile(mobile, true));
            }
            case "clipboard/token": return clipboard(q);
            case "config/init": return appConfig(num(q, "city_id", 1));
            case "popup_windows": return popup(q.getOrDefault("page_type", ""), token);
            case "search/rc": return search(num(q, "type", 3), q.getOrDefault("key_word", "").trim());
            case "homeconf": return home(u);
            case "shopping/conf": return shop();
            case "supplier/goods": return m("goods", goods("s:" + q.getOrDefault("param", ""), num(q, "page", 1)));
            case "home/goods": return m("goods", goods("h:" + num(q, "type", 0) + ":" + q.getOrDefault("supplier_name", ""), num(q, "page", 1)));
            case "recommends": return m("goods", goods("r:" + num(q, "city_id", 1), num(q, "page", 1)));
            case "my": return mine(u, (long) dbl(q, "unread_at"));
            case "privileges": return privileges(num(q, "city_id", 1));
            case "task": return task(u);
            default: break;
        }
        if (u == null) throw new Fail(401, 401, "请先登录");
        int page = num(q, "page", 1);
        switch (p) {
            case "user_info": return m("user_info", userInfo(u));
            case "delete_user":
                users.remove(u.id);
                sessions.values().removeIf(s -> s[0] == u.id);
                return m();
            case "messages": {
                if (page == 1) u.readMessages = true;
                List<Object> out = new ArrayList<>();
                for (Rec r : page(u.messages, page))
                    out.add(m("id", r.id, "title", r.title, "content", r.text, "target", base + "h5/message/" + r.id, "created_at", fmt(r.at)));
                return m("messages", out);
            }
            case "wallet": return m("balance", r2(u.balance), "rule_desc", "返现确认后计入余额，满1元可提现",
                    "rule_desc_sort", "满1元可提现", "unconfirmed", r2(sum(u.receipts, r -> r.at > now() - WEEK)),
                    "withdrawal_amount", r2(sum(u.withdrawals, r -> true)), "total_rc_amount", r2(sum(u.receipts, r -> true)),
                    "gold_coin", u.gold, "unconfirmed_target", base + "h5/rule?type=unconfirmed", "gold_target", base + "h5/rule?type=gold");
            case "wallet_list": return walletList(u);
            case "save_money": {
                List<Object> out = new ArrayList<>();
                for (Rec r : page(u.saved, page)) out.add(m("title", r.title, "money", "¥" + f2(r.amount)));
                return m("save_amount", f2(sum(u.saved, r -> true)), "money_list", out);
            }
            case "task_reward": {
                List<Object> out = new ArrayList<>();
                for (Rec r : page(u.rewards, page))
                    out.add(m("amount", r2(r.amount), "title", r.title, "comment", r.text, "amount_str", "+" + f2(r.amount), "rc_settle_at", fmt(r.at)));
                return m("task_reward", out);
            }
            case "rclist": {
                List<Object> out = new ArrayList<>();
                for (Rec r : page(u.receipts, page))
                    out.add(m("amount", r2(r.amount), "title", r.title, "amount_str", "+" + f2(r.amount), "rc_settle_at", fmt(r.at),
                            "icon", img("shop" + r.id % 4, 80, 80), "describe", r.text, "target", base + "h5/order/" + r.id));
                return m("total_amount", r2(sum(u.receipts, r -> true)), "rclist", out);
            }
            case "withdrawals":
                if (method.equals("POST")) return withdraw(u, q);
                List<Object> out = new ArrayList<>();
                for (Rec r : page(u.withdrawals, page))
                    out.add(m("amount", r2(r.amount), "title", r.title, "amount_str", "-" + f2(r.amount), "status", r.status,
                            "updated_at", fmt(r.at), "describe", r.text));
                return m("total_amount", r2(sum(u.withdrawals, r -> true)), "withdrawals", out);
            case "rc_account": {
                String name = need(q, "real_name", "请填写真实姓名"), no = need(q, "account_number", "请填写支付宝账号");
                if (!no.matches("1\\d{10}|[^@\\s]+@[^@\\s]+")) throw fail("支付宝账号格式不正确");
                if (method.equals("PUT") && u.acctNo == null) throw fail("尚未绑定提现账户");
                u.realName = name; u.acctNo = no; u.acctId = u.id * 10 + 1;
                return m("rc_account", account(u));
            }
            case "withdrawal_config": return withdrawalConfig(u);
            case "wechat/bind": {
                String code = need(q, "code", "微信授权失败");
                User other = byWechat(code);
                if (other != null && other != u) throw fail(1918, "该微信已绑定其他手机号");
                u.wechat = code;
                return m("user_info", userInfo(u));
            }
            default: throw new Fail(404, 404, "接口不存在: " + p);
        }
    }

    private Object sendSms(Map<String, String> q) {
        String mobile = q.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) throw fail(1912, "手机号格式不正确");
        int sends = smsSends.getOrDefault(mobile, 0);
        if (sends >= 3) {
            String key = q.getOrDefault("captcha_id", "");
            if (key.isEmpty()) throw fail(1913, "请输入图形验证码");
            String want = captchas.remove(key);
            if (want == null || !want.equalsIgnoreCase(q.getOrDefault("captcha_code", "").trim())) throw fail(1914, "图形验证码错误");
        }
        smsSends.put(mobile, sends + 1);
        sms.put(mobile, new String[]{String.format("%06d", rnd.nextInt(1_000_000)), String.valueOf(now() + smsTtlSeconds)});
        return m("mobile", mobile, "expires_in", smsTtlSeconds);
    }

    private void checkSms(String mobile, String code) {
        String[] s = sms.get(mobile);
        if (s == null || !s[0].equals(code.trim())) throw fail(1915, "验证码错误");
        if (Long.parseLong(s[1]) < now()) throw fail(1911, "验证码已过期，请重新获取");
        sms.remove(mobile);
        smsSends.remove(mobile);
    }

    private Object wechatLogin(Map<String, String> q) {
        String code = need(q, "code", "微信授权失败");
        User u = byWechat(code);
        if (u == null) {
            String mobile = q.getOrDefault("mobile", "");
            if (mobile.isEmpty()) throw fail(1917, "请绑定手机号");
            checkSms(mobile, q.getOrDefault("sms_code", ""));
            u = byMobile(mobile, true);
            if (u.wechat != null && !u.wechat.equals(code)) throw fail(1918, "该手机号已绑定其他微信");
            u.wechat = code;
        }
        return login(u);
    }

    private Resp login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        long ttl = 7 * 86400;
        sessions.put(token, new long[]{u.id, now() + ttl});
        Resp r = json(200, m("ret", 0, "configs", m("token", token, "expires_in", ttl, "user_info", userInfo(u)), "detail", ""));
        return new Resp(200, r.type, r.body, "__vcard_sid__=" + token + "; Path=/; Max-Age=" + ttl);
    }

    private User userOf(String token) {
        long[] s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        if (s[1] < now()) { sessions.remove(token); return null; }
        return users.get((int) s[0]);
    }

    private User byWechat(String code) {
        return users.values().stream().filter(u -> code.equals(u.wechat)).findFirst().orElse(null);
    }

    private User byMobile(String mobile, boolean create) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return create ? newUser(mobile) : null;
    }

    /** A new user with generated history: receipts, rewards, savings, two paid withdrawals and messages. */
    private User newUser(String mobile) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        u.registered = now() - (u.id % 30 + 3) * 86400L;
        u.gold = 100 + u.id % 50;
        long t = now();
        for (int i = 0; i < 23; i++) {
            String name = NAMES[(u.id + i) % NAMES.length];
            u.receipts.add(new Rec(i + 1, t - i * 2 * 86400L - 3600, 0.5 + (i * 37 + u.id) % 300 / 100.0,
                    (i % 3 == 0 ? "特权返现 - " : "购物返现 - ") + name, "订单号 " + (u.id * 1000 + i), 2));
        }
        for (int i = 0; i < 12; i++)
            u.rewards.add(new Rec(i + 1, t - i * 86400L - 7200, 0.1 + i % 5 / 10.0, i % 2 == 0 ? "每日签到" : "浏览商品任务", "任务奖励", 2));
        for (int i = 0; i < 15; i++)
            u.saved.add(new Rec(i + 1, t - i * 3 * 86400L, 1 + (i * 53 + u.id) % 900 / 100.0, "省钱 - " + NAMES[i % NAMES.length], "", 2));
        u.withdrawals.add(new Rec(2, t - 20 * 86400L, 5, "提现到支付宝", "已到账", 2));
        u.withdrawals.add(new Rec(1, t - 40 * 86400L, 10, "提现到支付宝", "已到账", 2));
        u.balance = r2(sum(u.receipts, r -> r.at <= t - WEEK) - sum(u.withdrawals, r -> true));
        for (int i = 0; i < 12; i++)
            u.messages.add(new Rec(12 - i, t - i * 5 * 3600L - 600, 0, i % 2 == 0 ? "返现到账通知" : "系统通知",
                    i % 2 == 0 ? "您有一笔返现已到账，快去钱包看看吧" : "欢迎使用兔兔省钱，更多特权等你来领", 0));
        users.put(u.id, u);
        return u;
    }

    private Map<String, Object> userInfo(User u) {
        boolean vip = u.userType == 2;
        long end = vip ? LocalDate.parse(u.validEnd).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() : 0;
        return m("id", u.id, "nickname", u.nickname, "head_img", img("avatar" + u.id % 4, 120, 120),
                "source", u.wechat != null ? "wechat" : "mobile", "phone", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7),
                "user_type", u.userType, "type", u.userType, "card_no", vip ? "BS" + (100000 + u.id) : "",
                "save_amount", f2(sum(u.saved, r -> true)), "register_days", String.valueOf((now() - u.registered) / 86400 + 1),
                "is_expiration_imminent", vip && end - now() < WEEK ? 1 : 0, "valid_start_at", u.validStart,
                "valid_end_at", u.validEnd, "vip_status", vip ? 1 : 0, "status", 1);
    }

    private Object withdraw(User u, Map<String, String> q) {
        int type = num(q, "type", 1);
        double amount = r2(dbl(q, "amount"));
        String way = q.getOrDefault("account_way", "");
        if (way.equals("zfb")) {
            if (u.acctNo == null || num(q, "account_id", 0) != u.acctId) throw fail("请先绑定支付宝账户");
        } else if (way.equals("wx")) {
            if (u.wechat == null) throw fail("请先绑定微信");
        } else throw fail("不支持的提现方式");
        if (amount <= 0) throw fail("请选择提现金额");
        if (amount > u.balance + 1e-9) throw fail("余额不足");
        if (type == 2 ? amount != fastAmount(u) : Arrays.stream(OPTIONS).noneMatch(o -> o == amount)) throw fail("提现金额不可用");
        u.balance = r2(u.balance - amount);
        String to = way.equals("zfb") ? "支付宝" : "微信";
        u.withdrawals.add(0, new Rec(u.withdrawals.size() + 1, now(), amount, "提现到" + to, "审核中", 1));
        u.messages.add(0, new Rec(u.messages.size() + 1, now(), 0, "提现申请已提交",
                "您申请提现" + f2(amount) + "元到" + to + "，预计1-3个工作日到账", 0));
        return m("balance", u.balance);
    }

    static final int[] OPTIONS = {1, 5, 10, 20, 50};

    private static double fastAmount(User u) { return u.balance >= 0.3 ? 0.3 : 0; }

    private Object withdrawalConfig(User u) {
        List<Object> opts = new ArrayList<>();
        for (int o : OPTIONS) opts.add(m("money", o, "is_select", o <= u.balance ? 1 : 0, "msg", o <= u.balance ? "" : "余额不足"));
        return m("withdrawal_tips", "提现申请提交后1-3个工作日到账", "balance", f2(u.balance), "withdrawal_link", base + "h5/withdrawal",
                "withdrawal_explain", "1. 每日可提现1次\n2. 提现需绑定支付宝或微信", "withdrawal_amount_option", opts,
                "rc_account", account(u), "fast_withdrawal_amount_option", fastAmount(u) > 0 ? m("money", f2(fastAmount(u))) : null);
    }

    private Map<String, Object> account(User u) {
        return m("id", u.acctId, "real_name", u.realName == null ? "" : u.realName, "bind_wechat", u.wechat != null ? 1 : 0,
                "wx_account_number", u.wechat != null ? u.nickname : "", "default_way", u.acctNo == null && u.wechat != null ? "wx" : "zfb",
                "zfb_open", 1, "wx_open", 1, "account_number", u.acctNo == null ? "" : u.acctNo);
    }

    private Object walletList(User u) {
        TreeMap<String, List<Rec[]>> months = new TreeMap<>(Comparator.reverseOrder());
        for (Rec r : u.receipts) months.computeIfAbsent(fmt(r.at).substring(0, 7), k -> new ArrayList<>()).add(new Rec[]{r, null});
        for (Rec r : u.withdrawals) months.computeIfAbsent(fmt(r.at).substring(0, 7), k -> new ArrayList<>()).add(new Rec[]{null, r});
        List<Object> out = new ArrayList<>();
        months.forEach((k, list) -> {
            list.sort(Comparator.comparingLong((Rec[] a) -> a[0] != null ? a[0].at : a[1].at).reversed());
            double in = 0, outSum = 0;
            List<Object> rows = new ArrayList<>();
            for (Rec[] a : list) {
                Rec r = a[0] != null ? a[0] : a[1];
                if (a[0] != null) in += r.amount; else outSum += r.amount;
                rows.add(m("icon", img(a[0] != null ? "income" : "expend", 80, 80), "rc_settle_at", fmt(r.at),
                        "amount_str", (a[0] != null ? "+" : "-") + f2(r.amount), "title", r.title));
            }
            out.add(m("title", k.substring(0, 4) + "年" + Integer.parseInt(k.substring(5)) + "月", "expend", r2(outSum), "income", r2(in), "list", rows));
        });
        return m("list", out);
    }

    private Object task(User u) {
        if (u == null) return m("is_hide", 1, "task_tips", "", "task_amount", "", "task", List.of());
        boolean[] done = {u.acctNo != null, u.wechat != null, u.readMessages, u.withdrawals.stream().anyMatch(r -> r.status == 1)};
        String[][] t = {{"绑定支付宝提现账户", SCHEME + "withdraw"}, {"绑定微信", SCHEME + "withdraw"},
                {"查看消息中心", SCHEME + "message"}, {"完成一次提现", SCHEME + "wallet"}};
        long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        List<Object> items = new ArrayList<>();
        int n = 0;
        for (int i = 0; i < t.length; i++) {
            if (done[i]) n++;
            items.add(m("id", i + 1, "title", t[i][0], "task_url", t[i][1], "process_total", 1, "process_success", done[i] ? 1 : 0,
                    "status", done[i] ? 1 : 0, "surplus_times", taskSeconds > 0 ? taskSeconds : midnight - now()));
        }
        return m("is_hide", n == t.length ? 1 : 0, "task_tips", "完成新手任务领红包", "task_amount", f2((t.length - n) * 1.25), "task", items,
                "progress_bar", m("progress", n / (float) t.length, "progress_up_txt", "已完成" + n + "/" + t.length,
                        "progress_start_txt", "0元", "progress_end_txt", "5元", "progress_target", base + "h5/task"));
    }

    // ---- page configs ----

    private Object appConfig(int city) {
        String[][] tabs = {{"1", "首页", "home"}, {"5", "商城", "mall"}, {"903", "好店", "shop"}, {"3", "特权", "privilege"},
                {"4", "活动", "web"}, {"2", "我的", "mine"}};
        List<Object> out = new ArrayList<>();
        for (String[] t : tabs)
            out.add(m("type", Integer.parseInt(t[0]), "title", t[1], "icon_url", base + "img/tab_" + t[2] + ".png",
                    "onfocus_icon_url", base + "img/tab_" + t[2] + "_on.png", "target", t[0].equals("4") ? base + "h5/web_tab?city_id=" + city : ""));
        return m("tabs", configNoTabs ? List.of() : out, "force_update", m("status", configUpdateStatus,
                        "content", configUpdateStatus == 0 ? "" : "新版本 1.1.0：修复已知问题，省钱更快"), "open_grey", false, "open_advert", openAdvert,
                "search_white_domains", List.of("localhost"), "is_show_package", 0, "close_search_text", 0);
    }

    private Object popup(String page, String token) {
        if (!List.of("home", "equity", "shop", "people").contains(page)) throw fail("参数错误");
        if (page.equals("people") || !popupsShown.add((token == null ? "-" : token) + page)) throw fail("暂无弹窗");
        return m("img_url", img("popup_" + page, 600, 800), "title", page.equals("home") ? "新人专享红包" : "限时特惠", "target", base + "h5/activity?page=" + page);
    }

    private Object clipboard(Map<String, String> q) {
        String token = q.getOrDefault("token", "").trim();
        if (token.isEmpty()) throw fail("未识别到口令");
        Map<String, Object> g = good("clip:" + token, 0);
        return m("popup_info", m("tips", "发现口令商品", "banner", img("token_banner", 600, 200), "txt", g.get("title"), "btn_txt", "立即查看",
                "target", g.get("target"), "mid_info", m("img", g.get("pic_url"), "txt", g.get("title"), "desc", "券后价"),
                "price", Double.parseDouble((String) g.get("price_str")), "del_price", Double.parseDouble((String) g.get("del_price_str")),
                "popup_name", "口令弹窗", "popup_type", 1));
    }

    private Object search(int type, String kw) {
        if (kw.isEmpty()) throw fail(1923, "请输入搜索内容");
        String link = base + "h5/search?kw=" + kw.replaceAll("[\\s&#?]", "");
        Map<String, Object> g;
        int supplier = 0;
        if (type == 1) {
            String host = kw.replaceAll("^[a-zA-Z]+://([^/:?#]+).*$", "$1");
            if (!host.equals("localhost")) throw fail(1923, "暂不支持该链接");
            link = kw;
            g = good("url:" + kw, 0);
        } else if (type == 2) {
            g = good("tb:" + kw, 0);
            supplier = 3;
        } else {
            String name = Arrays.stream(NAMES).filter(n -> n.contains(kw) || kw.contains(n)).findFirst().orElse(null);
            if (name == null) throw fail(1923, "未找到相关商品");
            g = good("search:" + kw, 0);
            g.put("title", name);
        }
        return m("is_logCal", false, "button_txt", "立即搜索", "compare_button_txt", "比价购买，全网搜索", "link", link,
                "compare_link", base + "h5/search?compare=1", "supplier_id", supplier, "goods_info", g);
    }

    private Object home(User u) {
        List<Object> privs = new ArrayList<>();
        for (int i = 0; i < 4; i++) privs.add(privilege(1, i));
        return m("banners", List.of(svc(0, "home_banner1", "新人专享", base + "h5/activity?b=1"), svc(1, "", "广告", "")),
                "tabs", List.of(), "home_goods_class", List.of(
                        m("type", 1, "supplier_name", "taobao", "title", "精选", "subtitle", "好物推荐"),
                        m("type", 2, "supplier_name", "jd", "title", "京东", "subtitle", "正品速达"),
                        m("type", 3, "supplier_name", "pdd", "title", "拼多多", "subtitle", "百亿补贴",
                                "class_activity", svc(0, "pdd_act", "补贴", base + "h5/activity?c=pdd"))),
                "privilege_group", List.of(m("id", 1, "name", "热门特权", "description", "", "privileges", privs)),
                "is_login_user", u != null, "is_vip", u != null && u.userType == 2,
                "top_left", svc(0, "checkin", "签到", base + "h5/task"), "top_right", svc(0, "msg", "消息", SCHEME + "message"),
                "search", svc(0, "", "搜索商品，领券省钱", base + "h5/search"), "tab_advert", false, "banner_advert", true);
    }

    private Object shop() {
        List<Object> icons = new ArrayList<>();
        String[] names = {"超市", "数码", "美妆", "母婴", "家居"};
        for (int i = 0; i < names.length; i++) icons.add(svc(0, "mall_icon" + i, names[i], base + "h5/category?id=" + i));
        return m("banners", List.of(svc(0, "mall_banner1", "", base + "h5/activity?m=1"), svc(0, "mall_banner2", "", base + "h5/activity?m=2")),
                "icons", icons, "big_icons", List.of(svc(0, "big_icon0", "品牌特卖", base + "h5/brand"), svc(0, "big_icon1", "9块9包邮", base + "h5/cheap")),
                "search", svc(0, "", "搜索全网好货", base + "h5/search"),
                "good_categories", List.of(m("type", 1, "good_request_param", "cat_food", "title", "美食", "subtitle", "吃货必备"),
                        m("type", 2, "good_request_param", "cat_home", "title", "家居", "subtitle", "品质生活"),
                        m("type", 3, "good_request_param", "cat_digital", "title", "数码", "subtitle", "潮流新品",
                                "class_activity", svc(0, "digital_act", "新品", base + "h5/activity?c=digital"))));
    }

    private Object mine(User u, long unreadAt) {
        List<Object> menus = List.of(svc(0, "menu_wallet", "我的钱包", SCHEME + "wallet?need_login=1"),
                svc(0, "menu_saved", "省钱记录", SCHEME + "money_saved"), svc(0, "menu_msg", "消息中心", SCHEME + "message"),
                svc(0, "menu_help", "帮助中心", base + "h5/help"));
        List<Object> hot = List.of(m("title", "会员特权", "subtitle", "吃喝玩乐4折起", "icon", img("hot0", 80, 80), "target", base + "h5/buy_card"),
                m("title", "邀请有礼", "subtitle", "每邀1人得5元", "icon", img("hot1", 80, 80), "target", base + "h5/invite"));
        List<Object> ops = new ArrayList<>();
        String[] names = {"话费充值", "视频会员", "外卖红包", "打车券"};
        for (int i = 0; i < names.length; i++) ops.add(m("icon", img("op" + i, 80, 80), "title", names[i], "flag", i == 0 ? "热" : "", "target", base + "h5/op?id=" + i));
        boolean vip = u != null && u.userType == 2;
        return m("user_info", u == null ? null : userInfo(u), "hot_tabs", hot, "menus", menus, "operate_icons", ops,
                "unread_msg", u == null ? 0 : u.messages.stream().filter(r -> r.at > unreadAt).count(),
                "card_title", vip ? "尊享会员" : "开启特权生活～", "save_money_desc", "吃喝玩乐买，天天4折起",
                "card_desc", vip ? "有效期至" + u.validEnd : "吃喝玩乐买，天天4折起", "save_money_target", SCHEME + "money_saved",
                "service_img", img("service", 120, 120), "save_amount", u == null ? "0.00" : f2(sum(u.saved, r -> true)),
                "card_target", base + "h5/buy_card", "kf_target", base + "h5/kf",
                "operate_banner", svc(0, "mine_banner", "", base + "h5/activity?mine=1"),
                "operate_banner2", m("icon", img("call", 690, 120), "target", "tel://4001234567?num=400-123-4567"));
    }

    private Object privileges(int city) {
        String[] cats = {"美食", "出行", "影音"};
        List<Object> groups = new ArrayList<>(), hot = new ArrayList<>();
        for (int c = 0; c < cats.length; c++) {
            List<Object> ps = new ArrayList<>();
            for (int i = 0; i < 4 + c; i++) ps.add(privilege(c + 2, i));
            groups.add(m("id", c + 1, "name", cats[c], "description", cats[c] + "特权", "privileges", ps));
        }
        for (int i = 0; i < 4; i++) hot.add(privilege(1, i + city));
        return m("hot_privileges", hot, "banners", List.of(
                        m("icon", img("priv_banner1", 750, 300), "caption", "会员日", "target", base + "h5/buy_card", "flag", "", "title", "会员日"),
                        m("icon", img("priv_banner2", 750, 300), "caption", "特权指南", "target", base + "h5/guide", "flag", "", "title", "特权指南")),
                "search_link", svc(0, "", "搜索特权", base + "h5/search?type=privilege"), "top_right", svc(0, "guide", "指南", base + "h5/guide"),
                "categories", groups);
    }

    private Map<String, Object> privilege(int cat, int i) {
        String[] t = {"瑞幸咖啡", "肯德基", "滴滴出行", "爱奇艺", "美团外卖", "喜茶", "腾讯视频", "哈啰单车"};
        int id = cat * 100 + i;
        return m("id", id, "category_id", cat, "sort", i, "title", t[(cat + i) % t.length], "subhead", "会员价" + (3 + id % 6) + "折",
                "pic_url", img("priv" + id % 8, 160, 160), "flag", i % 3 == 0 ? "限时" : "", "target", base + "h5/privilege/" + id);
    }

    private Map<String, Object> svc(int type, String icon, String title, String target) {
        int w = icon.contains("banner") ? 750 : 120;
        return m("type", type, "icon", icon.isEmpty() ? "" : img(icon, w, w == 750 ? 300 : 120), "target", target, "subtitle", "", "icon_list", List.of(),
                "flag", "", "title", title);
    }

    /** A page of ten goods for a list key; pages past 3 are empty, which ends paging. */
    private List<Object> goods(String key, int page) {
        List<Object> out = new ArrayList<>();
        if (!goodsEmpty && page >= 1 && page <= 3) for (int i = 0; i < 10; i++) out.add(good(key, (page - 1) * 10 + i));
        return out;
    }

    private Map<String, Object> good(String key, int n) {
        int h = Math.floorMod((key + "#" + n).hashCode(), 1_000_000_007);
        double price = 5 + h % 9500 / 100.0, del = price + 3 + h % 700 / 100.0;
        String sup = SUPPLIERS[h / 7 % 3];
        int id = 10000 + h % 90000;
        return m("id", id, "show_sales_count", h % 5000, "price_str", f2(price), "del_price_str", f2(del), "title", NAMES[h / 3 % NAMES.length],
                "pic_url", img("good" + h % 8, 300, 300), "supplier_logo", img("logo_" + sup, 40, 40), "supplier_name", sup,
                "shop_name", sup + "旗舰店", "ticket_text", (h % 20 + 1) + "元券", "rc_text", "返" + f2(price * 0.05),
                "target", base + "h5/goods/" + id, "del_price_desc", "原价", "save_money", f2(del - price),
                "sales_txt", "已售" + h % 5000, "price_desc", "券后");
    }

    // ---- Nebulae ad API (sdk/...) ----

    private Resp sdk(HttpExchange ex, String raw, String[] s, byte[] body) {
        String date = ex.getRequestHeaders().getFirst("P-Date"), auth = ex.getRequestHeaders().getFirst("X-Sdk-Authorization");
        int c = auth == null ? -1 : auth.indexOf(':');
        String[] key = c < 0 ? null : KEYS.get(auth.substring(0, c));
        if (key == null || date == null || !auth.substring(c + 1).equals(
                md5(ex.getRequestMethod() + "&" + raw + "&" + date + "&" + body.length + "&" + md5(key[0]))))
            throw new Fail(401, 401, "签名错误");
        if (s.length < 3 || !s[2].equals(key[1])) throw new Fail(400, 404, "媒体不存在");
        Map<String, String> form = parse(new String(body, StandardCharsets.UTF_8));
        String pos = s.length > 3 ? s[3] : "", reqId = form.getOrDefault("req_id", "");
        Map<String, Object> out = m("ret", 0, "detail", "", "message", "");
        switch (s[1]) {
            case "appid": {
                Map<String, Object> ids = m("CSJ", "5001", "GDT", "6001", "KS", "7001");
                out.put("configs", m("ret", 0, "message", "", "appids", ids));
                out.put("appids", ids);
                break;
            }
            case "config": {
                reqIds.put(pos, reqId);
                List<Object> list = new ArrayList<>();
                int i = 0;
                for (String[] e : mixes.getOrDefault(pos, new String[0][])) {
                    String bid = "b" + Integer.toHexString((reqId + pos + i).hashCode()) + "_" + i++;
                    Map<String, Object> tr = m("bid_id", bid, "no_fill", e[1].isEmpty() || e[1].equals("nofill"));
                    for (String ev : new String[]{"show", "click", "dp_success", "start_download", "finish_download", "start_install", "finish_install"})
                        tr.put(ev + "_urls", List.of(base + "track/" + ev + "/" + pos + "/" + e[0] + "?bid=" + bid));
                    list.add(m("sdk", e[0], "position", pos, "position_type", 1, "code", e[1], "dsp_position_id", "dsp_" + e[0] + "_" + pos,
                            "ratio", Integer.parseInt(e[2]), "trackers", List.of(tr)));
                }
                out.put("configs", list);
                break;
            }
            case "ad": {
                List<Object> ads = mixes.containsKey(pos) ? ads(pos, reqId.isEmpty() ? reqIds.getOrDefault(pos, "") : reqId) : List.of();
                out.put("configs", ads);
                out.put("bids", ads);
                break;
            }
            case "statistics":
                stats.computeIfAbsent(pos, k -> new ArrayList<>()).add(form.getOrDefault("statistics", ""));
                out.put("configs", m("req_id", reqId));
                break;
            default: throw new Fail(404, 404, "接口不存在");
        }
        return json(200, out);
    }

    private List<Object> ads(String pos, String reqId) {
        boolean banner = pos.endsWith("banner"), feed = pos.endsWith("goods");
        int[] types = banner ? new int[]{PIC, DEEPLINK, DOWNLOAD} : feed ? new int[]{PIC, DOWNLOAD, WEIXIN}
                : new int[]{pos.equals("pos_priv_dialog") ? H5_SOURCE : PIC};
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            int t = types[i];
            String bid = "nb" + Integer.toHexString((reqId + pos + i).hashCode()) + "_" + i;
            boolean wide = !feed && t == PIC;
            String url = t == DOWNLOAD ? base + "dl/app" + i + ".apk" : t == H5_SOURCE ? base + "h5/ad?pos=" + pos
                    : base + "h5/ad?pos=" + pos + "&i=" + i + "&ts=__TS__&x=__DOWN_X__&y=__DOWN_Y__";
            out.add(m("bid_id", bid, "ad_type", t, "ad_style", wide ? "BANNER_HORIZONTAL_IMAGE" : "SQUARE_IMAGE_DOUBLE_TEXT",
                    "imageUrl", pos.equals("pos_splash") ? img("ad_splash", 720, 1280) : wide ? img("ad_" + pos, 750, 300) : img("ad_" + pos + i, 300, 300),
                    "title", "星云推荐 " + (i + 1), "desc", "限时福利，点击了解详情", "url", url,
                    "deeplink_url", t == DEEPLINK ? "demoapp://open?pos=" + pos : "", "applet_id", t == WEIXIN ? "gh_stub00000001" : "",
                    "applet_path", t == WEIXIN ? "pages/index?pos=" + pos : "", "is_video_ad", 0, "is_show_icon", 1,
                    "show_urls", List.of(base + "track/nebulae_show/" + pos + "?bid=" + bid),
                    "click_urls", List.of(base + "track/nebulae_click/" + pos + "?bid=" + bid)));
        }
        return out;
    }

    // ---- images and pages ----

    private String img(String name, int w, int h) { return base + "img/" + name + ".png?w=" + w + "&h=" + h; }

    private byte[] image(String p, Map<String, String> q) {
        int w = Math.min(num(q, "w", 96), 1440), h = Math.min(num(q, "h", 96), 2560);
        BufferedImage img = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | p.hashCode() & 0xBFBFBF;
        int[] row = new int[img.getWidth()];
        Arrays.fill(row, rgb);
        for (int y = 0; y < img.getHeight(); y++) img.setRGB(0, y, row.length, 1, row, 0, row.length);
        return png(img);
    }

    /** The code drawn as seven-segment digits, so a person can read it too. */
    private static byte[] captchaPng(String code) {
        BufferedImage img = new BufferedImage(8 + code.length() * 26, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, 0xF2F2F2);
        for (int i = 0; i < code.length(); i++)
            for (int sg = 0; sg < 7; sg++)
                if ((DIGIT[code.charAt(i) - '0'] >> sg & 1) != 0)
                    for (int x = 0; x < SEG[sg][2]; x++) for (int y = 0; y < SEG[sg][3]; y++)
                        img.setRGB(8 + i * 26 + SEG[sg][0] + x, 6 + SEG[sg][1] + y, 0x2050A0);
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    private Resp html(String p, Map<String, String> q) {
        String name = p.length() > 3 ? p.substring(3).split("/")[0] : "";
        String title = Map.of("agreement", "用户服务协议", "privacy", "隐私政策", "guide", "特权指南", "search", "搜索",
                "buy_card", "开通会员", "disclaimer", "免责声明", "license", "证照中心", "permission", "用户授权协议",
                "goods", "商品详情", "web_tab", "活动").getOrDefault(name, name.isEmpty() ? "兔兔省钱" : name);
        String text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + esc(p + (q.isEmpty() ? "" : " " + q)) + "</p></body></html>";
        return new Resp(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static Fail fail(String detail) { return fail(1744, detail); }

    static Fail fail(int status, String detail) { return new Fail(400, status, detail); }

    static String need(Map<String, String> q, String k, String msg) {
        String v = q.getOrDefault(k, "").trim();
        if (v.isEmpty()) throw fail(msg);
        return v;
    }

    static int num(Map<String, String> q, String k, int def) {
        try { return q.containsKey(k) ? (int) Double.parseDouble(q.get(k)) : def; } catch (NumberFormatException e) { throw fail("参数错误: " + k); }
    }

    static double dbl(Map<String, String> q, String k) {
        try { return Double.parseDouble(q.getOrDefault(k, "0")); } catch (NumberFormatException e) { throw fail("参数错误: " + k); }
    }

    static List<Rec> page(List<Rec> l, int page) {
        int from = Math.max(page - 1, 0) * 10;
        return from >= l.size() ? List.of() : l.subList(from, Math.min(from + 10, l.size()));
    }

    static double sum(List<Rec> l, java.util.function.Predicate<Rec> f) { return l.stream().filter(f).mapToDouble(Rec::amount).sum(); }

    static double r2(double d) { return Math.round(d * 100) / 100.0; }

    static String f2(double d) { return String.format(Locale.US, "%.2f", d); }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String fmt(long s) { return TIME.format(Instant.ofEpochSecond(s).atZone(ZoneId.systemDefault())); }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;"); }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }
}
