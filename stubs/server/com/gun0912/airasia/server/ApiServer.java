// Replacement for the app's API server (http://api.example:5050), used by
// the tests and the run command; not part of the app. State lives in memory, fresh for every start().
package com.gun0912.airasia.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;

/**
 * Serves the app's JSON API on the loopback address. handle takes each exchange and answers image
 * and promotion page requests itself. It passes everything else to api, and turns the answer, or
 * an ApiError, into a JSON body. Countries and promotions come read-only from data.json. Users,
 * likes and comments are built up by requests and are lost when the server stops.
 */
public class ApiServer {
    /**
     * Fixed port: a second server, or any other process already bound to it, makes start fail.
     */
    public static final int PORT = 5050;
    /**
     * Every registering user gets this prefix with its regId appended as it came.
     */
    public static final String ARN_PREFIX = "arn:aws:sns:ap-northeast-2:000000000000:endpoint/GCM/app/";

    /** One API request, logged once it is handled, so that a later request sees its effect (image and promotion page requests are not recorded). */
    public static class Request {
        /**
         * cookie is all Cookie headers joined with "; ", or null when the request sent none; form
         * is the decoded request body, read-only.
         */
        public final String method, path, cookie;
        public final Map<String, String> form;

        public Request(String method, String path, String cookie, Map<String, String> form) {
            this.method = method; this.path = path; this.cookie = cookie; this.form = Collections.unmodifiableMap(form);
        }

        @Override public String toString() { return method + " " + path + " " + form + (cookie == null ? "" : " cookie=" + cookie); }
    }

    static class Country { String country, name, image; }
    static class Promotion { int id; String country, promotion_image, promotion_url; int status; String createdAt; }
    /**
     * Root of data.json. Gson fills these classes by field name, so the same names become the JSON
     * keys sent back to the app.
     */
    static class Data { List<Country> countries; List<Promotion> promotions; }
    /**
     * Only POST /users creates a user, and it always sets country and arn; user_name stays null
     * until PUT /users and is then sent as a JSON null.
     */
    static class User {
        int id; String device_id, country, user_name, arn;
        User(int id, String deviceId) { this.id = id; this.device_id = deviceId; }
    }
    /**
     * At most one exists per promotion and user, because POST /like returns the existing one
     * instead of adding another.
     */
    static class Like {
        int id, contents_id, user_id;
        Like(int id, int contentsId, int userId) { this.id = id; this.contents_id = contentsId; this.user_id = userId; }
    }
    /**
     * createdAt is UTC text taken when POST /comment added it.
     */
    static class Comment {
        int id, contents_id, user_id; String comment, createdAt;
        Comment(int id, int contentsId, int userId, String comment, String createdAt) {
            this.id = id; this.contents_id = contentsId; this.user_id = userId; this.comment = comment; this.createdAt = createdAt;
        }
    }

    @SuppressWarnings("serial")
    static class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    /**
     * Synchronized lists, because handler threads from the cached pool add to them while a test
     * may read them.
     */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    /**
     * The arn fields of POST /users-old requests, in arrival order.
     */
    public final List<String> droppedArns = Collections.synchronizedList(new ArrayList<String>());

    /**
     * serializeNulls keeps unset fields as null keys; disableHtmlEscaping leaves characters such
     * as < and = unescaped in strings.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Data data;
    /**
     * Changed and read only inside the synchronized api, so these lists need no locks of their
     * own.
     */
    private final List<User> users = new ArrayList<User>();
    private final List<Like> likes = new ArrayList<Like>();
    private final List<Comment> comments = new ArrayList<Comment>();
    /**
     * Ids start at 1 and only ever grow, so an id is not reused after a delete.
     */
    private int nextUserId = 1, nextLikeId = 1, nextCommentId = 1;
    /**
     * A concurrent map, because image requests are served outside the synchronized api.
     */
    private final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Loads data.json from this class's package and binds the port here, so a missing file or a
     * taken port fails before anything is served.
     */
    private ApiServer() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("data.json");
        if (in == null) throw new IOException("data.json not found beside ApiServer");
        try {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } finally {
            in.close();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(executor);
        server.createContext("/", ex -> handle(ex));
    }

