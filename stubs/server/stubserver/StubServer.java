/*
 * Server replacement (服务器替身): a stand-in for the app's server, not the real one.
 * Plain com.sun.net.httpserver + fastjson. It answers the paths that net/HubRequestHelper calls
 * with the envelope {code, msg, data} (100 success, 104 login needed or stale, other codes carry
 * msg), serves one placeholder PNG for every /img/ URL, bytes for /video/ URLs and tiny HTML pages
 * for the activity page and the page/ links in its data. Everything is kept in memory.
 *
 * Start: StubServer.start(port) in a test, or `main` (port 18723 or the one given) from a shell.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    public static final int DEFAULT_PORT = 18723;

    interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** An answer with a code other than 100 */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError(102, msg);
    }

    static ApiError badParam(String msg) {
        return new ApiError(101, msg);
    }

    static ApiError needLogin() {
        return new ApiError(104, "登录已失效，请重新登录");
    }

    /** One request: the query and form parameters (names trimmed) and a few readers */
    static class Req {
        final Store st;
        final Map<String, String> params;

        Req(Store st, Map<String, String> params) {
            this.st = st;
            this.params = params;
        }

        String str(String k) {
            String v = params.get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(str(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** p: page number as the app sends it, from 1 */
        int p() {
            return Math.max(1, num("p", 1));
        }

        int s(int def) {
            int s = num("s", def);
            return s > 0 ? s : def;
        }

        /** The user the reply is personalised for (follow and like flags); 0 when logged out */
        int viewer() {
            return num("userId", 0);
        }

        /** The logged-in user: the accessToken must be the current one, and belong to userId if sent */
        JSONObject login() throws ApiError {
            String token = str("accessToken").isEmpty() ? str("access_token") : str("accessToken");
            Integer uid = st.accessTokens.get(token);
            if (uid == null || (!str("userId").isEmpty() && num("userId", -1) != uid)) {
                throw needLogin();
            }
            return st.userById.get(uid);
        }

        /** Calls that name the user by userId only (no token): the user must exist */
        JSONObject user() throws ApiError {
            JSONObject u = st.userById.get(num("userId", 0));
            if (u == null) {
                throw needLogin();
            }
            return u;
        }

        <T> List<T> page(List<T> all, int defSize) {
            int s = s(defSize), from = (p() - 1) * s;
            return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + s)));
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> broken = new ArrayList<>();
    private final byte[] png;

    private StubServer(int port) throws Exception {
        File dir = new File(System.getProperty("stubserver.dir", "stubs/server"));
        png = Files.readAllBytes(new File(dir, "placeholder.png").toPath());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(new File(dir, "seed.json"), "http://localhost:" + port());
        AccountApi.register(routes);
        ContentApi.register(routes);
        SocialApi.register(routes);
        http.createContext("/", this::serve);
    }

    /** Binds localhost:port (0 = any free port) and starts answering */
    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return store.base;
    }

    /** Number of paths answered with the envelope */
    public int endpointCount() {
        return routes.size();
    }

    /** The SMS code last "sent" to this mobile (the SMS gateway is outside; the code is logged and kept here) */
    public synchronized String lastSmsCode(String mobile) {
        String[] c = store.smsCodes.get(mobile);
        return c == null ? null : c[0];
    }

    /** The watch-progress reports received for a video (recordVideoPlayRate) */
    public synchronized List<String> playRates(String videoId) {
        List<String> l = store.playRates.get(Integer.valueOf(videoId));
        return l == null ? new ArrayList<String>() : new ArrayList<>(l);
    }

    /** The shares recorded for this user (memoryUserShare) */
    public synchronized int shareCount(int userId) {
        Integer n = store.activityShares.get(userId);
        return n == null ? 0 : n;
    }

    /** The danmaku of a video, seed and sent, as "time:text" (time in the tenths of a second the app sends) */
    public synchronized List<String> danmaku(String videoId) {
        List<String> l = new ArrayList<>();
        for (JSONObject d : store.danmakuOf(Integer.parseInt(videoId))) {
            l.add(d.getIntValue("time") + ":" + d.getString("text"));
        }
        return l;
    }

    /** The push id recorded for a user (pushIdRecord), or null */
    public synchronized String pushId(int userId) {
        JSONObject u = store.userById.get(userId);
        return u == null ? null : u.getString("push_id");
    }

    /** Whether the user holds a current access token (logged in, not logged out) */
    public synchronized boolean hasToken(int userId) {
        JSONObject u = store.userById.get(userId);
        return u != null && store.accessTokens.containsKey(u.getString("access_token"));
    }

    /** The anchors (host ids) a user follows */
    public synchronized List<Integer> followedHosts(int userId) {
        return new ArrayList<>(Store.of(store.hostFollows, userId));
    }

    /** How often the ad (type 1) or slide (type 2) with this id was opened (advClickCount) */
    public synchronized int adClicks(int type, int id) {
        for (JSONObject o : type == 2 ? store.slides : store.ads) {
            if (o.getIntValue("id") == id) {
                return o.getIntValue("click_count");
            }
        }
        return 0;
    }

    /** The reports (userReport) received so far */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(store.reports);
    }

    /** Whether the user follows the anchor (type 1) or the tag (type 2), as userFollow keeps it */
    public synchronized boolean follows(int userId, int type, int id) {
        return Store.has(type == 2 ? store.tagFollows : store.hostFollows, userId, id);
    }

    /** The user's stand (topicStand) on a topic: 1 support, 2 oppose, 0 none */
    public synchronized int topicStand(int userId, int topicId) {
        Integer s = store.topicStands.getOrDefault(userId, new HashMap<Integer, Integer>()).get(topicId);
        return s == null ? 0 : s;
    }

    /** The user's stand (commentStand) on a comment: 1 support, 2 oppose, 0 none */
    public synchronized int commentStand(int userId, int commentId) {
        Integer s = store.commentStands.getOrDefault(userId, new HashMap<Integer, Integer>()).get(commentId);
        return s == null ? 0 : s;
    }

    /** The texts of a topic's comments, in the order they were written */
    public synchronized List<String> comments(int topicId) {
        List<String> l = new ArrayList<>();
        for (JSONObject c : store.comments) {
            if (c.getIntValue("topic_id") == topicId) {
                l.add(c.getString("comment"));
            }
        }
        return l;
    }

    /** From now on the path fails (HTTP 500), as a real server's broken service would */
    public synchronized void breakPath(String path) {
        broken.add(path);
    }

    /** Whether the user likes the video (favoriteVideo) */
    public synchronized boolean likesVideo(int userId, int videoId) {
        return Store.has(store.videoLikes, userId, videoId);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[stubserver] server replacement listening on " + s.baseUrl() + " (" + s.endpointCount() + " endpoints)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                params.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1)));
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png);
            } else if (path.startsWith("/video/")) {
                send(ex, 200, "video/mp4", ("stand-in video " + path).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/") || path.equals("/activity/event/getUserActivity")) {
                String html;
                synchronized (this) {
                    html = Pages.render(store, path, new Req(store, params));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            } else if (isBroken(path)) {
                send(ex, 500, "text/plain", "broken".getBytes(StandardCharsets.UTF_8));
            } else {
                Handler h = routes.get(path);
                JSONObject env = new JSONObject(true);
                if (h == null) {
                    env.fluentPut("code", 404).fluentPut("msg", "接口不存在: " + path);
                } else {
                    try {
                        Object data;
                        synchronized (this) {
                            data = h.handle(new Req(store, params));
                        }
                        env.fluentPut("code", 100).fluentPut("msg", "success").fluentPut("data", data);
                    } catch (ApiError e) {
                        env.fluentPut("code", e.code).fluentPut("msg", e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        env.fluentPut("code", 500).fluentPut("msg", "服务器错误: " + e);
                    }
                }
                byte[] body = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
                // Volley caches GET and POST replies unless told not to; every answer here depends on the state
                ex.getResponseHeaders().set("Cache-Control", "no-store");
                send(ex, h == null ? 404 : 200, "application/json; charset=utf-8", body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized boolean isBroken(String path) {
        return broken.contains(path);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * k=v&k2=v2 to a map. The app puts values into its GET queries without encoding them, so raw
     * UTF-8 bytes (read here as ISO-8859-1 chars) and %XX escapes are both turned back into text.
     * Names are trimmed: one call of the app writes "follow_id " and "is_follow  ".
     */
    static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq)).trim();
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty()) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static String decode(String s) {
        byte[] in = s.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '+') {
                out.write(' ');
            } else if (in[i] == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                out.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
                i += 2;
            } else {
                out.write(in[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        return Character.digit((char) b, 16);
    }
}
