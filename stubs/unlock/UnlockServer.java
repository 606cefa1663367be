// Stand-in for the unlock endpoint (https://beta.service.example/api/unlock), which can't be had
// here. MessageshowActivity posts to it when the system property ysecure.unlock.url names url().
package unlock;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves POST /api/unlock on 127.0.0.1. It reads the posted form (api_key, api_secret, key) and
 * answers 200 with a JSON object naming the key when the key is one it was started with, 400 when
 * the form lacks a field, else 403; the error answers are plain text.
 */
public class UnlockServer {
    private final HttpServer server;
    private final List<String> keys;
    public volatile int requests;

    public UnlockServer(String... keys) throws IOException {
        this.keys = Arrays.asList(keys);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/unlock", this::unlock);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/unlock";
    }

    public void stop() {
        server.stop(0);
    }

    private void unlock(HttpExchange exchange) throws IOException {
        requests++;
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String key = form.get("key");
        int status;
        String body;
        if (key == null || form.get("api_key") == null || form.get("api_secret") == null) {
            status = 400;
            body = "api_key, api_secret and key are required";
        } else if (keys.contains(key)) {
            status = 200;
            body = "{\"unlocked\":\"" + key.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        } else {
            status = 403;
            body = "unknown key";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
