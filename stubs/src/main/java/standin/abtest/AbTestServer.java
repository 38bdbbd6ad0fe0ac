// Stand-in for the A/B test configuration server that com.belrivel.mcabtest asks for experiment
// variables. Experiments and their variants come from standin/abtest/experiments.json; a client is
// put into a variant by a SHA-256 digest of its machine id and the experiment tag, so one device always
// gets the same variant and each experiment's variant is picked independently of the others'. Answers
// are AES/CBC encrypted the way the client decrypts them.
package standin.abtest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AbTestServer {

    public static final int PORT = 18085;
    /** The key the client decrypts with (com.belrivel.mcabtest.support.net.AdApi). */
    private static final String KEY = "YOUR_AES_KEY_16B";

    private static HttpServer server;
    private static Map<String, List<String>> experiments;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try (InputStream in = AbTestServer.class.getResourceAsStream("/standin/abtest/experiments.json")) {
            experiments = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<String>>>() { }.getType());
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/pub/experiment/version/v/3/s", AbTestServer::handle);
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        String tag = params.get("experimentTag");
        List<String> variants = tag == null ? null : experiments.get(tag);
        JsonObject answer = new JsonObject();
        if (variants == null || variants.isEmpty()) {
            answer.addProperty("code", "1");
            answer.addProperty("msg", "no experiment " + tag);
        } else {
            String machine = String.valueOf(params.get("machine"));
            String variant;
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest((machine + "/" + tag).getBytes(StandardCharsets.UTF_8));
                variant = variants.get(Math.floorMod(ByteBuffer.wrap(digest).getInt(), variants.size()));
            } catch (Exception e) {
                throw new IOException(e);
            }
            JsonObject data = new JsonObject();
            data.addProperty("experiment_tag", tag);
            data.addProperty("experiment_variable", variant);
            answer.addProperty("code", "0");
            answer.addProperty("msg", "success");
            answer.add("data", data);
        }
        byte[] body;
        try {
            body = encrypt(answer.toString()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String encrypt(String text) throws Exception {
        byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }
}
