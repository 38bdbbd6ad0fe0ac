// Stand-in for Aliyun OSS object storage, only as much as the OSS SDK's PutObject needs: a signed PUT
// of an object path is stored in memory and answered with its ETag; a GET returns a stored object.
// Sent to an IP endpoint, the SDK writes the path as "//<key>", which the JDK's HttpServer refuses,
// so this one reads the few HTTP/1.1 lines itself.
package standin.oss;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OssServer {

    public static final int PORT = 18089;

    private static ServerSocket server;
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread worker = new Thread(() -> serve(socket), "oss-standin");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "oss-standin-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** The stored object under its key (the path without leading slashes), or null. */
    public static byte[] object(String key) {
        return OBJECTS.get(key);
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
                }
            }
            String method = request[0];
            String key = request.length > 1 ? request[1].replaceFirst("^/+", "").replaceFirst("\\?.*$", "") : "";
            byte[] data = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            in.readFully(data);
            if ("PUT".equals(method) && !key.isEmpty() && headers.containsKey("authorization")) {
                OBJECTS.put(key, data);
                answer(s.getOutputStream(), "200 OK", "ETag: \"" + md5(data) + "\"\r\n", new byte[0]);
            } else if ("GET".equals(method) && OBJECTS.containsKey(key)) {
                answer(s.getOutputStream(), "200 OK", "", OBJECTS.get(key));
            } else {
                boolean put = "PUT".equals(method);
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + (put ? "AccessDenied" : "NoSuchKey")
                        + "</Code><Message>" + key + "</Message></Error>";
                answer(s.getOutputStream(), put ? "403 Forbidden" : "404 Not Found", "Content-Type: application/xml\r\n",
                        xml.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    private static void answer(OutputStream out, String status, String headers, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\nx-oss-request-id: " + UUID.randomUUID() + "\r\n" + headers
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                out.write(c);
            }
        }
        return out.toString(StandardCharsets.ISO_8859_1);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
