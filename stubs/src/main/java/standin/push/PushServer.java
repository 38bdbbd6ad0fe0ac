// Stand-in for the push statistics server that cn.belrivel.pushmoudle.network.HttpPush posts to.
// pushBaseInfo.json keeps a device's push tokens under its machine id and answers which of the
// vendors listed in standin/push/vendors.txt it is reachable by; pushClick.json counts a device's
// clicks on a message. device.json?machineId= shows what a device last reported.
package standin.push;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {
    public static final int PORT = 18082;

    private static HttpServer server;
    private static final List<String> vendors = new ArrayList<>();
    private static final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private static final Map<String, Integer> clicks = new ConcurrentHashMap<>();

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PushServer.class.getResourceAsStream("/standin/push/vendors.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    vendors.add(line.trim());
                }
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/push/pushBaseInfo.json", PushServer::baseInfo);
            server.createContext("/push/pushClick.json", PushServer::click);
            server.createContext("/push/device.json", PushServer::device);
            server.start();
        } catch (BindException e) {
            // already serving from another class loader of this JVM
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void baseInfo(HttpExchange exchange) throws IOException {
        JsonObject info = body(exchange);
        String machineId = info == null ? null : string(info, "machineId");
        if (machineId == null) {
            answer(exchange, 400, error("machineId required"));
            return;
        }
        devices.put(machineId, info);
        JsonArray reachable = new JsonArray();
        for (String vendor : vendors) {
            if (string(info, vendor) != null) {
                reachable.add(vendor);
            }
        }
        JsonObject answer = ok();
        answer.addProperty("machineId", machineId);
        answer.add("vendors", reachable);
        answer(exchange, 200, answer);
    }

    private static void click(HttpExchange exchange) throws IOException {
        JsonObject click = body(exchange);
        String machineId = click == null ? null : string(click, "machineId");
        String msgId = click == null ? null : string(click, "msgId");
        if (machineId == null || msgId == null) {
            answer(exchange, 400, error("machineId and msgId required"));
            return;
        }
        JsonObject answer = ok();
        answer.addProperty("clicks", clicks.merge(machineId + "/" + msgId, 1, Integer::sum));
        answer(exchange, 200, answer);
    }

    private static void device(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String machineId = query != null && query.startsWith("machineId=")
                ? URLDecoder.decode(query.substring("machineId=".length()), "UTF-8") : null;
        JsonObject info = machineId == null ? null : devices.get(machineId);
        if (info == null) {
            answer(exchange, 404, error("unknown device " + machineId));
        } else {
            answer(exchange, 200, info);
        }
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JsonElement json = JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A non-empty string member, else null. */
    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        String text = value == null || value.isJsonNull() ? null : value.getAsString();
        return text == null || text.isEmpty() ? null : text;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "success");
        return answer;
    }

    private static JsonObject error(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static void answer(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
