/*
 * Stand-in for the app's ad server (an ad service is not rebuilt here): an HTTP server on
 * 127.0.0.1 that answers every request with the JSON it is given, at first an empty list of apps.
 * Each device (each test) gets its own address on it, and the requests to each are counted; only
 * the current device is answered, as the others are gone.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServerStandIn {
    private static AdServerStandIn running;
    private final HttpServer server;
    private volatile String device;
    private volatile String answer = "{\"status_code\":\"1\",\"msg\":\"ok\",\"info\":[]}";
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();

    private AdServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.computeIfAbsent(exchange.getRequestURI().getPath(), path -> new AtomicInteger()).incrementAndGet();
            exchange.getRequestBody().readAllBytes();
            if (!exchange.getRequestURI().getPath().equals(path(device))) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /**
     * The one server of this JVM, started on first use.
     */
    public static synchronized AdServerStandIn get() throws IOException {
        if (running == null) {
            running = new AdServerStandIn();
        }
        return running;
    }

    /**
     * Answers the device from now on, and no other.
     */
    public void serve(String device) {
        this.device = device;
    }

    public String url(String device) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path(device);
    }

    private static String path(String device) {
        return "/" + device + "/get_app_data";
    }

    public int requests(String device) {
        AtomicInteger count = requests.get(path(device));
        return count == null ? 0 : count.get();
    }

    public void answer(String json) {
        answer = json;
    }
}
