/*
 * Stand-in for the app's own back end, which can't be had: the hosts ac/api/rapi.exam-service.example, the auth.*
 * account hosts, api.example (banners), and the WeChat and Weibo sign-in endpoints the code calls
 * (api.weixin.qq.com, api.weibo.com). It runs on a loopback port; the app is pointed at it with the system
 * property ccbd.server (read in app.http.ApiClient.init). It does the work itself: it issues SMS codes (printed to
 * stdout, where a person reads them), logs in by phone and code, keeps users and their app links, answers
 * chkaccount, serves the configs, tips, banners, version and question-bank updates from the data files beside it
 * (stubs/server/data), and keeps feedback and uploads, including the feedback pictures the app puts into the Baidu
 * object store (BOS: the SDK's bce-auth-v1 requests to /v1/<bucket>/<key>; kept under store/bos). VIP auth answers
 * unpaid; pay and coupons always refuse.
 *
 * Start: java -cp <gson.jar> stubs/server/ReplacementServer.java [port] [--data DIR] [--store DIR]
 * In-process (tests): int port = ReplacementServer.start(0); ... ReplacementServer.stop();
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class ReplacementServer {

    /** The salt the app signs Garmetro-Secinfo with (app.http.ApiRequests). */
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    static final int CODE_MAX_TRIES = 5;
    static final long FIRST_SQH = 2000001L;
    static final long MAX_UPLOAD = 20L * 1024 * 1024;
    static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    static final Pattern DAY = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}$");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static ReplacementServer running;

    final HttpServer http;
    final ExecutorService executor;
    final Path data;
    final Path store;
    final String base;
    final SecureRandom random = new SecureRandom();
    boolean tempStore;

    // Kept state (users are saved to store/users.json after each change)
    final Map<Long, User> users = new LinkedHashMap<>();
    long nextSqh = FIRST_SQH;
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Pending> reregister = new HashMap<>();
    final Map<String, String> wxTokens = new HashMap<>();
    final Set<String> wxUsedCodes = new HashSet<>();
    int feedbackCount;

    /** One account. photo may hold "${base}", replaced by this server's address when sent. */
    static final class User {
        long sqh;
        String key;
        String phone = "";
        String nick = "";
        String sex = "";
        String photo = "";
        String realName = "";
        String birthDay = "";
        String pca = "";
        String pcaUrl = "";
        String pcaName = "";
        String editionDt = "";
        String created = "";
        boolean loggedOff;
        Map<String, String> links = new LinkedHashMap<>();
    }

    static final class Code {
        String code;
        long expires;
        int tries;
    }

    /** What a re-register key (MobileTelKEY) stands for: the phone, and an app link waiting to be attached. */
    static final class Pending {
        String phone;
        long expires;
        LinkedHashMap<String, String> link;
    }

    static final class Saved {
        long nextSqh;
        int feedbackCount;
        List<User> users;
    }

    /** A parsed request: the query, the form or multipart fields in the order sent, and uploaded files. */
    static final class Req {
        String method;
        String path;
        Headers headers;
        LinkedHashMap<String, String> query = new LinkedHashMap<>();
        LinkedHashMap<String, String> form = new LinkedHashMap<>();
        Map<String, Part> files = new LinkedHashMap<>();
        byte[] body;

        String param(String name) {
            String v = form.get(name);
            if (v == null) v = query.get(name);
            return v == null ? "" : v.trim();
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v.trim();
        }
    }

    static final class Part {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    static final class Resp {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;

        static Resp json(JsonElement e) {
            Resp r = new Resp();
            r.body = GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    // ------------------------------------------------------------------ start / stop

    /**
     * Starts the server on 127.0.0.1:port (0 = any free port) with the data files beside it and a fresh store in a
     * temporary folder, removed again by stop().
     */
    public static synchronized int start(int port) throws IOException {
        int actual = start(port, defaultDataDir(), Files.createTempDirectory("ccbd-server"));
        running.tempStore = true;
        return actual;
    }

    /** Starts the server with the given data and store folders; returns the port it listens on. */
    public static synchronized int start(int port, Path dataDir, Path storeDir) throws IOException {
        if (running != null) {
            throw new IllegalStateException("already running on " + running.base);
        }
        running = new ReplacementServer(port, dataDir, storeDir);
        return running.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            if (running.tempStore) {
                try (java.util.stream.Stream<Path> files = Files.walk(running.store)) {
                    files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                } catch (IOException ignored) {
                }
            }
            running = null;
        }
    }

    /** The folder where the running server keeps users, feedback (feedback.jsonl) and uploads (uploads/), or null. */
    public static synchronized Path storeDir() {
        return running == null ? null : running.store;
    }

    /** http://127.0.0.1:PORT of the running server, or null. */
    public static synchronized String baseUrl() {
        return running == null ? null : running.base;
    }

    /** The code last texted to this phone and still valid (what the phone would show), or null. */
    public static synchronized String lastCode(String phone) {
        if (running == null) return null;
        synchronized (running) {
            Code c = running.codes.get(phone);
            return c == null || c.expires < clock() ? null : c.code;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8787;
        Path dataDir = defaultDataDir();
        Path storeDir = Paths.get("target", "ccbd-server");
        for (int i = 0; i < args.length; i++) {
            if ("--data".equals(args[i]) && i + 1 < args.length) {
                dataDir = Paths.get(args[++i]);
            } else if ("--store".equals(args[i]) && i + 1 < args.length) {
                storeDir = Paths.get(args[++i]);
            } else {
                port = Integer.parseInt(args[i]);
            }
        }
        int actual = start(port, dataDir, storeDir);
        System.out.println("[server] listening on http://127.0.0.1:" + actual + "  data " + dataDir.toAbsolutePath()
                + "  store " + storeDir.toAbsolutePath());
        System.out.println("[server] run the app with -Dccbd.server=http://127.0.0.1:" + actual);
    }

    static Path defaultDataDir() {
        String p = System.getProperty("ccbd.server.data");
        if (p != null && !p.isEmpty()) return Paths.get(p);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs").resolve("server").resolve("data");
            if (Files.isDirectory(candidate)) return candidate;
            dir = dir.getParent();
        }
        return Paths.get("stubs", "server", "data");
    }

    ReplacementServer(int port, Path dataDir, Path storeDir) throws IOException {
        this.data = dataDir;
        this.store = storeDir;
        Files.createDirectories(store);
        load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "ccbd-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    // ------------------------------------------------------------------ dispatch

    void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = parse(ex);
            String host = req.header("X-Forwarded-Host");
            System.out.println("[server] " + req.method + " " + (host.isEmpty() ? "" : host) + req.path);
            resp = route(req);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.json(fail(500, "服务器错误"));
            resp.status = 500;
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        byte[] body = resp.body == null ? new byte[0] : resp.body;
        ex.sendResponseHeaders(resp.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    Resp route(Req req) throws IOException {
        String p = req.path;
        // Only the Authorization prefix is looked at; the bce-auth-v1 signature is never verified,
        // whereas BOS rejects a request whose signature does not match.
        if (req.header("Authorization").startsWith("bce-auth-v1/") && p.startsWith("/v1/")) return bos(req, p.substring(4));
        switch (p) {
            // ac.exam-service.example
            case "/getAppConfig.php": return appConfig();
            case "/feedback.php": return feedback(req);
            case "/version.php": return Resp.json(versionInfo());
            case "/getDBV3.php": return dbUpdate(req);
            // api.exam-service.example
            case "/v1/tipv3/index.php": return tips();
            case "/v1/vip/auth_v2": return vipAuth(req);
            case "/v1/vip/payment_app": return payment(req);
            case "/v1/jiaxiao/coach_v1": return coachUpload(req);
            // auth hosts
            case "/api/quicklogin": return signed(req) ? quickLogin(req) : badSign();
            case "/api/applink": return signed(req) ? appLink(req) : badSign();
            case "/api/logoff": return signed(req) ? logoff(req) : badSign();
            case "/api/chkaccount": return signed(req) ? chkAccount(req) : badSign();
            case "/api/chguserinfo": return signed(req) ? changeUserInfo(req) : badSign();
            case "/api/upavatar": return signed(req) ? uploadAvatar(req) : badSign();
            case "/api/": return signed(req) ? uploadPca(req) : badSign();
            // WeChat and Weibo sign-in
            case "/sns/oauth2/access_token": return wxAccessToken(req);
            case "/sns/userinfo": return wxUserInfo(req);
            case "/2/users/show.json": return weiboUser(req);
            // service.example (push device tags and click reports)
            case "/v1/device/add": return pushDevice(req);
            case "/v1/report/clicked": return pushClicked(req);
            default: break;
        }
        if (p.startsWith("/data/banner/app_json_") && p.endsWith("_appconfig.json")) return payConfig();
        if (p.startsWith("/data/banner/app_banner_demo_") && p.endsWith("_Banner.json")) {
            return banner(p.substring("/data/banner/app_banner_demo_".length(), p.length() - "_Banner.json".length()));
        }
        if (p.startsWith("/photo/")) return photo(p.substring("/photo/".length()));
        if (p.startsWith("/img/")) return file(data.resolve("img"), p.substring("/img/".length()));
        if (p.startsWith("/uploads/")) return file(store.resolve("uploads"), p.substring("/uploads/".length()));
        if (p.startsWith("/download/")) return file(data.resolve("download"), p.substring("/download/".length()));
        Resp r = Resp.json(fail(404, "接口不存在"));
        r.status = 404;
        return r;
    }

    // ------------------------------------------------------------------ configs, tips, version (data files)

    Resp appConfig() throws IOException {
        JsonObject cfg = readJson("appconfig.json").getAsJsonObject();
        // Users changed here after the configured date must be fetched again (MainActivity.loadUserInfo).
        String latest = str(cfg, "userEditionDt");
        synchronized (this) {
            for (User u : users.values()) {
                if (u.editionDt.compareTo(latest) > 0) latest = u.editionDt;
            }
        }
        cfg.addProperty("userEditionDt", latest);
        return Resp.json(wrap(cfg));
    }

    Resp payConfig() throws IOException {
        JsonObject cfg = readJson("payconfig.json").getAsJsonObject();
        JsonObject online = new JsonObject();
        online.addProperty("android", String.valueOf(versionInfo().get("versionCode").getAsInt()));
        cfg.add("onlineVersion", online);
        return Resp.json(wrap(cfg));
    }

    JsonObject versionInfo() throws IOException {
        return readJson("version.json").getAsJsonObject();
    }

    Resp tips() throws IOException {
        JsonObject o = ok("");
        o.add("data", readJson("tips.json"));
        return Resp.json(o);
    }

    Resp banner(String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_-]+") || !Files.exists(data.resolve("banner").resolve(name + ".json"))) {
            JsonObject empty = new JsonObject();
            empty.add("data", new JsonArray());
            return Resp.json(empty);
        }
        return Resp.json(readJson("banner/" + name + ".json"));
    }

    /** Question-bank update: every version in tiku/versions.json newer than the app's, as one DES-encrypted SQL. */
    Resp dbUpdate(Req req) throws IOException {
        String current = req.param("version");
        JsonArray versions = readJson("tiku/versions.json").getAsJsonArray();
        StringBuilder sql = new StringBuilder();
        StringBuilder note = new StringBuilder();
        JsonArray img = new JsonArray();
        JsonObject latest = null;
        for (JsonElement e : versions) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "version").compareTo(current) <= 0) continue;
            String text = new String(Files.readAllBytes(data.resolve("tiku").resolve(str(v, "file"))), StandardCharsets.UTF_8)
                    .replace("\r\n", "\n");
            sql.append(text);
            if (!text.endsWith("\n")) sql.append('\n');
            if (!str(v, "note").isEmpty()) note.append(note.length() == 0 ? "" : "\n").append(str(v, "note"));
            if (v.has("img")) img.addAll(v.getAsJsonArray("img"));
            if (latest == null || str(v, "version").compareTo(str(latest, "version")) > 0) latest = v;
        }
        if (latest == null) {
            // Up to date: no data.
            return Resp.json(ok("当前已是最新题库"));
        }
        String version = str(latest, "version");
        JsonObject d = new JsonObject();
        d.addProperty("version", version);
        d.addProperty("sql", desEncrypt(sql.toString(), deriveKey("1017" + version + "1017")));
        d.addProperty("note", note.toString());
        d.addProperty("type", str(latest, "type"));
        d.addProperty("upgrade", str(latest, "upgrade"));
        d.add("img", expand(img));
        JsonObject o = ok("");
        o.add("data", d);
        return Resp.json(o);
    }

    // ------------------------------------------------------------------ VIP and payment

    Resp vipAuth(Req req) {
        // Nothing can be bought here, so every account is unpaid: no product, no expiry, no device limit.
        JsonObject d = new JsonObject();
        d.add("product", new JsonArray());
        d.add("productExpire", new JsonObject());
        JsonObject limit = new JsonObject();
        limit.addProperty("status", "n");
        limit.addProperty("resume", "");
        d.add("deviceLimit", limit);
        JsonObject o = ok("");
        o.add("data", d);
        return Resp.json(o);
    }

    Resp payment(Req req) {
        if ("coupon".equals(req.query.get("api"))) {
            return Resp.json(fail(0, "激活码无效"));
        }
        if (!req.param("coupon_code").isEmpty()) {
            return Resp.json(fail(0, "兑换失败，激活码无效"));
        }
        return Resp.json(fail(0, "暂不支持在线支付"));
    }

    // ------------------------------------------------------------------ feedback and uploads

    Resp feedback(Req req) throws IOException {
        if (req.param("content").isEmpty() && req.param("imgs").isEmpty()) {
            return Resp.json(fail(0, "请填写反馈内容"));
        }
        JsonObject entry = new JsonObject();
        int id;
        synchronized (this) {
            id = ++feedbackCount;
            save();
        }
        entry.addProperty("id", id);
        entry.addProperty("time", now());
        entry.addProperty("sqh", req.header("Garmetro-Appinfo-SQH"));
        for (String k : new String[]{"contact", "content", "type", "imgs", "extra"}) {
            entry.addProperty(k, req.param(k));
        }
        append("feedback.jsonl", entry);
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        JsonObject o = ok("感谢您的反馈~");
        o.add("data", d);
        return Resp.json(o);
    }

    /** Baidu object store (BOS) stand-in: PUT (a copy with x-bce-copy-source), GET, DELETE of /v1/<bucket>/<key>. */
    Resp bos(Req req, String object) throws IOException {
        Path dir = store.resolve("bos").normalize();
        Path f = dir.resolve(URLDecoder.decode(object, "UTF-8")).normalize();
        String source = URLDecoder.decode(req.header("x-bce-copy-source"), "UTF-8");
        Path from = source.isEmpty() ? null : dir.resolve(source.substring(1)).normalize();
        if (!f.startsWith(dir) || f.getNameCount() < dir.getNameCount() + 2
                || (from != null && (!from.startsWith(dir) || !Files.isRegularFile(from)))) {
            Resp r = Resp.json(fail(404, "NoSuchKey"));
            r.status = 404;
            return r;
        }
        // A PUT answers 200 with an empty JSON object and no ETag header, whereas BOS returns the
        // stored object's ETag.
        if ("PUT".equals(req.method)) {
            Files.createDirectories(f.getParent());
            Files.write(f, from == null ? req.body : Files.readAllBytes(from));
        } else if ("DELETE".equals(req.method)) {
            Files.deleteIfExists(f);
        } else {
            // The Content-Type sent with the PUT is not kept; file() guesses it from the name and
            // first bytes, while BOS returns the type stored with the object.
            return file(dir, object);
        }
        return Resp.json(new JsonObject());
    }

    Resp coachUpload(Req req) throws IOException {
        Part file = req.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return Resp.json(fail(0, "没有收到文件"));
        }
        String name = clock() + "-" + safeName(file.fileName);
        Path dir = store.resolve("uploads").resolve("coach");
        Files.createDirectories(dir);
        Files.write(dir.resolve(name), file.bytes);
        JsonObject entry = new JsonObject();
        entry.addProperty("time", now());
        entry.addProperty("act", req.param("act"));
        entry.addProperty("sqh", req.header("Garmetro-Appinfo-SQH"));
        entry.addProperty("file", "coach/" + name);
        entry.addProperty("size", file.bytes.length);
        append("uploads.jsonl", entry);
        JsonObject d = new JsonObject();
        d.addProperty("url", base + "/uploads/coach/" + name);
        JsonObject o = ok("上传成功");
        o.add("data", d);
        return Resp.json(o);
    }

    // ------------------------------------------------------------------ push service

    /** A device's push registration and tags; removeall=y replaces the tags kept for it. */
    Resp pushDevice(Req req) throws IOException {
        String regid = req.param("regid");
        if (regid.isEmpty()) return Resp.json(fail(0, "regid is empty"));
        synchronized (this) {
            Path f = store.resolve("devices.json");
            JsonObject all = Files.exists(f)
                    ? JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).getAsJsonObject()
                    : new JsonObject();
            JsonObject dev = all.has(regid) ? all.getAsJsonObject(regid) : new JsonObject();
            for (String k : new String[]{"platform", "appid", "factory", "rbpver"}) dev.addProperty(k, req.param(k));
            JsonArray tags = "y".equals(req.param("removeall")) || !dev.has("tags") ? new JsonArray() : dev.getAsJsonArray("tags");
            for (String t : req.param("tags").split(",")) {
                if (!t.isEmpty() && !tags.contains(new com.google.gson.JsonPrimitive(t))) tags.add(t);
            }
            dev.add("tags", tags);
            dev.addProperty("time", now());
            all.add(regid, dev);
            Files.write(f, GSON.toJson(all).getBytes(StandardCharsets.UTF_8));
        }
        return Resp.json(ok(""));
    }

    Resp pushClicked(Req req) throws IOException {
        JsonObject entry = new JsonObject();
        entry.addProperty("time", now());
        for (String k : new String[]{"platform", "regid", "appid", "msgId", "factory"}) entry.addProperty(k, req.param(k));
        append("push_clicks.jsonl", entry);
        return Resp.json(ok(""));
    }

    // ------------------------------------------------------------------ accounts

    Resp quickLogin(Req req) throws IOException {
        String phone = req.param("username");
        if (!PHONE.matcher(phone).matches()) {
            return Resp.json(fail(603, "手机号码格式不正确，请重新输入"));
        }
        if (!req.form.containsKey("verifyCode")) {
            sendCode(phone);
            return Resp.json(okCode(202, "验证码已发送，请注意查收"));
        }
        synchronized (this) {
            String bad = checkCode(phone, req.param("verifyCode"));
            if (bad != null) return Resp.json(fail(504, bad));
            User u = userByPhone(phone);
            if (u != null && u.loggedOff) return Resp.json(loggedOffAnswer(u.phone, null));
            if (u == null) u = newUser(phone, null);
            return Resp.json(userAnswer(u, "登录成功"));
        }
    }

    /** Third-party login (applink + openid), binding a phone after a first one, and adding or removing links. */
    Resp appLink(Req req) throws IOException {
        String act = req.param("act");
        String applink = req.param("applink");
        if (!applink.matches("wx|qq|wb")) return Resp.json(fail(0, "不支持的登录方式"));
        if ("add".equals(act) || "delete".equals(act)) {
            synchronized (this) {
                User u = headerUser(req);
                if (u == null) return Resp.json(fail(504, "请先登录"));
                if ("delete".equals(act)) {
                    if (u.links.remove(applink) == null) return Resp.json(fail(0, "尚未绑定该账号"));
                    touch(u);
                    return Resp.json(userAnswer(u, "解除成功"));
                }
                String openid = req.param("openid");
                if (openid.isEmpty()) return Resp.json(fail(0, "授权信息无效"));
                User other = userByLink(applink, openid);
                if (other != null && other != u) return Resp.json(fail(502, "该账号已绑定其他用户"));
                u.links.put(applink, openid);
                if (u.pca.isEmpty()) u.pca = req.param("pca");
                touch(u);
                return Resp.json(userAnswer(u, "绑定成功"));
            }
        }
        String openid = req.param("openid");
        if (openid.isEmpty()) return Resp.json(fail(0, "授权信息无效"));
        String phone = req.param("mobileTel");
        synchronized (this) {
            if (phone.isEmpty()) {
                User u = userByLink(applink, openid);
                if (u == null) return Resp.json(okCode(201, "请绑定手机号"));
                return Resp.json(userAnswer(u, "登录成功"));
            }
        }
        if (!PHONE.matcher(phone).matches()) return Resp.json(fail(603, "手机号码格式不正确，请重新输入"));
        if (!req.form.containsKey("verifyCode")) {
            sendCode(phone);
            return Resp.json(okCode(202, "验证码已发送，请注意查收"));
        }
        synchronized (this) {
            String bad = checkCode(phone, req.param("verifyCode"));
            if (bad != null) return Resp.json(fail(504, bad));
            LinkedHashMap<String, String> link = new LinkedHashMap<>();
            for (String k : new String[]{"applink", "openid", "nickName", "sex", "photo"}) link.put(k, req.param(k));
            User u = userByPhone(phone);
            if (u != null && u.loggedOff) return Resp.json(loggedOffAnswer(phone, link));
            User old = userByLink(applink, openid);
            if (old != null && old != u) {
                old.links.remove(applink);
                touch(old);
            }
            if (u == null) u = newUser(phone, link);
            u.links.put(applink, openid);
            touch(u);
            return Resp.json(userAnswer(u, "绑定成功"));
        }
    }

    /** act=reregister: a new account for a logged-off phone; otherwise the account named by the request logs off. */
    Resp logoff(Req req) throws IOException {
        synchronized (this) {
            if ("reregister".equals(req.param("act"))) {
                String phone = req.param("username");
                Pending p = reregister.get(req.param("usernamekey"));
                if (p == null || !p.phone.equals(phone) || p.expires < clock()) {
                    return Resp.json(fail(504, "注册信息已失效，请重新获取验证码"));
                }
                reregister.remove(req.param("usernamekey"));
                User old = userByPhone(phone);
                if (old != null && !old.loggedOff) return Resp.json(userAnswer(old, "登录成功"));
                User u = newUser(phone, p.link);
                if (p.link != null) {
                    User linked = userByLink(p.link.get("applink"), p.link.get("openid"));
                    if (linked != null) linked.links.remove(p.link.get("applink"));
                    u.links.put(p.link.get("applink"), p.link.get("openid"));
                    touch(u);
                }
                return Resp.json(userAnswer(u, "注册成功"));
            }
            User u = headerUser(req);
            if (u == null) u = keyUser(req.param("SQH").isEmpty() ? req.param("username") : req.param("SQH"),
                    req.param("SQHKEY").isEmpty() ? req.param("usernamekey") : req.param("SQHKEY"));
            if (u == null) return Resp.json(fail(504, "账号信息无效"));
            u.loggedOff = true;
            u.links.clear();
            touch(u);
            System.out.println("[server] account " + u.sqh + " (" + u.phone + ") logged off");
            return Resp.json(okCode(200, "账号已注销"));
        }
    }

    Resp chkAccount(Req req) {
        JsonObject inner;
        synchronized (this) {
            User u = keyUser(req.param("username"), req.param("usernamekey"));
            if (u == null) {
                inner = fail(504, "账号信息无效，请重新登录");
            } else if (u.loggedOff) {
                inner = fail(555, "该账号已注销");
            } else {
                inner = userAnswer(u, "");
            }
        }
        return Resp.json(wrap(inner));
    }

    Resp changeUserInfo(Req req) throws IOException {
        synchronized (this) {
            User u = headerUser(req);
            if (u == null) u = users.get(parseSqh(req.param("SQH")));
            if (u == null || u.loggedOff || !String.valueOf(u.sqh).equals(req.param("SQH"))) {
                return Resp.json(fail(504, "账号信息无效，请重新登录"));
            }
            int changed = 0;
            for (Map.Entry<String, String> e : req.form.entrySet()) {
                String v = e.getValue().trim();
                switch (e.getKey()) {
                    case "SQH":
                        continue;
                    case "NickName":
                        if (v.isEmpty() || v.length() > 15) return Resp.json(fail(0, "昵称长度为1-15个字"));
                        u.nick = v;
                        break;
                    case "Sex":
                        if (!v.equals("男") && !v.equals("女")) return Resp.json(fail(0, "性别只能是男或女"));
                        u.sex = v;
                        break;
                    case "RealName":
                        if (v.length() > 20) return Resp.json(fail(0, "姓名过长"));
                        u.realName = v;
                        break;
                    case "BirthDay":
                        if (!v.isEmpty() && !DAY.matcher(v).matches()) return Resp.json(fail(0, "生日格式不正确"));
                        u.birthDay = v;
                        break;
                    default:
                        return Resp.json(fail(0, "不能修改该项：" + e.getKey()));
                }
                changed++;
            }
            if (changed == 0) return Resp.json(fail(0, "没有要修改的信息"));
            touch(u);
            return Resp.json(userAnswer(u, "修改成功"));
        }
    }

    Resp uploadAvatar(Req req) throws IOException {
        Part file = req.files.get("file");
        synchronized (this) {
            User u = users.get(parseSqh(req.param("SQH")));
            User byHeader = headerUser(req);
            if (u == null || u.loggedOff || (byHeader != null && byHeader != u)) {
                return Resp.json(fail(504, "账号信息无效，请重新登录"));
            }
            if (file == null || file.bytes.length == 0) return Resp.json(fail(0, "没有收到图片"));
            Path dir = store.resolve("uploads").resolve("avatar");
            Files.createDirectories(dir);
            Files.write(dir.resolve(String.valueOf(u.sqh)), file.bytes);
            u.photo = "${base}/photo/" + u.sqh + "?v=" + clock();
            touch(u);
            return Resp.json(userAnswer(u, "头像修改成功"));
        }
    }

    /** The user's region (SelectCityActivity): SQH, PCA, PCAURL, PCAName. */
    Resp uploadPca(Req req) throws IOException {
        synchronized (this) {
            User u = users.get(parseSqh(req.param("SQH")));
            User byHeader = headerUser(req);
            if (u == null || u.loggedOff || (byHeader != null && byHeader != u)) {
                return Resp.json(fail(504, "账号信息无效，请重新登录"));
            }
            u.pca = req.param("PCA");
            u.pcaUrl = req.param("PCAURL");
            u.pcaName = req.param("PCAName");
            touch(u);
            return Resp.json(userAnswer(u, "地区已更新"));
        }
    }

    // ------------------------------------------------------------------ WeChat and Weibo sign-in stand-ins

    Resp wxAccessToken(Req req) {
        String code = req.param("code");
        // The secret parameter is never read and appid is only checked for being non-empty,
        // whereas WeChat rejects a request whose appid and secret do not belong together.
        if (code.isEmpty() || req.param("appid").isEmpty() || !"authorization_code".equals(req.param("grant_type"))) {
            return Resp.json(wxError(40029, "invalid code"));
        }
        // the part before a code's last '.' names its WeChat user: wx-user.1 and wx-user.2 are one user
        String openid = "o" + md5(code.contains(".") ? code.substring(0, code.lastIndexOf('.')) : code).substring(0, 27);
        String token = hex(16);
        synchronized (this) {
            // a WeChat code is good for one token only
            if (!wxUsedCodes.add(code)) {
                return Resp.json(wxError(40163, "code been used"));
            }
            // Tokens stay in wxTokens until the server stops and are never dropped after
            // expires_in, whereas WeChat access tokens stop working after their 7200 seconds.
            wxTokens.put(token, openid);
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        // This refresh token is random and /sns/oauth2/refresh_token is not routed, so it gets
        // this server's 404 JSON, while WeChat exchanges it for a new access token.
        o.addProperty("refresh_token", hex(16));
        o.addProperty("openid", openid);
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("unionid", "u" + md5("union" + openid).substring(0, 27));
        return Resp.json(o);
    }

    Resp wxUserInfo(Req req) {
        String openid;
        synchronized (this) {
            openid = wxTokens.get(req.param("access_token"));
        }
        if (openid == null || !openid.equals(req.param("openid"))) {
            return Resp.json(wxError(40014, "invalid access_token"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("openid", openid);
        // The profile is made up from the openid: a nickname from its last four characters, sex
        // always 1, and empty province and city. The wx- avatar path never names an uploaded file,
        // so photo() serves the default avatar.png. WeChat returns the signed-in user's own
        // profile.
        o.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
        o.addProperty("sex", 1);
        o.addProperty("province", "");
        o.addProperty("city", "");
        o.addProperty("country", "CN");
        o.addProperty("headimgurl", base + "/photo/wx-" + openid);
        o.add("privilege", new JsonArray());
        o.addProperty("unionid", "u" + md5("union" + openid).substring(0, 27));
        return Resp.json(o);
    }

    Resp weiboUser(Req req) {
        String uid = req.param("uid");
        // Any non-empty access_token is accepted and never matched to the uid, whereas Weibo
        // checks the token. Only a numeric uid is served here, though Weibo also answers a lookup
        // by screen_name.
        if (req.param("access_token").isEmpty() || !uid.matches("\\d+")) {
            JsonObject e = new JsonObject();
            e.addProperty("error", "invalid_access_token");
            e.addProperty("error_code", 21332);
            e.addProperty("request", "/2/users/show.json");
            Resp r = Resp.json(e);
            r.status = 400;
            return r;
        }
        JsonObject o = new JsonObject();
        // Only a few fields are sent, all made up from the uid, with gender always m and no
        // screen_name or avatar_large, which Weibo's answer carries.
        o.addProperty("id", Long.parseLong(uid));
        o.addProperty("idstr", uid);
        o.addProperty("name", "微博用户" + uid.substring(Math.max(0, uid.length() - 4)));
        o.addProperty("profile_image_url", base + "/photo/wb-" + uid);
        o.addProperty("gender", "m");
        o.addProperty("location", "");
        return Resp.json(o);
    }

    static JsonObject wxError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    // ------------------------------------------------------------------ account helpers (call with the lock held)

    void sendCode(String phone) {
        Code c = new Code();
        c.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        c.expires = clock() + CODE_TTL_MS;
        synchronized (this) {
            codes.put(phone, c);
        }
        System.out.println("[server] SMS to " + phone + ": 验证码 " + c.code + " (10 分钟内有效)");
    }

    /** null when the code is right (it is then used up), else the message for ecode 504. */
    String checkCode(String phone, String given) {
        Code c = codes.get(phone);
        if (c == null || c.expires < clock()) {
            codes.remove(phone);
            return "验证码已失效，请重新获取";
        }
        if (!c.code.equals(given)) {
            if (++c.tries >= CODE_MAX_TRIES) codes.remove(phone);
            return "验证码错误，请重新输入";
        }
        codes.remove(phone);
        return null;
    }

    JsonObject loggedOffAnswer(String phone, LinkedHashMap<String, String> link) {
        Pending p = new Pending();
        p.phone = phone;
        p.expires = clock() + CODE_TTL_MS;
        p.link = link;
        String key = hex(16);
        reregister.put(key, p);
        JsonObject d = new JsonObject();
        d.addProperty("MobileTel", phone);
        d.addProperty("MobileTelKEY", key);
        JsonObject o = okCode(555, "该手机号码已注销，是否重新注册？");
        o.add("data", d);
        return o;
    }

    User newUser(String phone, Map<String, String> link) throws IOException {
        User u = new User();
        u.sqh = nextSqh++;
        u.key = hex(16);
        u.phone = phone;
        u.nick = phone.substring(0, 3) + "****" + phone.substring(7);
        u.photo = "${base}/photo/" + u.sqh;
        u.created = now();
        if (link != null) {
            if (!link.getOrDefault("nickName", "").isEmpty()) u.nick = link.get("nickName");
            if (link.getOrDefault("sex", "").matches("男|女")) u.sex = link.get("sex");
            if (!link.getOrDefault("photo", "").isEmpty()) u.photo = link.get("photo");
        }
        users.put(u.sqh, u);
        touch(u);
        System.out.println("[server] new account " + u.sqh + " for " + phone);
        return u;
    }

    User userByPhone(String phone) {
        User found = null;
        for (User u : users.values()) {
            if (u.phone.equals(phone) && (found == null || found.loggedOff)) found = u;
        }
        return found;
    }

    User userByLink(String applink, String openid) {
        for (User u : users.values()) {
            if (!u.loggedOff && openid.equals(u.links.get(applink))) return u;
        }
        return null;
    }

    /** The signed-in user named by the Garmetro-Appinfo-SQH/SQHKEY headers, if both match an active account. */
    User headerUser(Req req) {
        User u = keyUser(req.header("Garmetro-Appinfo-SQH"), req.header("Garmetro-Appinfo-SQHKEY"));
        return u == null || u.loggedOff ? null : u;
    }

    User keyUser(String sqh, String key) {
        User u = users.get(parseSqh(sqh));
        return u != null && u.key.equals(key) ? u : null;
    }

    static long parseSqh(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** Marks a change: a later EditionDT than before, and the store saved. */
    void touch(User u) throws IOException {
        String t = now();
        if (t.compareTo(u.editionDt) <= 0) {
            try {
                t = fmt().format(new Date(fmt().parse(u.editionDt).getTime() + 1000));
            } catch (Exception ignored) {
            }
        }
        u.editionDt = t;
        save();
    }

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("SQH", String.valueOf(u.sqh));
        o.addProperty("SQHKEY", u.key);
        o.addProperty("UserName", String.valueOf(u.sqh));
        o.addProperty("UserNameKEY", u.key);
        o.addProperty("NickName", u.nick);
        o.addProperty("Sex", u.sex);
        o.addProperty("Photo", u.photo.replace("${base}", base));
        o.addProperty("RealName", u.realName);
        o.addProperty("MobileTel", u.phone);
        o.addProperty("BirthDay", u.birthDay);
        o.addProperty("PCA", u.pca);
        o.addProperty("PCAURL", u.pcaUrl);
        o.addProperty("PCAName", u.pcaName);
        o.addProperty("EditionDT", u.editionDt);
        o.addProperty("UserAppLinks", String.join(",", u.links.keySet()));
        return o;
    }

    JsonObject userAnswer(User u, String resume) {
        JsonObject o = okCode(200, resume);
        o.add("data", userJson(u));
        return o;
    }

    // ------------------------------------------------------------------ photos and files

    Resp photo(String name) throws IOException {
        String sqh = name.replaceAll("[/?].*$", "");
        Path uploaded = store.resolve("uploads").resolve("avatar").resolve(sqh.replaceAll("[^0-9]", "x"));
        if (sqh.matches("\\d+") && Files.exists(uploaded)) {
            Resp r = new Resp();
            r.body = Files.readAllBytes(uploaded);
            r.type = imageType(r.body);
            return r;
        }
        return file(data.resolve("img"), "avatar.png");
    }

    Resp file(Path dir, String rel) throws IOException {
        Path f = dir.resolve(URLDecoder.decode(rel, "UTF-8")).normalize();
        if (!f.startsWith(dir.normalize()) || !Files.isRegularFile(f)) {
            Resp r = Resp.json(fail(404, "文件不存在"));
            r.status = 404;
            return r;
        }
        Resp r = new Resp();
        r.body = Files.readAllBytes(f);
        String n = f.getFileName().toString().toLowerCase(Locale.ROOT);
        r.type = n.endsWith(".json") ? "application/json; charset=utf-8"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : imageType(r.body);
        return r;
    }

    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') return "image/webp";
        return "application/octet-stream";
    }

    static String safeName(String name) {
        String n = name == null ? "" : name.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        return n.isEmpty() || n.startsWith(".") ? "file" + n : n;
    }

    // ------------------------------------------------------------------ signature (Garmetro-Secinfo)

    /**
     * Checks Garmetro-Secinfo as app.http.ApiRequests builds it: base64 JSON {_app,_secKey,_timestamp,_token}, where
     * _secKey = md5(SALT + _token + _app + _timestamp + the field values in the order sent + SALT).
     */
    static boolean signed(Req req) {
        String header = req.header("Garmetro-Secinfo");
        if (header.isEmpty()) return false;
        try {
            JsonObject h = JsonParser.parseString(new String(Base64.getDecoder().decode(header), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            StringBuilder values = new StringBuilder();
            Map<String, String> fields = "GET".equals(req.method) ? req.query : req.form;
            for (String v : fields.values()) values.append(v);
            String expected = md5(SIGN_SALT + str(h, "_token") + str(h, "_app") + str(h, "_timestamp") + values + SIGN_SALT);
            return expected.equalsIgnoreCase(str(h, "_secKey"));
        } catch (Exception e) {
            return false;
        }
    }

    static Resp badSign() {
        return Resp.json(fail(401, "请求签名无效"));
    }

    // ------------------------------------------------------------------ question-bank SQL encryption

    /** The key the app derives in CryptoUtil.deriveKey: 8 characters cut from a double MD5 of the seed. */
    static String deriveKey(String seed) {
        String first = md5(seed);
        String second = md5(first.substring(10, 18).toLowerCase(Locale.ROOT));
        return second.substring(10, 18).toLowerCase(Locale.ROOT);
    }

    static String desEncrypt(String text, String key) {
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            SecretKey secret = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(k));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ JSON answers

    static JsonObject ok(String resume) {
        return okCode(0, resume);
    }

    static JsonObject okCode(int ecode, String resume) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        if (ecode != 0) o.addProperty("ecode", ecode);
        o.addProperty("resume", resume);
        o.addProperty("datetime", now());
        return o;
    }

    static JsonObject fail(int ecode, String resume) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "fail");
        o.addProperty("ecode", ecode);
        o.addProperty("resume", resume);
        o.addProperty("datetime", now());
        return o;
    }

    /** The HttpResponse shape: {result, resume, datetime, data}. */
    static JsonObject wrap(JsonElement dataValue) {
        JsonObject o = ok("");
        o.add("data", dataValue);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    JsonElement readJson(String rel) throws IOException {
        String text = new String(Files.readAllBytes(data.resolve(rel)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("${base}", base));
    }

    JsonElement expand(JsonElement e) {
        return JsonParser.parseString(GSON.toJson(e).replace("${base}", base));
    }

    // ------------------------------------------------------------------ store

    synchronized void load() throws IOException {
        Path f = store.resolve("users.json");
        if (!Files.exists(f)) return;
        Saved s = GSON.fromJson(new String(Files.readAllBytes(f), StandardCharsets.UTF_8), new TypeToken<Saved>() {
        }.getType());
        if (s == null) return;
        nextSqh = Math.max(FIRST_SQH, s.nextSqh);
        feedbackCount = s.feedbackCount;
        if (s.users != null) {
            for (User u : s.users) users.put(u.sqh, u);
        }
    }

    synchronized void save() throws IOException {
        Saved s = new Saved();
        s.nextSqh = nextSqh;
        s.feedbackCount = feedbackCount;
        s.users = new ArrayList<>(users.values());
        Path tmp = store.resolve("users.json.tmp");
        Files.write(tmp, GSON.toJson(s).getBytes(StandardCharsets.UTF_8));
        Files.move(tmp, store.resolve("users.json"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    synchronized void append(String file, JsonObject entry) throws IOException {
        Files.write(store.resolve(file), (GSON.toJson(entry) + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    // ------------------------------------------------------------------ request parsing

    static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        req.headers = ex.getRequestHeaders();
        req.path = ex.getRequestURI().getRawPath();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), req.query);
        byte[] body = readAll(ex.getRequestBody());
        req.body = body;
        String type = req.header("Content-Type").toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), req.form);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, req.header("Content-Type"), req);
        }
        return req;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > MAX_UPLOAD) throw new IOException("request too large");
        }
        return out.toByteArray();
    }

    static void parseUrlEncoded(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    static void parseMultipart(byte[] body, String contentType, Req req) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = null;
            String fileName = null;
            String partType = "";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    Part part = new Part();
                    part.fileName = fileName;
                    part.contentType = partType;
                    part.bytes = content;
                    req.files.put(name, part);
                } else {
                    req.form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static String attribute(String header, String attr) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(attr + "=")) return p.substring(attr.length() + 1).replace("\"", "");
        }
        return null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ small helpers

    /** Wall-clock milliseconds, read through Date so a test sandbox that fakes System.currentTimeMillis() for the
     * app's code leaves this server on real time. */
    static long clock() {
        return new Date().getTime();
    }

    static SimpleDateFormat fmt() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    }

    static String now() {
        return fmt().format(new Date());
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format(Locale.ROOT, "%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
