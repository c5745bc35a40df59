// A stand-in for the app's backend (gateway at "/" and legacy API at "/mobileapi3/"), written from the
// app's callers and DTOs (data/** Retrofit services, *Dto.kt, @SerializedName names). Not the real service.
package standin.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Entry point: one HTTP server on 127.0.0.1 serving the gateway, the legacy API and the outside calls. */
public final class BackendStandIn {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Catalogue catalogue;
    private final Store store;
    private final Gateway gateway;
    private final Legacy legacy;
    private final Outside outside;
    private HttpServer server;
    private ExecutorService executor;

    public BackendStandIn() {
        catalogue = Catalogue.load();
        store = new Store(catalogue);
        gateway = new Gateway(this, store, catalogue);
        legacy = new Legacy(store, catalogue);
        outside = new Outside(catalogue);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and returns this. */
    public synchronized BackendStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public int port() { return server.getAddress().getPort(); }

    /** Gateway base URL (AppConfig gateway URL), ends with "/". */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Legacy web API base URL, ends with "/". */
    public String legacyUrl() { return baseUrl() + "mobileapi3/"; }

    /** Makes every issued access token expired: the next call with any of them answers 401. */
    public void expireTokens() { synchronized (store) { store.expireTokens(); } }

    /** Makes one access token expired. */
    public void expireToken(String token) { synchronized (store) { store.expireToken(token); } }

    /** Moves a trade to another TradeStatus (e.g. PAID, CANCELLED), as the warehouse would. */
    public void setTradeStatus(String tradeId, String status) { synchronized (store) { store.setTradeStatus(tradeId, status); } }

    /** Marks a catalogue item rejected or accepted again; rejected items leave carts on the next validation. */
    public void setRejected(String ean, boolean rejected) { synchronized (store) { catalogue.setRejected(ean, rejected); } }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = new BackendStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("gateway: " + backend.baseUrl());
        System.out.println("legacy:  " + backend.legacyUrl());
        System.out.println("outside: " + backend.baseUrl() + "openlibrary/ " + backend.baseUrl() + "googlebooks/books/v1/ "
                + backend.baseUrl() + "roboflow/ " + backend.baseUrl() + "gemini/generate");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Req req;
        try {
            req = new Req(exchange);
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        Res res;
        try {
            String path = req.path;
            if (path.startsWith("/mobileapi3/")) {
                synchronized (store) { res = legacy.handle(req, path.substring("/mobileapi3/".length())); }
            } else if (path.startsWith("/v1/") || path.startsWith("/v2/")) {
                synchronized (store) { res = gateway.handle(req, path.substring(1)); }
            } else {
                res = outside.handle(req);
            }
            if (res == null) throw ApiError.notFound("No endpoint " + req.method + " " + path);
        } catch (ApiError e) {
            res = e.response();
        } catch (RuntimeException e) {
            res = new ApiError(500, "INTERNAL_ERROR", String.valueOf(e)).response();
        }
        res.send(exchange);
    }

    // ---------------------------------------------------------------- HTTP helpers

    /** One parsed request. */
    static final class Req {
        final String method, path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, List<String>> form = new LinkedHashMap<>();
        final byte[] body;
        final HttpExchange exchange;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod().toUpperCase();
            path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            body = exchange.getRequestBody().readAllBytes();
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded") && !path.startsWith("/roboflow/")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
        }

        static void parseForm(String raw, Map<String, List<String>> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        String header(String name) { return exchange.getRequestHeaders().getFirst(name); }

        String q(String name) { List<String> v = query.get(name); return v == null || v.isEmpty() ? null : v.get(0); }

        String f(String name) { List<String> v = form.get(name); return v == null || v.isEmpty() ? null : v.get(0); }

        String bearer() {
            String auth = header("Authorization");
            return auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        }

        String text() { return new String(body, StandardCharsets.UTF_8); }

        /** The JSON object body; a missing or non-object body reads as {}. */
        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(text());
                return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw ApiError.badRequest("Malformed JSON body");
            }
        }
    }

    /** One response. */
    static final class Res {
        final int status;
        final String contentType;
        final byte[] body;

        Res(int status, String contentType, byte[] body) { this.status = status; this.contentType = contentType; this.body = body; }

        static Res json(int status, Object value) {
            return new Res(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Res json(Object value) { return json(200, value); }

        static Res empty(int status) { return new Res(status, null, new byte[0]); }

        static Res html(String html) { return new Res(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)); }

        void send(HttpExchange exchange) throws IOException {
            if (contentType != null) exchange.getResponseHeaders().set("Content-Type", contentType);
            boolean noBody = body.length == 0 || status == 204;
            exchange.sendResponseHeaders(status, noBody ? -1 : body.length);
            if (!noBody) try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
            exchange.close();
        }
    }

    /** Builds a JSON-ready map from key/value pairs; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** An error answered with the app's error envelope {"error":{errorCode, errorMessages, fieldErrors}}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;
        final List<Map<String, Object>> fieldErrors = new ArrayList<>();

        ApiError(int status, String code, String message) { super(message); this.status = status; this.code = code; }

        static ApiError badRequest(String message) { return new ApiError(400, "BAD_REQUEST", message); }
        static ApiError notFound(String message) { return new ApiError(404, "NOT_FOUND", message); }
        static ApiError unauthorized(String message) { return new ApiError(401, "UNAUTHORIZED", message); }
        static ApiError conflict(String message) { return new ApiError(409, "CONFLICT", message); }
        static ApiError unprocessable(String code, String message) { return new ApiError(422, code, message); }

        Res response() {
            return Res.json(status, obj("error", obj("errorCode", code, "errorMessages", List.of(getMessage()),
                    "fieldErrors", fieldErrors)));
        }
    }

    /** Collects field errors; throw() raises a 400 with them when any were added. */
    static final class FieldErrors {
        final ApiError error = new ApiError(400, "VALIDATION_FAILED", "Some details are not valid.");

        FieldErrors add(String parameter, String validator, String message) {
            error.fieldErrors.add(obj("parameterName", parameter, "validatorType", validator, "validationMessage", message));
            return this;
        }

        boolean require(boolean ok, String parameter, String validator, String message) {
            if (!ok) add(parameter, validator, message);
            return ok;
        }

        void throwIfAny() { if (!error.fieldErrors.isEmpty()) throw error; }
    }
}
