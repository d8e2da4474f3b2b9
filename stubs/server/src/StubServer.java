// Stand-in for the app's server (http/Api): in-memory state seeded from stubs/server/seed.json, for tests and local runs.
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StubServer {
    static final Gson GSON = new Gson();
    final SecureRandom rnd = new SecureRandom();
    final HttpServer http;
    final JsonObject seed;
    final long boot = now();
    boolean verbose;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    // state
    final Map<String, Object[]> tokens = new HashMap<>();          // token -> {uid, expiry}
    final Map<String, String> codes = new HashMap<>();             // phone#purpose -> code
    final Map<String, byte[]> files = new HashMap<>();
    final List<JsonObject> users = new ArrayList<>(), lots = new ArrayList<>(), goods = new ArrayList<>(), sessions = new ArrayList<>(),
            orders = new ArrayList<>(), deliveries = new ArrayList<>(), entrusts = new ArrayList<>(), applies = new ArrayList<>(),
            mails = new ArrayList<>(), sysmsgs = new ArrayList<>(), settlements = new ArrayList<>(), feedbacks = new ArrayList<>(),
            carts = new ArrayList<>(), transfers = new ArrayList<>();
    private int seq = 1000;

    interface Handler { Object run(Req r) throws Exception; }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static Fail fail(String msg) { return new Fail(10001, msg); }
    static Fail fail(int code, String msg) { return new Fail(code, msg); }

    public StubServer(int port) throws IOException {
        seed = new JsonParser().parse(readSeed()).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.createContext("/", this::serve);
        Account.load(this);
        Trade.load(this);
        Account.register(this);
        Trade.register(this);
    }

    public StubServer start() { http.start(); return this; }
    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }
    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    /** The code last sent to phone for a purpose (1 login, 2 bind phone, 3 find password, 4 change phone), for tests. */
    public synchronized String sentCode(String phone, int purpose) { String v = codes.get(phone + "#" + purpose); return v == null ? null : v.split("\\|")[0]; }

    /** For tests: a state table by its field name (users, lots, goods, orders, deliveries, carts, mails, ...), live. */
    @SuppressWarnings("unchecked")
    public synchronized List<JsonObject> table(String name) throws ReflectiveOperationException { return (List<JsonObject>) StubServer.class.getDeclaredField(name).get(this); }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.verbose = true;
        s.start();
        System.out.println("Stand-in server listening at " + s.baseUrl() + " (set -Dxconline.baseUrl=" + s.baseUrl() + ")");
    }

    /** The seed: -Dstub.seed=FILE, else stubs/server/seed.json found from the working or class folder, else the class path. */
    private static String readSeed() throws IOException {
        List<Path> tries = new ArrayList<>();
        if (System.getProperty("stub.seed") != null) tries.add(Paths.get(System.getProperty("stub.seed")));
        tries.add(Paths.get("stubs/server/seed.json"));
        try {
            for (Path p = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()); p != null; p = p.getParent())
                tries.add(p.resolve("stubs/server/seed.json"));
        } catch (URISyntaxException | RuntimeException ignored) { }
        for (Path p : tries) if (Files.isRegularFile(p)) return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        try (InputStream in = StubServer.class.getResourceAsStream("/stubs/server/seed.json")) {
            if (in == null) throw new FileNotFoundException("stubs/server/seed.json");
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    void on(String path, boolean login, Handler h) {
        routes.put(path, h);
        if (!login) open.add(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("app/") && routes.containsKey(path.substring(4))) {
                String res = GSON.toJson(call(path.substring(4), new String(body, StandardCharsets.UTF_8)));
                send(ex, 200, "application/json; charset=utf-8", res.getBytes(StandardCharsets.UTF_8));
            } else {
                Object[] f;
                synchronized (this) { f = Pages.page(this, path, ex.getRequestURI().getRawQuery()); if (f == null) f = Account.file(this, path); }
                if (f == null) send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, (String) f[0], (byte[]) f[1]);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    synchronized JsonObject call(String name, String text) {
        JsonObject out = new JsonObject();
        try {
            JsonElement b = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
            Req r = new Req(this, b.isJsonObject() ? b.getAsJsonObject() : new JsonObject());
            tick();
            String t = r.s("token");
            Object[] tk = tokens.get(t);
            if (tk != null && (long) tk[1] < now()) { tokens.remove(t); tk = null; }
            r.u = tk == null ? null : user((int) tk[0]);
            if (r.u == null && !open.contains(name)) throw fail(20100, "登录已过期, 请重新登录");
            Object data = routes.get(name).run(r);
            out.addProperty("code", 0);
            out.addProperty("msg", "成功");
            out.add("data", j(data));
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("msg", f.getMessage());
            out.add("data", JsonNull.INSTANCE);
        } catch (Exception e) {
            out.addProperty("code", 10000);
            out.addProperty("msg", "请求有误: " + e);
            out.add("data", JsonNull.INSTANCE);
        }
        if (verbose) System.out.println("app/" + name + " " + text + " -> " + out.get("code") + " " + out.get("msg").getAsString());
        return out;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    /** Moves lots through preview, bidding and sold/unsold, and ships deliveries that are due. */
    void tick() {
        long now = now();
        for (JsonObject g : lots) {
            String st = s(g, "state");
            if (st.equals("preview") && now >= l(g, "stime")) {
                g.addProperty("state", "bidding");
                for (JsonObject u : users)
                    if (has(a(u, "reminders"), g.get("gid")) && i(ob(u, "switches"), "2") != 0)
                        msg(i(u, "uid"), 0, 0, "开拍提醒", s(g, "gname") + " 已开拍, 结束时间 " + fmt(l(g, "etime")));
            }
            if (s(g, "state").equals("bidding") && now >= l(g, "etime")) Trade.close(this, g);
        }
        for (JsonObject d : deliveries)
            if (i(d, "status") == 1 && now >= l(d, "time") + l(seed, "ship_after_seconds")) Trade.ship(this, d);
    }

    // ---- helpers ----
    static long now() { return System.currentTimeMillis() / 1000; }
    int next() { return ++seq; }
    static String fmt(long sec) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sec * 1000)); }
    static String day(long sec) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(sec * 1000)); }
    String url(String p) { return p == null || p.isEmpty() || p.startsWith("http") ? (p == null ? "" : p) : baseUrl() + p; }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    JsonObject user(int uid) { return find(users, u -> i(u, "uid") == uid); }
    JsonObject item(int gid) {
        JsonObject g = find(lots, x -> i(x, "gid") == gid);
        return g != null ? g : find(goods, x -> i(x, "gid") == gid);
    }
    static JsonObject need(JsonObject o, String what) { if (o == null) throw fail(what + "不存在"); return o; }

    static <T> T find(Collection<T> c, Predicate<T> p) { for (T t : c) if (p.test(t)) return t; return null; }
    static <T> List<T> all(Collection<T> c, Predicate<T> p) { List<T> r = new ArrayList<>(); for (T t : c) if (p.test(t)) r.add(t); return r; }

    void msg(int uid, int type, int id, String title, String body) {
        sysmsgs.add(o("id", id == 0 ? next() : id, "uid", uid, "type", type, "msg_title", title, "msg_body", body, "time", now(), "isread", 0));
    }

    /** Stores data-URI or base64 bytes as a file the server serves, returning its id. */
    String store(String data, String name) {
        if (data == null || data.trim().isEmpty()) return null;
        String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
        int c = data.indexOf(',');
        if (data.startsWith("data:") && c > 0) {
            String mime = data.substring(5, data.indexOf(';') > 0 ? data.indexOf(';') : c);
            if (name == null && mime.contains("/")) ext = "." + mime.substring(mime.indexOf('/') + 1);
            data = data.substring(c + 1);
        }
        if (data.trim().isEmpty()) return null;
        byte[] b;
        try { b = Base64.getMimeDecoder().decode(data); } catch (IllegalArgumentException e) { b = data.getBytes(StandardCharsets.UTF_8); }
        String id = Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + ext;
        files.put(id, b);
        return id;
    }

    // ---- json ----
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], j(kv[k + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Double || v instanceof Float) return new JsonPrimitive(num(((Number) v).doubleValue()));
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(j(x)); return a; }
        return GSON.toJsonTree(v);
    }

    static Number num(double d) { double r = Math.round(d * 100) / 100.0; return r == Math.rint(r) ? (Number) (long) r : (Number) r; }
    static String money(double d) { return String.valueOf(num(d)); }
    static boolean has(JsonArray a, JsonElement e) { return a.contains(e); }

    static String s(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static int i(JsonObject o, String k) { return (int) d(o, k); }
    static long l(JsonObject o, String k) { JsonElement e = o.get(k); try { return e == null || e.isJsonNull() ? 0 : e.getAsLong(); } catch (RuntimeException x) { return (long) d(o, k); } }
    static double d(JsonObject o, String k) { String v = s(o, k).trim(); try { return v.isEmpty() ? 0 : Double.parseDouble(v); } catch (NumberFormatException x) { return 0; } }
    static JsonArray a(JsonObject o, String k) { if (!(o.get(k) instanceof JsonArray)) o.add(k, new JsonArray()); return o.getAsJsonArray(k); }
    static JsonObject ob(JsonObject o, String k) { if (!(o.get(k) instanceof JsonObject)) o.add(k, new JsonObject()); return o.getAsJsonObject(k); }
    static List<JsonObject> objs(JsonArray a) { List<JsonObject> r = new ArrayList<>(); for (JsonElement e : a) r.add(e.getAsJsonObject()); return r; }
    static JsonObject copy(JsonObject o) { return o.deepCopy(); }

    /** A request body with its user (null when not logged in). */
    static class Req {
        final StubServer s;
        final JsonObject b;
        JsonObject u;
        Req(StubServer s, JsonObject b) { this.s = s; this.b = b; }
        String s(String... ks) { for (String k : ks) { String v = StubServer.s(b, k); if (!v.isEmpty()) return v; } return ""; }
        int i(String... ks) { return (int) d(ks); }
        double d(String... ks) { String v = s(ks).trim(); try { return v.isEmpty() ? 0 : Double.parseDouble(v); } catch (NumberFormatException x) { return 0; } }
        boolean has(String k) { return b.has(k) && !s(k).isEmpty(); }
        int uid() { return StubServer.i(u, "uid"); }
        List<Integer> ids(String... ks) {
            List<Integer> r = new ArrayList<>();
            for (String p : s(ks).split("[,\\s]+")) try { if (!p.isEmpty()) r.add((int) Double.parseDouble(p)); } catch (NumberFormatException ignored) { }
            return r;
        }
        /** One page by page and limit (1-based); the whole list when neither is sent. */
        JsonArray page(List<? extends JsonElement> all) {
            JsonArray out = new JsonArray();
            int limit = i("limit") > 0 ? i("limit") : has("page") ? 10 : Integer.MAX_VALUE, from = (Math.max(1, i("page")) - 1) * limit;
            for (int k = from; k < all.size() && k - from < limit; k++) out.add(all.get(k));
            return out;
        }
    }
}
