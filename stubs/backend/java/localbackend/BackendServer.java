/*
 * Stand-in for the app's own REST backend (not the real service): a small HTTP server on
 * loopback that answers the paths the app calls with the app's envelope
 * {isSuccess,messageCode,message,result}, checks auth_sign as the app's signing proxy computes it,
 * and keeps its state in memory, seeded from stubs/backend/seed and the trading gateway's seed.
 * Start: stubs/backend/run.sh [port]   (default 127.0.0.1:17080), or BackendServer.start(...) in-process.
 */
package localbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BackendServer {
    public static final int DEFAULT_PORT = 17080;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService workers = Executors.newFixedThreadPool(4);
    private final ScheduledExecutorService alerts = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-alerts");
        t.setDaemon(true);
        return t;
    });
    private final Store store;
    /** Route key = the path suffix after the base URL, e.g. "account/login"; longest match wins. */
    private final Map<String, Route> routes = new HashMap<>();

    interface Handler {
        Object handle(Req req) throws ApiError;
    }

    static final class Route {
        final Handler handler;
        final boolean signed;

        Route(Handler handler, boolean signed) {
            this.handler = handler;
            this.signed = signed;
        }
    }

    /** A refused request: becomes {isSuccess:false, messageCode, message}. */
    static final class ApiError extends Exception {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Raw body (not wrapped in the envelope). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(workers);
        http.createContext("/", this::handle);
        AccountRoutes.register(this, store);
        ContentRoutes.register(this, store);
        CloudRoutes.register(this, store);
        FollowRoutes.register(this, store);
        StrategyRoutes.register(this, store);
        AutoTradeRoutes.register(this, store);
        WebPages.register(this);
    }

    /** Starts a server; port 0 picks a free port. seedDir holds the seed files (stubs/backend/seed). */
    public static BackendServer start(int port, File seedDir) throws IOException {
        BackendServer server = new BackendServer(port, new Store(seedDir));
        server.http.start();
        int seconds = Integer.parseInt(server.store.setting("alerts.checkSeconds", "10"));
        server.alerts.scheduleWithFixedDelay(() -> AlertTriggers.check(server.store), seconds, seconds, TimeUnit.SECONDS);
        int guardSeconds = Integer.parseInt(server.store.setting("guard.checkSeconds", "2"));
        server.alerts.scheduleWithFixedDelay(() -> GuardTriggers.check(server.store), guardSeconds, guardSeconds, TimeUnit.SECONDS);
        server.store.setRoot("http://127.0.0.1:" + server.port());
        return server;
    }

    public static File defaultSeedDir() {
        return new File(System.getProperty("backend.seed", "stubs/backend/seed"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root URL the app's settings point at (AppEnvironment backend.url). */
    public String rootUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** Checks the cloud alerts now (the server also does it every alerts.checkSeconds). */
    public void checkAlerts() {
        AlertTriggers.check(store);
    }

    public void stop() {
        alerts.shutdownNow();
        http.stop(0);
        workers.shutdownNow();
    }

    void route(String path, Handler handler) {
        routes.put(path, new Route(handler, true));
    }

    void unsigned(String path, Handler handler) {
        routes.put(path, new Route(handler, false));
    }

    private Route find(String path) {
        String best = null;
        for (String key : routes.keySet()) {
            if ((path.equals(key) || path.endsWith("/" + key)) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Route route = find(path);
            if (route == null && path.lastIndexOf('/') > 0) {
                // A file under a served folder, e.g. /webapp/upload/<name>.
                route = find(path.substring(0, path.lastIndexOf('/')));
            }
            Object result;
            if (route == null) {
                send(ex, 404, "application/json", envelope(false, "not_found", "no such path: " + path, null));
                return;
            }
            Req req = new Req(store, path, params, body, contentType, ex.getRequestHeaders().getFirst("lang"));
            try {
                if (route.signed) {
                    Signature.verify(params, store);
                }
                result = route.handler.handle(req);
            } catch (ApiError e) {
                send(ex, 200, "application/json", envelope(false, e.code, e.getMessage(), null));
                return;
            }
            if (result instanceof Raw) {
                send(ex, 200, ((Raw) result).contentType, ((Raw) result).bytes);
            } else {
                send(ex, 200, "application/json", envelope(true, "success", "", result));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", envelope(false, "error", String.valueOf(e), null));
        }
    }

    static byte[] envelope(boolean ok, String code, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", ok);
        o.addProperty("messageCode", code);
        o.addProperty("message", message);
        o.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Sorted list of route keys (for the start banner). */
    List<String> paths() {
        List<String> keys = new ArrayList<>(routes.keySet());
        Collections.sort(keys);
        return keys;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        BackendServer server = start(port, defaultSeedDir());
        System.out.println("backend stand-in on " + server.rootUrl() + " (" + server.paths().size() + " paths), seed "
                + defaultSeedDir().getAbsolutePath());
    }
}
