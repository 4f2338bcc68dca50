// Stand-in for the marketplace's REST back end (it can't be had here): a small HTTP server on
// loopback that keeps its data in memory, seeded from seed.json beside this file, and computes each
// answer from that state. Answers use the back end's envelope {code, success, msg, data}.
// Routes registers the endpoints by area (Routes: start/login/system, ShopRoutes, OrderRoutes,
// MeRoutes, SellerRoutes, WorkerRoutes, DesignRoutes). There is no SMS gateway: sent codes are
// logged and can be read with smsCode(phone, scope).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class ShopServer {

    /** One endpoint: computes the answer's data from the request and the state. */
    public interface Route {
        Object handle(Request req) throws Fail;
    }

    /** Thrown by a route to answer with an HTTP error status and the back end's error body. */
    public static class Fail extends Exception {
        final int status;
        final JsonObject body;

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
            this.body = new JsonObject();
            body.addProperty("code", status);
            body.addProperty("success", false);
            body.addProperty("msg", msg);
        }
    }

    public static class Request {
        public String method;
        public String path;
        public String rest = "";          // what follows a prefix route's path
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonElement json = JsonNull.INSTANCE;
        public JsonObject account;        // the logged-in account, null on open routes
        public byte[] raw = new byte[0];  // the body as sent (multipart uploads)
        public String contentType = "";
        public String host = "";          // the Host header: the address the app reached us at

        public String param(String name) {
            String v = params.get(name);
            if (v == null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && json.getAsJsonObject().get(name).isJsonPrimitive()) {
                v = json.getAsJsonObject().get(name).getAsString();
            }
            return v;
        }

        public String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public JsonObject body() {
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** A parameter that must be there: 400 with the back end's message otherwise. */
        public String need(String name) throws Fail {
            String v = param(name);
            if (v == null || v.isEmpty()) {
                throw new Fail(400, "缺少必要的请求参数: " + name);
            }
            return v;
        }

        /** A list parameter: "a,b,c" or a JSON array of strings. */
        public List<String> list(String name) {
            List<String> out = new ArrayList<>();
            JsonElement e = body().get(name);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    out.add(x.getAsString());
                }
                return out;
            }
            for (String v : param(name, "").replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                if (!v.trim().isEmpty()) {
                    out.add(v.trim());
                }
            }
            return out;
        }

        /** The element of the JSON body (an object, array, ...) under name, JsonNull if none. */
        public JsonElement element(String name) {
            JsonElement e = body().get(name);
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                String t = e.getAsString().trim();
                if (t.startsWith("[") || t.startsWith("{")) {
                    return new JsonParser().parse(t);          // sent as text in a form
                }
            }
            if (e == null && param(name) != null && (param(name).trim().startsWith("[") || param(name).trim().startsWith("{"))) {
                return new JsonParser().parse(param(name));
            }
            return e == null ? JsonNull.INSTANCE : e;
        }
    }

    /** An answer sent as it is, without the back end's envelope (stand-ins for outside services). */
    public static class Raw {
        final JsonElement body;

        public Raw(JsonElement body) {
            this.body = body;
        }
    }

    public static final Gson GSON = new Gson();

    public final JsonObject db;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Route> prefixRoutes = new TreeMap<>();
    final Map<String, Boolean> open = new HashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();      // uploaded pictures by key
    /** The account of the request being answered (serve answers one at a time), null on open routes. */
    public JsonObject caller;
    private HttpServer http;
    private long ids = 100000;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    public ShopServer() {
        InputStream in = ShopServer.class.getResourceAsStream("seed.json");
        db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        Routes.register(this);
    }

    /** Serves on 127.0.0.1; port 0 takes a free one. */
    public ShopServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    /** A route for every path that starts with prefix (ids in the path: ".../detail/123"). */
    public void prefix(String prefix, Route r) {
        prefixRoutes.put(prefix, r);
    }

    /** A prefix route that answers without a login. */
    public void openPrefix(String prefix, Route r) {
        prefix(prefix, r);
        open.put(prefix, true);
    }

    private static String prefixOf(Request req) {
        return req.path.substring(0, req.path.length() - req.rest.length());
    }

    /** A route that answers without a login. */
    public void openRoute(String path, Route r) {
        route(path, r);
        open.put(path, true);
    }

    public synchronized String newId() {
        return String.valueOf(++ids);
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value != null && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** The rows of a table as objects (live: changes write through). */
    public List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    public boolean remove(String table, String id) {
        JsonArray t = table(table);
        for (int i = 0; i < t.size(); i++) {
            if (id.equals(str(t.get(i).getAsJsonObject(), "id"))) {
                t.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The row of table with that id, or 400 {msg} when there is none. */
    public JsonObject get(String table, String id) throws Fail {
        JsonObject o = find(table, "id", id);
        if (o == null) {
            throw new Fail(400, "数据不存在");
        }
        return o;
    }

    /** One page of rows as the back end pages them: {records, total, size, current, pages}. */
    public static JsonObject page(Request req, List<JsonObject> all) {
        int size = Math.max(1, req.intParam("size", req.intParam("pageSize", 10)));
        int current = Math.max(1, req.intParam("current", req.intParam("pageNo", 1)));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            records.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", all.size());
        page.addProperty("size", size);
        page.addProperty("current", current);
        page.addProperty("pages", (all.size() + size - 1) / size);
        page.addProperty("searchCount", true);
        return page;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** A new SMS code for phone and scope; there is no SMS gateway here, so it is logged. */
    public synchronized String sendSms(String phone, String scope) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(scope + ":" + phone, code);
        System.out.println("[shop server] SMS code for " + phone + " (" + scope + "): " + code);
        return code;
    }

    /** The last code sent to phone for scope (what the user would read on the phone). */
    public synchronized String smsCode(String phone, String scope) {
        return smsCodes.get(scope + ":" + phone);
    }

    /** A code is used up once it has done its job (login, register, new password). */
    public synchronized void useSms(String phone, String scope) {
        smsCodes.remove(scope + ":" + phone);
    }

    public String login(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        byte[] image = null;
        try {
            Request req = parse(ex);
            Route r = routes.get(req.path);
            if (r == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (req.path.startsWith(e.getKey())) {
                        r = e.getValue();
                        req.rest = req.path.substring(e.getKey().length());
                    }
                }
            }
            if (r == null) {
                throw new Fail(404, "no such endpoint: " + req.path);
            }
            if (!open.containsKey(req.path) && !open.containsKey(prefixOf(req))) {
                String auth = ex.getRequestHeaders().getFirst("Zafix-Auth");
                req.account = auth == null ? null : tokens.get(auth.trim().replaceFirst("(?i)^bearer\\s+", ""));
                if (req.account == null) {
                    throw new Fail(401, "请先登录");
                }
            }
            caller = req.account;
            Object data = r.handle(req);
            if (data instanceof byte[]) {
                image = (byte[]) data;                  // a file (image), sent as it is
                body = "";
            } else if (data instanceof JsonObject && ((JsonObject) data).has("code")
                    && ((JsonObject) data).has("success")) {
                body = data.toString();          // the route wrote the whole answer
            } else if (data instanceof Raw) {
                body = ((Raw) data).body.toString();
            } else {
                JsonObject env = new JsonObject();
                env.addProperty("code", 200);
                env.addProperty("success", true);
                env.addProperty("msg", "操作成功");
                env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                body = env.toString();
            }
            // 种子里的图片写作 oss://键：文件存储里的文件，按应用访问的地址给出
            body = body.replace("\"oss://", "\"http://" + req.host + "/zwx-resource/oss/file/");
        } catch (Fail f) {
            status = f.status;
            body = f.body.toString();
        } catch (RuntimeException e) {
            status = 500;
            body = new Fail(500, String.valueOf(e)).body.toString();
        }
        byte[] out = image != null ? image : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", image == null ? "application/json;charset=UTF-8"
                : image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8 ? "image/jpeg"
                : image.length > 3 && image[0] == 'G' && image[1] == 'I' && image[2] == 'F' ? "image/gif"
                : image.length > 3 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G' ? "image/png"
                : "application/octet-stream");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery(), req.params);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        try (InputStream in = ex.getRequestBody()) {
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        }
        req.raw = buf.toByteArray();
        String text = new String(req.raw, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        req.contentType = type;
        req.host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        if (type.contains("json") && !text.trim().isEmpty()) {
            req.json = new JsonParser().parse(text);
        } else if (type.contains("form-urlencoded")) {
            form(text, req.params);
        }
        return req;
    }

    private static void form(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = new ShopServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("shop server on " + s.baseUrl());
    }
}
