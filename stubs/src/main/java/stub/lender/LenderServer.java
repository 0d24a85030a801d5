package stub.lender;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the lender's server that both apps call (their constant/URLConstant.java paths)
 * and for the object store their OssUtil uploads to (PUT/GET /oss/&lt;key&gt;). It also takes the
 * log batches that com.lorritor.upload posts (JSON, under /log/; point lorritor.log.url at
 * &lt;url&gt;log) and prints a line for each. State is kept in memory; it listens on 127.0.0.1 only.
 * Rules are in {@link Lender}.
 *
 * Run: {@code mvn -B -q -pl stubs exec:java -Dexec.mainClass=stub.lender.LenderServer}
 * (port from -Dlender.port, 8080 by default). Tests: {@code LenderServer.start(0)}.
 */
public class LenderServer {
    private final HttpServer server;
    private final Lender lender = new Lender();
    private final Map<String, byte[]> store = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private LenderServer(int port) throws IOException {
        store.put("placeholder.png", placeholder());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        LenderServer server = start(Integer.getInteger("lender.port", 8080));
        System.out.println("Lender stand-in listening on " + server.url());
    }

    /** Starts a server on the port (0: a free one). */
    public static LenderServer start(int port) throws IOException {
        return new LenderServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Taken from the request line as sent: URI.getPath would read "//user/..." as a host.
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/oss/")) {
                oss(ex, path.substring(5), body);
                return;
            }
            if (path.startsWith("/log/")) {
                JsonObject batch = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                System.out.println("LOG " + batch.getAsJsonObject("meta").get("token").getAsString()
                        + " " + batch.getAsJsonArray("items").size() + " items");
                send(ex, 200, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            Lender.Call call = new Lender.Call(params, host != null ? host : "127.0.0.1:" + port(), cookie(ex));
            Object reply = lender.handle(path, call);
            if (reply == null) {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (call.newSession != null) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + call.newSession + "; Path=/; HttpOnly");
            }
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void oss(HttpExchange ex, String key, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            store.put(key, body);
            send(ex, 200, "application/json;charset=UTF-8", "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        } else if (store.containsKey(key)) {
            String type = URLConnection.guessContentTypeFromName(key);
            send(ex, 200, type != null ? type : "application/octet-stream", store.get(key));
        } else {
            send(ex, 404, "text/plain", ("no object " + key).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Arrays.asList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The image the settings' picture addresses point at: one solid square. */
    private static byte[] placeholder() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, 0x3F7FBF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
