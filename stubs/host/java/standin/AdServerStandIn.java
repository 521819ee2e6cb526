/*
 * Stand-in for the app's ad server (an ad service is not rebuilt here): an HTTP server on
 * 127.0.0.1 that answers every request with the JSON it is given, at first an empty list of apps.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServerStandIn {
    private static AdServerStandIn running;
    private final HttpServer server;
    private volatile String answer = "{\"status_code\":\"1\",\"msg\":\"ok\",\"info\":[]}";
    public final AtomicInteger requests = new AtomicInteger();

    private AdServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.getRequestBody().readAllBytes();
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

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/get_app_data";
    }

    public void answer(String json) {
        answer = json;
    }
}