    public static ApiServer start() {
        // Set before any AWT class is used, so drawing the images works without a display.
        System.setProperty("java.awt.headless", "true");
        try {
            ApiServer s = new ApiServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException("cannot start the API server on 127.0.0.1:" + PORT, e);
        }
    }

    /** Stops at once and frees the port, so that the next start() can bind it right away. */
    public void stop() { server.stop(0); executor.shutdownNow(); }

    /**
     * Runs until the process is killed: joining the current thread never returns.
     */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("API server on http://127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            // A leading slash gives an empty first segment, and split drops trailing empty ones.
            // For example, "/contents/KR/7" gives ["", "contents", "KR", "7"] (length 4), and
            // "/users/" gives ["", "users"] (length 2).
            String[] seg = path.split("/");
            // Image requests skip cookies and body and are never logged.
            if ("GET".equals(method) && path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring("/images/".length())));
                return;
            }
            // Only an id that names a known promotion is answered here. Anything else falls
            // through to api, which answers 404 for GET /promotions/x.
            if ("GET".equals(method) && seg.length == 3 && "promotions".equals(seg[1]) && promotionPage(ex, seg[2])) return;
            List<String> cookies = ex.getRequestHeaders().get("Cookie");
            String cookie = cookies == null || cookies.isEmpty() ? null : String.join("; ", cookies);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
            Map<String, String> form = decode(new String(body.toByteArray(), StandardCharsets.UTF_8));
            // Any Cookie header at all is accepted without checking its value; only a request that
            // sends none gets a new session cookie.
            if (cookie == null) ex.getResponseHeaders().add("Set-Cookie", "session=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/");
            int status = 200;
            JsonElement answer;
            try {
                // The query string and the form body are decoded separately; only the contents
                // route reads the query.
                answer = api(method, path, seg, decode(ex.getRequestURI().getRawQuery()), form);
            } catch (ApiError e) {
                status = e.status;
                answer = error(e.status, e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer = error(500, "Server error: " + e);
            }
            // Logged after api ran, whether or not it failed, and before the answer is written. A
            // client that has its response therefore finds its request already in the list.
            requests.add(new Request(method, path, cookie, form));
            send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closes the exchange even when reading or sending threw.
            ex.close();
        }
    }

    /**
     * Synchronized so that one request at a time reads and changes users, likes, comments and the
     * id counters. Routes go by method, segment count n and first segment r; each route checks its
     * inputs through field, num, user and promotion, which throw ApiError.
     */
    private synchronized JsonElement api(String m, String path, String[] s, Map<String, String> q, Map<String, String> f) {
        String r = s.length > 1 ? s[1] : "";
        int n = s.length;
        if (m.equals("GET") && n == 2 && r.equals("urls")) return wrap("results", gson.toJsonTree(data.countries));
        if (m.equals("GET") && n == 4 && r.equals("contents")) return wrap("results", contents(s[2], num(s[3], "user_id"), q));
        // Registers or updates a user keyed by device_id. For example, the first device gets id 1,
        // and the same device posting again keeps id 1 while its country and arn are overwritten.
        if (m.equals("POST") && n == 2 && r.equals("users")) {
            String regId = field(f, "regId"), deviceId = field(f, "device_id"), country = field(f, "country");
            User u = userByDevice(deviceId);
            if (u == null) users.add(u = new User(nextUserId++, deviceId));
            u.country = country;
            u.arn = ARN_PREFIX + regId;
            return wrap("result", gson.toJsonTree(u));
        }
        if (m.equals("PUT") && n == 2 && r.equals("users")) {
            String name = field(f, "user_name"), deviceId = field(f, "device_id");
            User u = userByDevice(deviceId);
            // PUT only renames an existing device's user; it never creates one.
            if (u == null) throw new ApiError(404, "Unknown user with device_id " + deviceId);
            u.user_name = name;
            return wrap("result", gson.toJsonTree(u));
        }
        if (m.equals("POST") && n == 2 && r.equals("users-old")) {
            // Only records the arn; no user is removed.
            droppedArns.add(field(f, "arn"));
            return wrap("result", new JsonObject());
        }
        // The promotion lookup makes an unknown contents id a 404 instead of an empty list.
        if (m.equals("GET") && n == 3 && r.equals("comment")) return wrap("results", commentsOf(promotion(num(s[2], "contents_id")).id));
        if (m.equals("POST") && n == 2 && r.equals("comment")) {
            // Both the promotion and the user must exist before the comment is stored; the answer
            // is the promotion's whole comment list.
            Promotion p = promotion(num(field(f, "contents_id"), "contents_id"));
            User u = user(num(field(f, "user_id"), "user_id"));
            String text = field(f, "comment");
            // The pattern writes Z as a literal letter, so the zone must be set to UTC for that
            // suffix to be true.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            comments.add(new Comment(nextCommentId++, p.id, u.id, text, fmt.format(new Date())));
            return wrap("results", commentsOf(p.id));
        }
        if (m.equals("DELETE") && n == 4 && r.equals("comment")) {
            // Path order is comment id, then contents id; both must match the same comment.
            int id = num(s[2], "id"), contentsId = num(s[3], "contents_id");
            for (Iterator<Comment> it = comments.iterator(); it.hasNext(); ) {
                Comment c = it.next();
                if (c.id == id && c.contents_id == contentsId) {
                    it.remove();
                    return wrap("results", commentsOf(contentsId));
                }
            }
            throw new ApiError(404, "Unknown comment " + id + " of contents " + contentsId);
        }
        if (m.equals("POST") && n == 2 && r.equals("like")) {
            Promotion p = promotion(num(field(f, "contents_id"), "contents_id"));
            User u = user(num(field(f, "user_id"), "user_id"));
            Like l = like(p.id, u.id);
            if (l == null) likes.add(l = new Like(nextLikeId++, p.id, u.id));
            return wrap("result", gson.toJsonTree(l));
        }
        if (m.equals("DELETE") && n == 4 && r.equals("like")) {
            // Only the like itself is looked up, so an unknown promotion or user also gives this
            // 404; the removed like is sent back.
            int contentsId = num(s[2], "contents_id"), userId = num(s[3], "user_id");
            Like l = like(contentsId, userId);
            if (l == null) throw new ApiError(404, "No like of contents " + contentsId + " by user " + userId);
            likes.remove(l);
            return wrap("result", gson.toJsonTree(l));
        }
        // A known resource with the wrong method or segment count also ends here.
        throw new ApiError(404, "Unknown path: " + m + " " + path);
    }

    /**
     * Keeps the promotions of exactly that country, sorted newest first by createdAt compared as
     * text. Ties put the higher id first. The offset and limit query values then select a slice of
     * that order.
     */
    private JsonArray contents(String country, int userId, Map<String, String> q) {
        List<Promotion> list = new ArrayList<Promotion>();
        for (Promotion p : data.promotions) if (p.country.equals(country)) list.add(p);
        Collections.sort(list, (a, b) -> a.createdAt.equals(b.createdAt) ? b.id - a.id : b.createdAt.compareTo(a.createdAt));
        // A negative offset counts as 0, a missing limit means all, and a negative limit gives an
        // empty page. The long sum keeps offset plus Integer.MAX_VALUE from overflowing. For
        // example, with 5 matches, offset=3 and limit=10, end = min(13, 5) = 5, so items 3 and 4
        // are sent. An offset past the end gives an empty array.
        int offset = q.containsKey("offset") ? Math.max(0, num(q.get("offset"), "offset")) : 0;
        int limit = q.containsKey("limit") ? num(q.get("limit"), "limit") : Integer.MAX_VALUE;
        int end = (int) Math.min((long) offset + Math.max(0, limit), list.size());
        JsonArray out = new JsonArray();
        for (int i = offset; i < end; i++) {
            Promotion p = list.get(i);
            JsonObject o = gson.toJsonTree(p).getAsJsonObject();
            // like_count counts every user's likes, but TB_LIKES lists only the asking user's
            // like, so it holds zero or one entry.
            List<Like> mine = new ArrayList<Like>();
            int likeCount = 0, commentCount = 0;
            for (Like l : likes) {
                if (l.contents_id != p.id) continue;
                likeCount++;
                if (l.user_id == userId) mine.add(l);
            }
            for (Comment c : comments) if (c.contents_id == p.id) commentCount++;
            o.addProperty("like_count", likeCount);
            o.addProperty("comment_count", commentCount);
            o.add("TB_LIKES", gson.toJsonTree(mine));
            out.add(o);
        }
        return out;
    }

    /**
     * Oldest first by id. Each comment carries its author as TB_AIRASIA_USER; users are never
     * removed, so user() finds one.
     */
    private JsonArray commentsOf(int contentsId) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments) if (c.contents_id == contentsId) list.add(c);
        Collections.sort(list, (a, b) -> a.id - b.id);
        JsonArray out = new JsonArray();
        for (Comment c : list) {
            JsonObject o = gson.toJsonTree(c).getAsJsonObject();
            o.add("TB_AIRASIA_USER", gson.toJsonTree(user(c.user_id)));
            out.add(o);
        }
        return out;
    }

    private User userByDevice(String deviceId) {
        for (User u : users) if (u.device_id.equals(deviceId)) return u;
        return null;
    }

    /**
     * Throws a 404 instead of returning null, so callers use the result directly.
     */
    private User user(int id) {
        for (User u : users) if (u.id == id) return u;
        throw new ApiError(404, "Unknown user " + id);
    }

    private Promotion promotion(int id) {
        for (Promotion p : data.promotions) if (p.id == id) return p;
        throw new ApiError(404, "Unknown contents " + id);
    }

    /** The like of that user for that promotion, or null. */
    private Like like(int contentsId, int userId) {
        for (Like l : likes) if (l.contents_id == contentsId && l.user_id == userId) return l;
        return null;
    }

    /**
     * Returns false for a non-number or an unknown id so that handle falls through to api.
     * promotion_image goes into the src attribute as it is.
     */
    private boolean promotionPage(HttpExchange ex, String id) throws IOException {
        Promotion p;
        try {
            p = promotion(Integer.parseInt(id));
        } catch (RuntimeException e) {
            return false;
        }
        String html = "<html><body><h1>Promotion " + p.id + "</h1><img src=\"" + p.promotion_image + "\"></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /**
     * Only an absent field is rejected; "user_name=" gives an empty string.
     */
    private static String field(Map<String, String> f, String name) {
        String v = f.get(name);
        if (v == null) throw new ApiError(400, "Missing form field: " + name);
        return v;
    }

    /**
     * Surrounding spaces are trimmed, so " 7" gives 7, while "7a" gives a 400.
     */
    private static int num(String v, String name) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Not a number for " + name + ": " + v);
        }
    }

    /**
     * Each route picks "result" for a single object or "results" for a list.
     */
    private static JsonObject wrap(String key, JsonElement value) { JsonObject o = new JsonObject(); o.add(key, value); return o; }

    private static JsonObject error(int code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_description", description);
        return o;
    }

    /** Decodes a url-encoded form or query string (a malformed escape is kept as it came). */
    private static Map<String, String> decode(String s) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (s == null || s.isEmpty()) return map;
        // A pair without '=' gets an empty value, and a repeated key keeps its first position but
        // its last value. For example, "a=1&b&a=2" gives {a=2, b=""}.
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            map.put(unescape(eq < 0 ? pair : pair.substring(0, eq)), unescape(eq < 0 ? "" : pair.substring(eq + 1)));
        }
        return map;
    }

    /**
     * '+' becomes a space; a malformed % escape makes URLDecoder throw, and the text is then
     * returned undecoded.
     */
    private static String unescape(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    /** A 64x64 PNG in one solid colour chosen from the file name's hash, made on its first request. */
    private byte[] image(String name) {
        // computeIfAbsent builds each name's bytes once and reuses them, so every request for a
        // name gets the same image.
        return images.computeIfAbsent(name, key -> {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            // Shifts the multiplied hash right by 8 and keeps the low 24 bits as the RGB value, so
            // equal names always give the same colour.
            g.setColor(new Color((key.hashCode() * 0x9E3779B9 >>> 8) & 0xFFFFFF));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return out.toByteArray();
        });
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // -1 tells HttpServer that there is no body; otherwise the exact length is sent as
        // Content-Length.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
