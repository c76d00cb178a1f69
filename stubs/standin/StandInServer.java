// Stand-in for the app's servers (the *.example hosts the code names): one small JDK HttpServer on
// this machine, started by the start command and by the tests that need it. It sets the system
// property "aigc.server" to its own address; each place in the app that sets a base URL reads that
// property, defaulting to the URL the code gives. Answers use the envelope the beans read:
// {"c":200,"d":...,"m":""}. Each area registers its endpoints from its own *Endpoints class.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {
    /** One request: its path, query parameters, headers and body. */
    public static class Request {
        public final String path;
        public final Map<String, String> query;
        public final HttpExchange exchange;
        public final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            String t = text();
            return t.isEmpty() ? new JsonObject() : JsonParser.parseString(t).getAsJsonObject();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** One answer: a status, a content type and the bytes. */
    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] bytes;

        public Response(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final Gson GSON = new Gson();
    private static StandInServer running;

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server once per JVM and points the app's hosts at it. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Each area's endpoints.
            CreditsEndpoints.register(running);
            PurchaseEndpoints.register(running);
            CreateEndpoints.register(running);
            HomeEndpoints.register(running);
            StartEndpoints.register(running);
            AigcEndpoints.register(running);
        }
        System.setProperty("aigc.server", running.url());
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static Response ok(Object data) {
        return envelope(200, data, "");
    }

    public static Response envelope(int code, Object data, String message) {
        Map<String, Object> body = new HashMap<>();
        body.put("c", code);
        body.put("d", data);
        body.put("m", message);
        return new Response(200, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            Request request = new Request(exchange, buffer.toByteArray());
            Handler handler = routes.get(request.path.replaceAll("/+", "/"));
            Response response;
            try {
                response = handler == null ? new Response(404, "text/plain", new byte[0]) : handler.handle(request);
            } catch (Exception e) {
                response = envelope(500, null, String.valueOf(e.getMessage()));
            }
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.status, response.bytes.length == 0 ? -1 : response.bytes.length);
            if (response.bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response.bytes);
                }
            }
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
