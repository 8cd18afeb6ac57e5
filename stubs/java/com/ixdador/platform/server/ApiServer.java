/*
 * Stand-in for the platform's API server: the HTTP backend that the app's http layer
 * (http/Http, http/Observable, http/NewHttp, HttpMapUtils, HttpPresenters, HTTPPresenters) talks to.
 * The real server cannot be had here. This one runs on this machine (loopback, free port) with the
 * JDK's com.sun.net.httpserver, keeps what the app sends in memory (Store) and hands it back on the
 * matching reads; read-only catalogues come from catalogue.json beside this class.
 *
 * Two request styles, as the app sends them:
 *  - old ("Dong") actions: any path with the query parameter Action=Name (Constants.HTTP_URL,
 *    Constants.GetH5Pay_URL). Reads answer the data object itself; writes answer {"Result":1,...};
 *    errors answer {"Result":code,"Err":"..."} (-102 = not logged in, as CommonCode.LOGIN_OUT).
 *  - new actions: Constants.HTTP_URLs + "share/Name" (or "revision/Name", ...). Answers
 *    {"ReturnCode":1,"Message":"成功","Result":data}; errors {"ReturnCode":code,"Message":"..."}.
 * Actions are looked up by their last name segment in one table (see Handlers).
 */
package com.ixdador.platform.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    /** System property that utils.Constants reads for the server's root address */
    public static final String PROPERTY = "platform.server";

    /**
     * Payment switch. false (the default): every payment action answers unpaid and credits nothing.
     * Only tests may set it to true; then a payment action credits its amount as if paid.
     */
    public static volatile boolean paymentsPaid = false;

    private static ApiServer running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Handlers handlers;
    private final String baseUrl;

    private ApiServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        this.handlers = new Handlers(store);
        this.baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * Starts the server on a free loopback port (once; later calls return the running one), sets the
     * property "platform.server" to its address and makes utils.Constants re-read it.
     */
    public static synchronized ApiServer start() {
        if (running != null) {
            return running;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            });
            String base = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
            ApiServer api = new ApiServer(http, executor, new Store(Catalogue.load(base)));
            // the object store (image uploads) runs beside it: see ObjectStore
            api.store.objects = ObjectStore.start();
            System.setProperty(ObjectStore.PROPERTY, api.store.objects.getEndpoint());
            System.setProperty(ObjectStore.IMAGE_PROPERTY, api.store.objects.imageBase());
            ObjectStore.mapImageHost();
            http.createContext("/", api::handle);
            http.setExecutor(executor);
            http.start();
            running = api;
            System.setProperty(PROPERTY, api.baseUrl);
            reloadConstants();
            return api;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API stand-in", e);
        }
    }

    /** The running server, or null */
    public static synchronized ApiServer current() {
        return running;
    }

    /** Stops the server and forgets its state */
    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
        store.objects.stop();
        System.clearProperty(ObjectStore.PROPERTY);
        System.clearProperty(ObjectStore.IMAGE_PROPERTY);
        System.clearProperty(ImActions.PROPERTY);
        synchronized (ApiServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** What the server keeps (accounts, orders, messages ...), for tests to look at */
    public Store getStore() {
        return store;
    }

    /** utils.Constants computes its addresses from the property when loaded; make it re-read */
    private static void reloadConstants() {
        try {
            Class<?> constants = Class.forName("com.ixdador.platform.utils.Constants");
            constants.getMethod("reload").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Constants not on the class path: nothing to refresh
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/h5/")) {
                respond(exchange, 200, "text/html; charset=utf-8", page(path));
                return;
            }
            if (path.startsWith("/img/")) {
                // the catalogue's images ("{server}img/RRGGBB.png"): a plain picture of that one colour
                byte[] png = solidPng(path.substring("/img/".length()).replace(".png", ""));
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
                if (png != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(png);
                    }
                }
                return;
            }
            Request request;
            try {
                request = Request.parse(exchange);
            } catch (RuntimeException e) {
                JsonObject bad = new JsonObject();
                bad.addProperty("ReturnCode", -1);
                bad.addProperty("Message", "请求格式错误");
                respond(exchange, 200, "application/json; charset=utf-8", Json.GSON.toJson(bad));
                return;
            }
            JsonElement answer;
            try {
                answer = handlers.handle(request);
            } catch (ApiError e) {
                answer = request.fail(e.code, e.getMessage());
            } catch (RuntimeException e) {
                answer = request.fail(-1, "服务器错误: " + e);
            }
            if (Boolean.getBoolean("platform.server.log")) {
                // debugging aid: -Dplatform.server.log=true prints each action and its answer
                System.out.println("[api] " + request.action + " " + request.params + " -> " + Json.GSON.toJson(answer));
            }
            if (!request.dong && answer.isJsonPrimitive()) {
                // a new-style action answering bare text (e.g. a link) sends it as is
                respond(exchange, 200, "text/plain; charset=utf-8", answer.getAsString());
                return;
            }
            respond(exchange, 200, "application/json; charset=utf-8", Json.GSON.toJson(answer));
        } finally {
            exchange.close();
        }
    }

    private static String page(String path) {
        String title = path.contains("privacy") ? "隐私政策" : "说明";
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>本机服务器提供的页面。</p></body></html>";
    }

    /** a 64x64 PNG of the colour rgb (six hex digits), or null for anything else */
    private static byte[] solidPng(String rgb) throws IOException {
        if (!rgb.matches("[0-9A-Fa-f]{6}")) return null;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, Integer.parseInt(rgb, 16));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void respond(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An answer in the error envelope of the request's style */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** JSON helpers */
    static final class Json {
        static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

        private Json() {
        }

        static JsonElement parse(Reader reader) {
            return JsonParser.parseReader(reader);
        }
    }

    /** The catalogue file beside this class; "{server}" in it stands for the server's address (base) */
    static final class Catalogue {
        private Catalogue() {
        }

        static JsonObject load(String base) {
            InputStream in = ApiServer.class.getResourceAsStream("catalogue.json");
            if (in == null) {
                throw new IllegalStateException("catalogue.json not found beside ApiServer");
            }
            try (InputStream file = in) {
                return JsonParser.parseString(new String(file.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", base)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read catalogue.json", e);
            }
        }
    }

    /**
     * One request: its action, style and parameters (query string, form body or JSON body merged)
     */
    static final class Request {
        final String path;
        /** the path after its first segment ("newUser/Setting"), or the Action for old-style requests */
        final String route;
        final String action;
        /** old style (Action=...) */
        final boolean dong;
        final Map<String, String> params;

        Request(String path, String route, String action, boolean dong, Map<String, String> params) {
            this.path = path;
            this.route = route;
            this.action = action;
            this.dong = dong;
            this.params = params;
        }

        static Request parse(HttpExchange exchange) throws IOException {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    JsonObject obj = JsonParser.parseString(text).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                        JsonElement v = e.getValue();
                        params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } else {
                    parseForm(text, params);
                }
            }
            // a caller's leading "/" ("/share/RechargeDesc") doubles the slash after the base
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            String action = params.get("Action");
            // old style posts Action to a bare address ("dong/api", "h5pay/api", "/"); a path naming a
            // route ("api/statistics/UserAction") is new style even with an "Action" parameter of its own
            String named = path.replaceAll("^/+|/+$", "");
            boolean dong = action != null && !action.isEmpty() && named.indexOf('/') == named.lastIndexOf('/');
            String route = action;
            if (!dong) {
                String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
                action = trimmed.substring(trimmed.lastIndexOf('/') + 1);
                String rest = trimmed.startsWith("/") ? trimmed.substring(1) : trimmed;
                int slash = rest.indexOf('/');
                route = slash < 0 ? rest : rest.substring(slash + 1);
            }
            return new Request(path, route, action, dong, params);
        }

        private static void parseForm(String text, Map<String, String> params) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String val = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(val));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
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

        /** parameter, "" when absent */
        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** first present, non-empty parameter among names */
        String any(String... names) {
            for (String n : names) {
                String v = str(n);
                if (!v.isEmpty()) return v;
            }
            return "";
        }

        /** required parameter; a missing one answers the error envelope naming it */
        String require(String name) {
            String v = str(name);
            if (v.isEmpty()) {
                throw new ApiError(-1, "缺少参数: " + name);
            }
            return v;
        }

        int integer(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double number(String name, double def) {
            try {
                return Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** the user id the app sends with every request (UserID / UserId / userId) */
        int userId() {
            for (String n : new String[]{"UserID", "UserId", "userId"}) {
                try {
                    int id = Integer.parseInt(str(n));
                    if (id > 0) return id;
                } catch (NumberFormatException e) {
                    // next
                }
            }
            return 0;
        }

        /** data read: old style answers the data itself, new style wraps it in Result */
        JsonElement data(JsonElement data) {
            if (dong) {
                return data;
            }
            JsonObject obj = new JsonObject();
            obj.addProperty("ReturnCode", 1);
            obj.addProperty("Message", "成功");
            obj.add("Result", data);
            return obj;
        }

        /** write done: old style {"Result":1,...extra}; new style {"ReturnCode":1,"Result":extra} */
        JsonElement done(JsonObject extra) {
            JsonObject obj = new JsonObject();
            if (dong) {
                obj.addProperty("Result", 1);
                obj.addProperty("Err", "");
                if (extra != null) {
                    for (Map.Entry<String, JsonElement> e : extra.entrySet()) obj.add(e.getKey(), e.getValue());
                }
            } else {
                obj.addProperty("ReturnCode", 1);
                obj.addProperty("Message", "成功");
                obj.add("Result", extra == null ? new JsonObject() : extra);
            }
            return obj;
        }

        JsonElement fail(int code, String message) {
            JsonObject obj = new JsonObject();
            if (dong) {
                obj.addProperty("Result", code);
                obj.addProperty("Err", message);
            } else {
                obj.addProperty("ReturnCode", code);
                obj.addProperty("Message", message);
                obj.add("Result", com.google.gson.JsonNull.INSTANCE);
            }
            return obj;
        }
    }
}
