// Stand-in for the feedback API server of cn.dalletia.android.feedback: submit, bind pictures,
// history, unread-reply count and temporary OSS credentials, kept in memory per user. Replies come
// from the keyword table standin/feedback/replies.properties.
package standin.feedback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;

public class FeedbackServer {

    public static final int PORT = 18087;

    private static HttpServer server;
    private static final Gson GSON = new Gson();
    private static final Properties REPLIES = new Properties();
    private static final List<Entry> ENTRIES = new ArrayList<>();

    /** One feedback as the history lists it. */
    public static class Entry {
        transient String user;
        transient boolean checked;
        int id;
        String description;
        String mobile;
        public String pictures;
        String createTime;
        String replyMessage;
        int replyStatus;
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try (InputStream in = FeedbackServer.class.getResourceAsStream("/standin/feedback/replies.properties")) {
            REPLIES.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", FeedbackServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "feedback-standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Entries of every user, newest last (for tests). */
    public static synchronized List<Entry> entries() {
        return new ArrayList<>(ENTRIES);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String user = exchange.getRequestHeaders().getFirst("Authorization");
        if (user == null) {
            user = exchange.getRequestHeaders().getFirst("machine");
        }
        Map<String, Object> answer;
        synchronized (FeedbackServer.class) {
            switch (path) {
                case "/api/feedback/report":
                    answer = report(user, body(exchange));
                    break;
                case "/api/feedback/bindPic":
                    answer = bindPic(user, body(exchange));
                    break;
                case "/api/feedback/history":
                    answer = history(user, query(exchange));
                    break;
                case "/api/feedback/unCheck":
                    answer = ok(count(user));
                    break;
                case "/api/oss/auth":
                    answer = ok(credentials());
                    break;
                default:
                    answer = fail(404, "no such api: " + path);
            }
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> report(String user, JsonObject body) {
        String description = body.has("description") ? body.get("description").getAsString().trim() : "";
        if (description.isEmpty()) {
            return fail(400, "description is empty");
        }
        Entry entry = new Entry();
        entry.user = user;
        entry.id = ENTRIES.size() + 1;
        entry.description = description;
        entry.mobile = body.has("mobile") ? body.get("mobile").getAsString() : null;
        entry.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String lower = description.toLowerCase(Locale.ROOT);
        for (String key : REPLIES.stringPropertyNames()) {
            if (lower.contains(key)) {
                entry.replyMessage = REPLIES.getProperty(key);
                entry.replyStatus = 2;
                break;
            }
        }
        ENTRIES.add(entry);
        return ok(entry.id);
    }

    private static Map<String, Object> bindPic(String user, JsonObject body) {
        int id = body.has("id") ? body.get("id").getAsInt() : 0;
        Entry entry = id > 0 && id <= ENTRIES.size() ? ENTRIES.get(id - 1) : null;
        if (entry == null || !same(entry.user, user)) {
            return fail(404, "no feedback " + id);
        }
        entry.pictures = body.has("pictures") ? body.get("pictures").getAsString() : null;
        return ok(null);
    }

    /** Newest first; listing a page marks its replies as read. */
    private static Map<String, Object> history(String user, Map<String, String> query) {
        int page = Math.max(1, parse(query.get("page"), 1));
        int size = Math.max(1, parse(query.get("size"), 10));
        List<Entry> mine = new ArrayList<>();
        for (int i = ENTRIES.size() - 1; i >= 0; i--) {
            if (same(ENTRIES.get(i).user, user)) {
                mine.add(ENTRIES.get(i));
            }
        }
        List<Entry> pageItems = mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size));
        for (Entry entry : pageItems) {
            entry.checked = true;
        }
        return ok(new ArrayList<>(pageItems));
    }

    private static int count(String user) {
        int count = 0;
        for (Entry entry : ENTRIES) {
            if (same(entry.user, user) && entry.replyStatus == 2 && !entry.checked) {
                count++;
            }
        }
        return count;
    }

    private static Map<String, Object> credentials() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("StatusCode", 200);
        data.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        data.put("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        data.put("SecurityToken", UUID.randomUUID().toString());
        data.put("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        return data;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static int parse(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", 200);
        map.put("message", "ok");
        map.put("data", data);
        return map;
    }

    private static Map<String, Object> fail(int code, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        return map;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(out);
        }
        String text = out.toString(StandardCharsets.UTF_8);
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }
}
