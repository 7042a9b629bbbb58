// Stand-in for the app's backend (not to be had): an in-memory HTTP server for tests and the run command.
// Both code lines of the app share one base URL. Community paths answer {"code":200,"message","result"},
// old-line paths answer {"code":"200","msg","data"}. Data lives in memory, fresh for every start(), seeded
// with a small made-up data set (Seed). The areas register their endpoints here: CommunityAccounts,
// CommunitySocial, CommunityServices, CommunityPages (also the community web pages under h5/), OldAccounts, OldActivities.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {
    /** Which code line a path belongs to: C = community, O = old. */
    enum Line { C, O }

    /** An endpoint: returns the result/data part of the envelope, or throws ApiError. */
    interface Handler {
        Object handle(Req r);
    }

    private record Route(Line line, boolean auth, Handler h) {}

    /** The IM password the old line logs in with (MainActivity.loginIm passes this literal). */
    static final String IM_PASSWORD = "<IM_PASSWORD>";

    final Store db = new Store();
    final SecureRandom rnd = new SecureRandom();
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .registerTypeHierarchyAdapter(Rec.class, (JsonSerializer<Rec>) (rec, t, ctx) -> {
                JsonObject o = new JsonObject();
                rec.forEach((k, v) -> {
                    if (!k.startsWith("_")) o.add(k, ctx.serialize(v));
                });
                return o;
            }).create();

    private final HttpServer http;
    private final Map<String, Route> exact = new HashMap<>();
    private final List<Map.Entry<String, Route>> prefixes = new ArrayList<>();
    private final Map<Line, Map<String, String>> tokens = Map.of(Line.C, new HashMap<>(), Line.O, new HashMap<>());
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        CommunityAccounts.register(this);
        CommunitySocial.register(this);
        CommunityServices.register(this);
        CommunityPages.register(this);
        OldAccounts.register(this);
        OldActivities.register(this);
        prefixes.sort(Comparator.comparingInt((Map.Entry<String, Route> e) -> e.getKey().length()).reversed());
        Seed.fill(this);
        http.start();
    }

    // ---------------------------------------------------------------- public face for tests and the run command

    /** Starts a fresh server (fresh data) on 127.0.0.1 and a free port. */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last SMS code this server made for the phone (null if none, or once a login used it). */
    public synchronized String smsCode(String phone) {
        return phone == null ? null : smsCodes.get(phone.trim());
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start();
        System.out.println(s.baseUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- routing

    /**
     * Registers an endpoint. verbPath is e.g. "POST login/mobile"; a path ending in "*" is a prefix route
     * whose remainder (the id glued to the path) arrives as r.id. auth = login needed.
     * The only path both lines use (withdraw/apply) is told apart by a JSON body (community) or a form (old).
     */
    void on(Line line, String verbPath, boolean auth, Handler h) {
        Route rt = new Route(line, auth, h);
        if (verbPath.endsWith("*")) {
            prefixes.add(Map.entry(verbPath.substring(0, verbPath.length() - 1), rt));
        } else if (exact.containsKey(verbPath)) {
            exact.put(verbPath + (line == Line.C ? "|json" : "|form"), rt);
        } else {
            exact.put(verbPath, rt);
        }
    }

    private synchronized void serve(HttpExchange ex) {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).replaceFirst("^/+", "");
            String verb = ex.getRequestMethod().toUpperCase();
            if (verb.equals("GET") && path.startsWith("h5/")) {
                String page = CommunityPages.page(this, path.substring(3), new Req(this, ex, path));
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", (page == null ? "no such page" : page).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (verb.equals("GET") && path.startsWith("files/")) {
                byte[] b = files.get(path.substring(6));
                if (b == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, fileTypes.get(path.substring(6)), b);
                return;
            }
            if (verb.equals("GET") && path.startsWith("web/")) { // the H5 pages of the folder stubserver/web, no other name
                InputStream page = path.matches("web/\\w+\\.html") ? BackendServer.class.getResourceAsStream(path) : null;
                if (page == null) {
                    send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                try (page) {
                    send(ex, 200, "text/html; charset=utf-8", page.readAllBytes());
                }
                return;
            }
            Req r = new Req(this, ex, path);
            String key = verb + " " + path;
            Route rt = exact.get(key + (r.isJson() ? "|json" : "|form"));
            if (rt == null) rt = exact.get(key);
            if (rt == null && key.endsWith("/")) rt = exact.get(key.substring(0, key.length() - 1));
            if (rt == null) {
                for (Map.Entry<String, Route> e : prefixes) {
                    if (key.startsWith(e.getKey()) && key.length() > e.getKey().length()) {
                        rt = e.getValue();
                        r.id = key.substring(e.getKey().length());
                        break;
                    }
                }
            }
            if (rt == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        "{\"code\":404,\"message\":\"no such endpoint\",\"msg\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            r.line = rt.line;
            Object out;
            try {
                if (rt.auth) r.me();
                out = rt.h.handle(r);
            } catch (ApiError e) {
                reply(ex, rt.line, e.code, e.getMessage(), null);
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply(ex, rt.line, "500", "服务器内部错误: " + e, null);
                return;
            }
            reply(ex, rt.line, "200", rt.line == Line.C ? "操作成功" : "成功", out);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    /** The one envelope writer: community {code:int,message,result}, old {code:"…",msg,data}. */
    private void reply(HttpExchange ex, Line line, String code, String msg, Object data) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        if (line == Line.C) {
            env.put("code", Integer.parseInt(code));
            env.put("message", msg == null ? "" : msg);
            env.put("result", data);
        } else {
            env.put("code", code);
            env.put("msg", msg == null ? "" : msg);
            env.put("data", data);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
    }

    // ---------------------------------------------------------------- tokens and users

    static String userTable(Line line) {
        return line == Line.C ? "cUser" : "oUser";
    }

    /** A fresh random token for this login, remembered for the user. */
    String login(Line line, Rec user) {
        String t = hex(16);
        tokens.get(line).put(t, user.s("id"));
        return t;
    }

    void logout(Line line, String token) {
        tokens.get(line).remove(token);
    }

    /** Drops every token of the user (account cancellation). */
    void logoutAll(Line line, String userId) {
        tokens.get(line).values().removeIf(userId::equals);
    }

    Rec userOf(Line line, String token) {
        if (blank(token)) return null;
        return db.get(userTable(line), tokens.get(line).get(token));
    }

    // ---------------------------------------------------------------- SMS codes (one per phone, shared by both lines)

    static String checkPhone(String phone) {
        if (blank(phone)) throw bad("请输入手机号");
        String p = phone.trim();
        if (!p.matches("1\\d{10}")) throw bad("请输入正确的手机号");
        return p;
    }

    /** Makes a random 6-digit code for the phone; it replaces any earlier one. */
    synchronized String sendSms(String phone) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    synchronized void checkSms(String phone, String code) {
        if (blank(code)) throw bad("请输入验证码");
        String want = smsCodes.get(phone);
        if (want == null) throw bad("请先获取验证码");
        if (!want.equals(code.trim())) throw bad("验证码错误");
    }

    /** The code has done its job (a login or a change): it can't be used again. */
    synchronized void useSms(String phone) {
        smsCodes.remove(phone);
    }

    // ---------------------------------------------------------------- the old line's app release (GET app/version/new)

    /** The published release; null = only the first one (version 1, nothing newer). */
    volatile Rec appVersion;

    /** Publishes a release of the old app: its apk is stored and served under files/, isForce 1 when force. */
    public synchronized void publishAppVersion(long version, String name, String content, byte[] apk, boolean force) {
        appVersion = Rec.of("version", version, "name", name, "content", content,
                "url", storeFile(apk, "telrator.apk", "application/vnd.android.package-archive"), "isForce", force ? 1 : 0);
    }

    // ---------------------------------------------------------------- files (upload, served back by GET files/<name>)

    String storeFile(byte[] data, String fileName, String type) {
        String ext = ".bin";
        if (fileName != null && fileName.lastIndexOf('.') >= 0) ext = fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
        String name = db.newId() + "-" + hex(4) + ext;
        String t = type;
        if (blank(t) || t.contains("from-data") || t.contains("form-data")) {
            t = ext.equals(".png") ? "image/png" : ext.matches("\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        }
        files.put(name, data);
        fileTypes.put(name, t);
        return baseUrl() + "files/" + name;
    }

    /** Stores every multipart file part (any part name) and returns their URLs. */
    List<String> upload(Req r) {
        if (r.parts.isEmpty()) throw bad("请选择要上传的文件");
        List<String> urls = new ArrayList<>();
        for (Req.Part p : r.parts) {
            if (p.data().length == 0) throw bad("文件为空");
            urls.add(storeFile(p.data(), p.fileName(), p.contentType()));
        }
        return urls;
    }

    /** A plain coloured placeholder picture (PNG with a light band), stored like an upload (seed data). */
    String picture(String label, int rgb) {
        int w = 240, h = 160;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // no filter
            boolean band = y > h / 3 && y < 2 * h / 3;
            for (int x = 0; x < w; x++) {
                int c = band ? 0xF5F5F5 : rgb;
                raw.write(c >> 16 & 255);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return storeFile(png.toByteArray(), label + ".png", "image/png");
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- paging and small helpers

    /** One page of the list: {records,current,pageSize,pages,total}; size from pageSize or size (default 10). */
    static Rec page(Req r, List<?> all) {
        int cur = Math.max(1, r.num("current", 1));
        int size = r.num("pageSize", r.num("size", 10));
        if (size <= 0) size = 10;
        int total = all.size();
        int from = Math.min(total, (cur - 1) * size);
        int to = Math.min(total, from + size);
        return Rec.of("records", new ArrayList<>(all.subList(from, to)), "current", cur, "pageSize", size,
                "pages", (total + size - 1) / size, "total", total);
    }

    /** Newest records first (ids grow with time). */
    static List<Rec> newestFirst(List<Rec> list) {
        list.sort(Comparator.comparingLong((Rec x) -> Long.parseLong(x.s("id"))).reversed());
        return list;
    }

    /** null, empty and the string "null" (the community line sends absent values that way) count as blank. */
    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.trim().equals("null");
    }

    /** The old line's data of a reply that carries nothing: {} (its callers read a non-null EmptyEntity). */
    static Rec empty() {
        return new Rec();
    }

    static ApiError bad(String msg) {
        return new ApiError("400", msg);
    }

    static ApiError notFound(String msg) {
        return new ApiError("404", msg);
    }

    static String now() {
        return date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Millis of "yyyy-MM-dd[ HH:mm[:ss]]", or 0. */
    static long parseDate(String s) {
        if (blank(s)) return 0;
        for (String p : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(p).parse(s.trim()).getTime();
            } catch (java.text.ParseException ignored) {
                // try the next pattern
            }
        }
        return 0;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** A positive amount of money (rounded to cents), or the message. */
    static double amount(String s, String msg) {
        try {
            double v = Double.parseDouble(s.trim());
            if (v > 0 && !Double.isInfinite(v)) return Math.round(v * 100) / 100.0;
        } catch (RuntimeException ignored) {
            // refused below
        }
        throw bad(msg);
    }

    static double parseD(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Distance of a record with latitude/longitude from the request's position; -1 if either is unknown. */
    static double distance(Req r, Rec place) {
        if (place == null || place.get("latitude") == null) return -1;
        double lat = parseD(r.p("latitude"), Double.NaN), lng = parseD(r.p("longitude"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) return -1;
        return km(lat, lng, place.d("latitude"), place.d("longitude"));
    }

    static String fmtKm(double km) {
        if (km < 0) return "";
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    /** The old line's distance: plain kilometres (its screens format them), null if unknown. */
    static Double plainKm(double km) {
        return km < 0 ? null : Math.round(km * 1000) / 1000.0;
    }

    /** Toggles a (userId, type, targetId) mark such as a like or a collection; true when now set. */
    boolean toggle(String table, String userId, String type, String targetId) {
        boolean had = db.remove(table, x -> x.is("userId", userId) && x.is("type", type) && x.is("targetId", targetId));
        if (!had) db.add(table, Rec.of("userId", userId, "type", type, "targetId", targetId, "createDate", now()));
        return !had;
    }

    boolean marked(String table, String userId, String type, String targetId) {
        return userId != null && db.first(table, x -> x.is("userId", userId) && x.is("type", type) && x.is("targetId", targetId)) != null;
    }

    int marks(String table, String type, String targetId) {
        return db.count(table, x -> x.is("type", type) && x.is("targetId", targetId));
    }
}
