// Stand-in for the reader app's book, user, pay and analytics API (com.evnevan.support.net.BookApi, UserApi,
// PayApi, AnalyticsDataApi) on http://127.0.0.1:18084/ (com.brisafen.support.Config.NetWorkConfig.BASE_URL).
// Answers in the {code, msg, data} envelope from the books of books.txt, and keeps what the requests change
// (captcha codes it issues, sessions, profiles, invite codes and bindings, rewards, analytics reports) while
// it runs. Requests under user/ need the Authorization header (Base64 of the session; the reader SDK's novel/
// requests send the session as it is) and answer code "401" without it. Pay always answers unpaid. Other stand-ins add their own paths with route().
// font/<file> answers each font the reader's font dialog lists with a DejaVu font of this machine (Debian's fonts-dejavu-core).
// invite/<code> is a friend's invite page: opening it records a pending invite for the caller's address, which the next
// device report (invite/device) from that address takes up.
package standin.book;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BookServer {
    public static final int PORT = 18084;
    /** Maximum rewarded videos a user is paid for per run; rewardReport answers how many remain. */
    private static final int REWARD_MAX = 3;
    private static final long HOUR = 3600_000L;
    private static final String FONT_DIR = "/usr/share/fonts/truetype/dejavu/";
    /** The files DownloadFontDialog lists (Chinese, English and Spanish lists), each with the DejaVu face closest to it. */
    private static final Map<String, String> FONTS = Map.ofEntries(
            Map.entry("fzktjt.TTF", "DejaVuSerif.ttf"), Map.entry("syht.otf", "DejaVuSans.ttf"),
            Map.entry("syst.otf", "DejaVuSerif.ttf"), Map.entry("yrdzst.ttf", "DejaVuSans-Bold.ttf"),
            Map.entry("yqyt.ttc", "DejaVuSans.ttf"), Map.entry("Rubik.ttf", "DejaVuSans.ttf"),
            Map.entry("Lora.ttf", "DejaVuSerif.ttf"), Map.entry("Roboto.ttf", "DejaVuSans.ttf"),
            Map.entry("Merriweather.ttf", "DejaVuSerif-Bold.ttf"), Map.entry("Chilanka.ttf", "DejaVuSans.ttf"),
            Map.entry("Cambria.ttf", "DejaVuSerif.ttf"), Map.entry("Courier-Prime.ttf", "DejaVuSansMono.ttf"));

    /*
     * State lives in JDK collections kept in the system properties, so every class loader that loads this class
     * (each test sandbox does) sees the one running server's state and routes.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> state() {
        return (Map<String, Object>) System.getProperties().computeIfAbsent("standin.book.state", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static <T> T table(String name) {
        return (T) state().computeIfAbsent(name, k -> k.equals("reports") ? new CopyOnWriteArrayList<>() : new ConcurrentHashMap<>());
    }

    private static Map<String, Function<Map<String, String>, Object>> routes() {
        return table("routes");
    }

    private BookServer() {
    }

    public static synchronized void start() {
        if (state().containsKey("server")) {
            return;
        }
        try {
            Library.load();
            routeAll();
            NovelApi.routeAll();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", BookServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread thread = new Thread(r, "book-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            state().put("server", server);
        } catch (IOException e) {
            throw new IllegalStateException("book stand-in cannot start on port " + PORT, e);
        }
    }

    /**
     * Adds a path (without the leading slash). The handler gets the query, form or JSON-body parameters plus
     * "_user" (the caller: session owner or device) and "_address" (the caller's IP address) and answers the data
     * of the envelope; it throws IllegalArgumentException("code:message") for an error answer.
     */
    public static void route(String path, Function<Map<String, String>, Object> handler) {
        routes().put(path, handler);
    }

    /** route(path, handler) for a client whose envelope says success with another code than "0". */
    public static void route(String path, String successCode, Function<Map<String, String>, Object> handler) {
        route(path, handler);
        BookServer.<Map<String, String>>table("successCodes").put(path, successCode);
    }

    /** The captcha last issued for a mobile number (the SMS the user would get), or null. */
    public static String issuedCaptcha(String mobile) {
        Map<String, String> captchas = table("captchas");
        return captchas.get(mobile);
    }

    /** The analytics reports received so far, as their parameter maps. */
    public static List<Map<String, String>> analyticsReports() {
        return table("reports");
    }

    // ---------------------------------------------------------------- routes

    @SuppressWarnings("unchecked")
    private static void routeAll() {
        // books
        route("book/classify/trans", p -> Collections.singletonMap("classifyList", Library.classifyTree()));
        route("book/classify/list", p -> Collections.singletonMap("classifyList", Library.classifyTree()));
        route("book/classify/trans/books", p -> Collections.singletonMap("bookList",
                page(Library.inCategory(p.get("categoryId")), p, "page", "pageSize")));
        route("book/classify/books", p -> {
            // the old store's finish filter comes as sortField Y or N
            List<Map<String, Object>> books = new ArrayList<>();
            for (Map<String, Object> book : Library.inCategory(first(p.get("minorCateId"), p.get("categoryId")))) {
                if (!"Y".equals(p.get("sortField")) && !"N".equals(p.get("sortField")) || book.get("isFinish").equals(p.get("sortField"))) {
                    books.add(book);
                }
            }
            return Collections.singletonMap("bookList", page(books, p, "page", "pageSize"));
        });
        // the old store sends the finish filter as sortField: "Y" lists finished books, otherwise the ranking by word count
        route("book/featured", p -> {
            List<Map<String, Object>> books = new ArrayList<>();
            for (Map<String, Object> book : Library.ranked("transcodingNumber")) {
                if (!"Y".equals(p.get("sortField")) || "Y".equals(book.get("isFinish"))) {
                    books.add(Library.summary(book));
                }
            }
            return Collections.singletonMap("bookList", page(books, p, "page", "pageSize"));
        });
        route("book/info", p -> Collections.singletonMap("bookDetails", Library.detail(Library.book(p.get("bookId")))));
        route("book/trans/info", p -> Collections.singletonMap("bookDetails", Library.detail(Library.book(p.get("bookId")))));
        route("book/trans/other", BookServer::otherReadBooks);
        route("book/other", BookServer::otherReadBooks);
        route("book/recommend", p -> summaries(Library.BOOKS));
        route("book/recommend/similar", p -> {
            Map<String, Object> book = Library.book(p.get("bookId"));
            List<Map<String, Object>> similar = new ArrayList<>();
            for (Map<String, Object> other : Library.BOOKS) {
                if (other != book && other.get("category").equals(book.get("category"))) {
                    similar.add(Library.summary(other));
                }
            }
            return similar;
        });
        route("book/daily", p -> summaries(Library.ranked("isFinish")));
        route("book/channel", p -> {
            Map<String, Object> channel = new LinkedHashMap<>();
            channel.put("bookList", summaries(Library.BOOKS));
            channel.put("classifyList", Library.classifyTree());
            return channel;
        });
        route("book/entry", p -> new ArrayList<>());
        route("book/banner", p -> new ArrayList<>());
        route("book/search/trans", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> book : Library.search(p.get("keyword"))) {
                Map<String, Object> entity = new LinkedHashMap<>();
                entity.put("name", book.get("name"));
                entity.put("url", "http://127.0.0.1:" + PORT + "/book/trans/info?bookId=" + book.get("id"));
                entity.put("source", 4);
                found.add(entity);
            }
            return found;
        });
        route("book/search/hot", p -> Library.HOT.subList(0, Math.min(Library.HOT.size(), intOf(p.get("size"), 15))));
        route("book/search/keyword", p -> {
            List<String> words = new ArrayList<>();
            for (Map<String, Object> book : Library.search(p.get("keyword"))) {
                words.add((String) book.get("name"));
            }
            return words;
        });
        route("book/search", p -> Collections.singletonMap("list", page(summaries(Library.search(p.get("keyword"))), p, "page", "pageSize")));
        route("book/search/top", p -> {
            // the R lines' counts: 1 transcodings, 2 shelf joins, 3 readers; the largest first
            int column = "transcodingNumber".equals(p.get("orderField")) ? 1 : "joinBookCase".equals(p.get("orderField")) ? 2 : 3;
            List<String[]> ranking = new ArrayList<>(Library.RANKING);
            ranking.sort((a, b) -> Integer.parseInt(b[column]) - Integer.parseInt(a[column]));
            List<Map<String, Object>> top = new ArrayList<>();
            for (String[] row : ranking.subList(0, Math.min(ranking.size(), intOf(p.get("maxId"), 30)))) {
                top.add(Collections.singletonMap("bookName", row[0]));
            }
            return top;
        });
        route("book/box", p -> {
            Map<String, Object> box = new LinkedHashMap<>();
            box.put("total", Library.BOOKS.size());
            box.put("list", page(summaries(Library.BOOKS), p, "pageNum", "pageSize"));
            return box;
        });
        // shelf and read history of the logged-in user
        route("user/shelf/add", p -> {
            Map<String, Object> shelf = userTable("shelf", p);
            for (String id : Library.ids(p.get("_body"))) {
                shelf.put(id, System.currentTimeMillis());
            }
            return Collections.emptyMap();
        });
        route("user/shelf/delete", p -> {
            Map<String, Object> shelf = userTable("shelf", p);
            for (String id : String.valueOf(p.get("ids")).split(",")) {
                shelf.remove(id.trim());
            }
            return "ok";
        });
        route("user/history", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> shelf = userTable("shelf", p);
            for (Map.Entry<String, Object> e : userTable("history", p).entrySet()) {
                Map<String, Object> book = Library.book(e.getKey());
                Map<String, Object> row = new LinkedHashMap<>(Library.summary(book));
                row.put("id", e.getKey());
                row.put("updateTime", e.getValue());
                row.put("bookCaseStatus", shelf.containsKey(e.getKey()) ? 1 : 0);
                list.add(row);
            }
            return Collections.singletonMap("list", page(list, p, "page", "pageSize"));
        });
        route("user/history/delete", p -> {
            for (String id : String.valueOf(p.get("ids")).split(",")) {
                userTable("history", p).remove(id.trim());
            }
            return Collections.emptyMap();
        });
        // login and profile
        route("account/captcha", p -> {
            String mobile = p.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new IllegalArgumentException("1:手机号格式不正确");
            }
            String code = String.format("%06d", new Random().nextInt(1_000_000));
            Map<String, String> captchas = table("captchas");
            captchas.put(mobile, code);
            return Collections.emptyMap();
        });
        route("account/captcha/check", p -> {
            checkCaptcha(p.get("mobile"), p.get("code"));
            return Collections.emptyMap();
        });
        route("account/login", p -> {
            checkCaptcha(p.get("phone"), p.get("code"));
            return login("phone:" + p.get("phone"), p.get("phone"));
        });
        route("account/login/qq", p -> login("qq:" + required(p, "openId"), null));
        route("account/login/wechat", p -> login("wechat:" + required(p, "openId"), null));
        route("account/privacy", p -> "close");
        route("user/logout", p -> {
            Map<String, String> sessions = table("sessions");
            sessions.remove(p.get("_session"));
            return Collections.emptyMap();
        });
        route("user/delete", p -> {
            Map<String, Object> users = table("users");
            users.remove(p.get("_user"));
            Map<String, String> sessions = table("sessions");
            sessions.remove(p.get("_session"));
            return Collections.emptyMap();
        });
        route("user/info", p -> profile(p));
        route("user/gender", p -> {
            profile(p).put("sex", intOf(p.get("sex"), 0));
            return Collections.emptyMap();
        });
        route("account/gender", p -> Collections.emptyMap());
        route("user/nickname", p -> {
            String nickname = required(p, "nickname");
            profile(p).put("nickname", nickname);
            return Collections.emptyMap();
        });
        route("user/avatar", p -> {
            Map<String, Object> profile = profile(p);
            profile.put("avatar", "http://127.0.0.1:" + PORT + "/cover/avatar-" + p.get("_user") + ".png");
            return profile;
        });
        route("user/bindPhone", p -> {
            checkCaptcha(p.get("mobile"), p.get("code"));
            Map<String, Object> profile = profile(p);
            profile.put("username", p.get("mobile"));
            profile.put("isBindPhone", true);
            return Collections.emptyMap();
        });
        route("user/account", p -> {
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("balance", "0");
            account.put("goldCoinsCumulative", "0");
            account.put("todayCountGoldCoins", "0");
            account.put("desc", "");
            account.put("accountList", new ArrayList<>());
            return account;
        });
        route("user/share/async", p -> Collections.emptyMap());
        // letters
        route("letter/show", p -> {
            Map<String, Object> letter = new LinkedHashMap<>();
            letter.put("id", 1);
            letter.put("showType", "text");
            letter.put("intro", "书城新上架 " + Library.BOOKS.size() + " 本书");
            return letter;
        });
        route("letter/detail", p -> {
            if (intOf(p.get("letterId"), -1) != 1) {
                throw new IllegalArgumentException("1:消息不存在");
            }
            Map<String, Object> letter = new LinkedHashMap<>();
            letter.put("title", "新书上架");
            StringBuilder content = new StringBuilder();
            for (Map<String, Object> book : Library.BOOKS) {
                content.append("《").append(book.get("name")).append("》 ").append(book.get("penName")).append('\n');
            }
            letter.put("content", content.toString());
            return letter;
        });
        // share, invite and rewards (for the caller: the logged-in user, else the device)
        route("share/content", p -> {
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("link", "http://127.0.0.1:" + PORT + "/invite/" + inviteCode(p.get("_user")));
            share.put("qrCode", "http://127.0.0.1:" + PORT + "/cover/qr.png");
            return share;
        });
        route("invite/info", p -> {
            Map<String, Object> account = account(p.get("_user"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("inviteNumber", account.get("invited"));
            info.put("totalFreeAdDays", account.get("freeDays"));
            info.put("invitedCode", inviteCode(p.get("_user")));
            info.put("isWriteCode", account.containsKey("inviter") ? 1 : 0);
            info.put("sharePageUrl", "http://127.0.0.1:" + PORT + "/invite/" + inviteCode(p.get("_user")));
            info.put("freeBookNum", Library.BOOKS.size());
            return info;
        });
        route("invite/bind", p -> bindInvite(p.get("_user"), required(p, "code")));
        route("invite/exchange", p -> bindInvite(p.get("_user"), required(p, "code")));
        // the device report: binds the device to the friend whose invite page was last opened from its address
        route("invite/device", p -> {
            Map<String, Object> account = account(p.get("_user"));
            account.put("device", String.valueOf(p.get("model")) + " " + p.get("release"));
            Map<String, String> pending = table("pendingInvites");
            String code = pending.remove(p.get("_address"));
            if (code == null) {
                throw new IllegalArgumentException("1:没有待绑定的邀请");
            }
            return bindInvite(p.get("_user"), code);
        });
        route("reward/freeAdTime", p -> String.valueOf(freeAdTime(p.get("_user"))));
        route("reward/report", p -> {
            Map<String, Object> account = account(p.get("_user"));
            int rewards = (Integer) account.get("rewards");
            if (rewards < REWARD_MAX) {
                account.put("rewards", ++rewards);
                account.put("freeAdUntil", Math.max(freeAdTime(p.get("_user")), System.currentTimeMillis()) + HOUR);
            }
            return REWARD_MAX - rewards;
        });
        route("reward/dialog", p -> account(p.get("_user")).containsKey("inviteShown") ? 0
                : account(p.get("_user")).put("inviteShown", true) == null ? 1 : 0);
        route("hint/text", p -> Collections.singletonList(Collections.singletonMap("desc",
                "QYB_AD_VIDEO_TIME".equals(p.get("type")) ? "看一次视频免 1 小时广告, 每天最多 " + REWARD_MAX + " 次" : "")));
        route("hint/share", p -> "每邀请 1 位好友填写你的邀请码, 你们各得 1 天免广告");
        // pay: nothing is ever paid here
        route("pay/recharge/list", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            int[] yuan = {6, 30, 68};
            for (int i = 0; i < yuan.length; i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", String.valueOf(i + 1));
                item.put("price", String.valueOf(yuan[i]));
                item.put("goldIngot", String.valueOf(yuan[i] * 100));
                list.add(item);
            }
            return list;
        });
        route("pay/alipay", p -> {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order", newOrder(p));
            order.put("sign", "");
            return order;
        });
        route("pay/wechat", p -> {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderId", newOrder(p));
            return order;
        });
        route("pay/state", p -> {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("status", 0);
            status.put("goldIngotNum", "0");
            status.put("balanceGoldIngot", "0");
            return status;
        });
        // analytics
        route("analytics/report", p -> {
            Map<String, String> report = new LinkedHashMap<>(p);
            report.remove("_user");
            report.remove("_session");
            report.remove("_address");
            report.remove("_body");
            analyticsReports().add(report);
            return "ok";
        });
    }

    private static Object otherReadBooks(Map<String, String> p) {
        Map<String, Object> book = Library.book(p.get("bookId"));
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> other : Library.BOOKS) {
            if (other != book && (other.get("category").equals(book.get("category")) || other.get("penName").equals(book.get("penName")))) {
                others.add(Library.summary(other));
            }
        }
        for (Map<String, Object> other : Library.BOOKS) {
            if (other != book && !others.contains(Library.summary(other))) {
                others.add(Library.summary(other));
            }
        }
        return Collections.singletonMap("list", page(others, p, "page", "pageSize"));
    }

    private static Map<String, Object> login(String user, String phone) {
        Map<String, Object> account = account(user);
        boolean isNew = !account.containsKey("nickname");
        if (isNew) {
            account.put("nickname", "书友" + Math.abs(user.hashCode() % 100000));
            account.put("sex", 0);
            account.put("avatar", "");
            account.put("username", phone == null ? "" : phone);
            account.put("isBindPhone", phone != null);
        }
        String session = Long.toHexString(new Random().nextLong()) + Long.toHexString(System.nanoTime());
        Map<String, String> sessions = table("sessions");
        sessions.put(session, user);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("session", session);
        Map<String, Object> shown = new LinkedHashMap<>();
        for (String key : new String[]{"username", "avatar", "nickname", "sex"}) {
            shown.put(key, account.get(key));
        }
        login.put("user", shown);
        login.put("isBindMobile", account.get("isBindPhone"));
        login.put("isNewUser", isNew);
        return login;
    }

    private static void checkCaptcha(String mobile, String code) {
        Map<String, String> captchas = table("captchas");
        if (mobile == null || code == null || !code.equals(captchas.get(mobile))) {
            throw new IllegalArgumentException("1:验证码错误");
        }
        captchas.remove(mobile);
    }

    /** The profile of the logged-in user; the key set also carries the user's invite and reward state. */
    private static Map<String, Object> profile(Map<String, String> p) {
        Map<String, Object> account = account(p.get("_user"));
        Map<String, Object> profile = new LinkedHashMap<>();
        for (String key : new String[]{"nickname", "avatar", "sex", "username", "isBindPhone"}) {
            profile.put(key, account.get(key));
        }
        return new ProfileView(account, profile);
    }

    /** Writes through to the account. */
    private static final class ProfileView extends LinkedHashMap<String, Object> {
        private final Map<String, Object> account;

        ProfileView(Map<String, Object> account, Map<String, Object> shown) {
            super(shown);
            this.account = account;
        }

        @Override
        public Object put(String key, Object value) {
            account.put(key, value);
            return super.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> account(String user) {
        Map<String, Object> users = table("users");
        return (Map<String, Object>) users.computeIfAbsent(user, k -> {
            Map<String, Object> account = new ConcurrentHashMap<>();
            account.put("invited", 0);
            account.put("freeDays", 0);
            account.put("rewards", 0);
            account.put("freeAdUntil", 0L);
            return account;
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> userTable(String name, Map<String, String> p) {
        return (Map<String, Object>) account(p.get("_user")).computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    private static String inviteCode(String user) {
        Map<String, Object> account = account(user);
        return (String) account.computeIfAbsent("code", k -> {
            Map<String, String> codes = table("codes");
            String code = Integer.toString(100000 + codes.size() * 7919 % 900000, 36).toUpperCase();
            codes.put(code, user);
            return code;
        });
    }

    private static String bindInvite(String user, String code) {
        Map<String, String> codes = table("codes");
        String inviter = codes.get(code.trim().toUpperCase());
        Map<String, Object> account = account(user);
        if (inviter == null) {
            throw new IllegalArgumentException("1:邀请码不存在");
        }
        if (inviter.equals(user)) {
            throw new IllegalArgumentException("1:不能填写自己的邀请码");
        }
        if (account.putIfAbsent("inviter", inviter) != null) {
            throw new IllegalArgumentException("1:已经填写过邀请码");
        }
        Map<String, Object> host = account(inviter);
        host.put("invited", (Integer) host.get("invited") + 1);
        host.put("freeDays", (Integer) host.get("freeDays") + 1);
        host.put("freeAdUntil", Math.max(freeAdTime(inviter), System.currentTimeMillis()) + 24 * HOUR);
        account.put("freeDays", (Integer) account.get("freeDays") + 1);
        account.put("freeAdUntil", Math.max(freeAdTime(user), System.currentTimeMillis()) + 24 * HOUR);
        return "邀请成功, 获得 1 天免广告";
    }

    private static long freeAdTime(String user) {
        return (Long) account(user).get("freeAdUntil");
    }

    private static String newOrder(Map<String, String> p) {
        if (intOf(p.get("id"), 0) < 1 || intOf(p.get("id"), 0) > 3) {
            throw new IllegalArgumentException("1:充值项不存在");
        }
        return "order-" + System.nanoTime();
    }

    private static List<Map<String, Object>> summaries(List<Map<String, Object>> books) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> book : books) {
            list.add(Library.summary(book));
        }
        return list;
    }

    /** Pages start at 1. */
    private static <T> List<T> page(List<T> all, Map<String, String> p, String pageKey, String sizeKey) {
        int size = Math.max(1, intOf(p.get(sizeKey), 10));
        int from = (Math.max(1, intOf(p.get(pageKey), 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int intOf(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() && !"0".equals(a) ? a : b;
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException("1:" + key + " 不能为空");
        }
        return value.trim();
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("cover/")) {
                // Each path under cover/ answers the same bundled image, so every book cover and
                // every avatar look alike here, and user/avatar stores no uploaded picture, only a
                // link to this path.
                byte[] png = read(BookServer.class.getResourceAsStream("/standin/book/cover.png"));
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, png);
                return;
            }
            if (path.startsWith("font/")) {
                String face = FONTS.get(path.substring("font/".length()));
                if (face == null) {
                    send(exchange, 404, ("no font " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "font/ttf");
                send(exchange, 200, Files.readAllBytes(Paths.get(FONT_DIR, face)));
                return;
            }
            String address = exchange.getRemoteAddress().getAddress().getHostAddress();
            if (path.startsWith("invite/") && !routes().containsKey(path)) {
                Map<String, String> codes = table("codes");
                String code = path.substring("invite/".length()).toUpperCase();
                if (!codes.containsKey(code)) {
                    send(exchange, 404, ("no invite " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, String> pending = table("pendingInvites");
                pending.put(address, code);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(exchange, 200, ("<html><body>好友邀请你一起读书, 邀请码 " + code + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json")) {
                params.put("_body", body);
                Object json = new Gson().fromJson(body, Object.class);
                if (json instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                        params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                }
            } else if (type.contains("urlencoded")) {
                parse(body, params);
            }
            Map<String, String> sessions = table("sessions");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // the app sends Base64 of the session; the reader SDK (novel/) sends the session as it is
            String session = auth == null ? null : path.startsWith("novel/") ? auth.trim()
                    : new String(Base64.getDecoder().decode(auth.trim()), StandardCharsets.UTF_8);
            String user = session == null ? null : sessions.get(session);
            if (path.startsWith("user/") && user == null) {
                reply(exchange, "401", "用户未登录", null);
                return;
            }
            params.put("_session", String.valueOf(session));
            params.put("_address", address);
            params.put("_user", user != null ? user : "device:" + exchange.getRequestHeaders().getFirst("machine"));
            Function<Map<String, String>, Object> handler = routes().get(path);
            if (handler == null) {
                send(exchange, 404, ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> successCodes = table("successCodes");
            reply(exchange, successCodes.getOrDefault(path, "0"), "success", handler.apply(params));
        } catch (IllegalArgumentException e) {
            String[] error = String.valueOf(e.getMessage()).split(":", 2);
            reply(exchange, error.length == 2 ? error[0] : "1", error[error.length - 1], null);
        } catch (RuntimeException e) {
            reply(exchange, "1", String.valueOf(e), null);
        }
    }

    private static void reply(HttpExchange exchange, String code, String msg, Object data) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        // an empty Collections map has no constructor Gson may open on this JDK: send a plain empty one
        envelope.put("data", data instanceof Map && ((Map<?, ?>) data).isEmpty() ? new LinkedHashMap<>() : data);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- data

    /** The books and categories of books.txt. */
    static final class Library {
        static final List<Map<String, Object>> BOOKS = new ArrayList<>();
        static final List<String[]> CATEGORIES = new ArrayList<>();
        static final List<String> HOT = new ArrayList<>();
        static final List<String[]> RANKING = new ArrayList<>();

        static synchronized void load() throws IOException {
            if (!BOOKS.isEmpty()) {
                return;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    BookServer.class.getResourceAsStream("/standin/book/books.txt"), StandardCharsets.UTF_8))) {
                List<Map<String, String>> chapters = null;
                StringBuilder text = null;
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] f = line.split("\\|");
                    if (line.startsWith("#") || line.isEmpty()) {
                        continue;
                    } else if (line.startsWith("C|")) {
                        CATEGORIES.add(new String[]{f[1], f[2], f[3]});
                    } else if (line.startsWith("W|")) {
                        HOT.add(f[1]);
                    } else if (line.startsWith("R|")) {
                        RANKING.add(new String[]{f[1], f[2], f[3], f[4]});
                    } else if (line.startsWith("B|")) {
                        Map<String, Object> book = new LinkedHashMap<>();
                        book.put("id", f[1]);
                        book.put("name", f[2]);
                        book.put("penName", f[3]);
                        book.put("category", f[4]);
                        book.put("isFinish", f[5]);
                        book.put("wordCount", f[6]);
                        book.put("keyword", f[7]);
                        book.put("description", f[8]);
                        book.put("cover", "http://127.0.0.1:" + PORT + "/cover/" + f[1] + ".png");
                        chapters = new ArrayList<>();
                        book.put("chapters", chapters);
                        BOOKS.add(book);
                    } else if (line.startsWith("H|")) {
                        Map<String, String> chapter = new LinkedHashMap<>();
                        chapter.put("title", f[1]);
                        text = new StringBuilder();
                        chapter.put("text", "");
                        chapters.add(chapter);
                    } else if (text != null) {
                        text.append(line).append('\n');
                        chapters.get(chapters.size() - 1).put("text", text.toString());
                    }
                }
            }
        }

        static Map<String, Object> book(String id) {
            for (Map<String, Object> book : BOOKS) {
                if (book.get("id").equals(id)) {
                    return book;
                }
            }
            throw new IllegalArgumentException("1:书籍不存在");
        }

        static String categoryName(String id) {
            for (String[] category : CATEGORIES) {
                if (category[0].equals(id)) {
                    return category[1];
                }
            }
            return "";
        }

        static List<Map<String, Object>> classifyTree() {
            List<Map<String, Object>> tree = new ArrayList<>();
            for (String[] top : CATEGORIES) {
                if (!"0".equals(top[2])) {
                    continue;
                }
                List<Map<String, Object>> children = new ArrayList<>();
                for (String[] child : CATEGORIES) {
                    if (child[2].equals(top[0])) {
                        children.add(category(child));
                    }
                }
                Map<String, Object> node = new LinkedHashMap<>();
                node.put("levelOneCategory", category(top));
                node.put("levelTwoCategory", children);
                tree.add(node);
            }
            return tree;
        }

        private static Map<String, Object> category(String[] c) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", Integer.parseInt(c[0]));
            category.put("name", c[1]);
            return category;
        }

        /** Books of a category or of its sub-categories; all books without a category. */
        static List<Map<String, Object>> inCategory(String id) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> book : BOOKS) {
                String category = (String) book.get("category");
                String parent = "";
                for (String[] c : CATEGORIES) {
                    if (c[0].equals(category)) {
                        parent = c[2];
                    }
                }
                if (id == null || id.isEmpty() || id.equals(category) || id.equals(parent)) {
                    list.add(summary(book));
                }
            }
            return list;
        }

        static List<Map<String, Object>> search(String keyword) {
            List<Map<String, Object>> list = new ArrayList<>();
            if (keyword == null || keyword.trim().isEmpty()) {
                return list;
            }
            for (Map<String, Object> book : BOOKS) {
                for (String field : new String[]{"name", "penName", "keyword"}) {
                    if (((String) book.get(field)).contains(keyword.trim())) {
                        list.add(book);
                        break;
                    }
                }
            }
            return list;
        }

        /** By word count for "transcodingNumber", by chapters for "joinBookCase", else by finished first. */
        static List<Map<String, Object>> ranked(String orderField) {
            List<Map<String, Object>> list = new ArrayList<>(BOOKS);
            list.sort((a, b) -> {
                if ("transcodingNumber".equals(orderField)) {
                    return Integer.parseInt((String) b.get("wordCount")) - Integer.parseInt((String) a.get("wordCount"));
                } else if ("joinBookCase".equals(orderField)) {
                    return ((List<?>) b.get("chapters")).size() - ((List<?>) a.get("chapters")).size();
                }
                return ((String) b.get("isFinish")).compareTo((String) a.get("isFinish"));
            });
            return list;
        }

        static Map<String, Object> summary(Map<String, Object> book) {
            Map<String, Object> summary = new LinkedHashMap<>();
            for (String key : new String[]{"id", "name", "penName", "description", "cover", "keyword", "isFinish"}) {
                summary.put(key, book.get(key));
            }
            return summary;
        }

        static Map<String, Object> detail(Map<String, Object> book) {
            Map<String, Object> detail = summary(book);
            detail.put("categoryName", categoryName((String) book.get("category")));
            detail.put("wordCount", book.get("wordCount"));
            return detail;
        }

        /** Book ids of a JSON body [{bookId[, chapterId]}]. */
        static List<String> ids(String body) {
            List<String> ids = new ArrayList<>();
            Object json = new Gson().fromJson(body, Object.class);
            if (json instanceof List) {
                for (Object item : (List<?>) json) {
                    Object id = ((Map<?, ?>) item).get("bookId");
                    ids.add(id instanceof Double ? String.valueOf(((Double) id).longValue()) : String.valueOf(id));
                }
            }
            return ids;
        }
    }
}
