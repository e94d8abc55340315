/*
 * Stand-in for the app's servers, which can't be had here: the patient API, the log-in service,
 * the file (image) server and the knowledge/cost service. Constant's test branch puts them under
 * one host taken from assets/config.properties; this program answers there on 127.0.0.1, under
 * the prefixes /patient (RemoteInterfaces.getLiansUrl), /base (getLoginUrl), /data (getCost) and
 * none (getImgUrl). Every answer is {code, msg, data} as SimpleJsonEntity parses it, built from an
 * in-memory Store that starts from a seed file. SMS codes are printed to this program's log, its
 * stand-in for the phone. Each area's paths are registered by a small class (AccountPaths, ...).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Backend {

    /** Path prefixes that Constant's test branch appends to the host, one per service. */
    static final String LIANS = "/patient";
    static final String LOGIN = "/base";
    static final String COST = "/data";
    /**
     * Where uploaded files are served back; an upload's context + name is such a path. The app takes a
     * path holding "/image/" for a picture on the server (ChatAskAdapter), a local file otherwise.
     */
    static final String FILES = "/files/image/";

    /** Business codes the app reads (service/HttpStatusCode). */
    static final int SUCCESS = 200, FAIL = 0, ARGUMENT_ERROR = 2, ACCOUNT_EXISTS = 3, CODE_ERROR = 4,
            TOKEN_TIMEOUT = 511;

    /** Answers one request with the data of a code-200 reply, or throws Fail. */
    interface Handler {
        Object handle(Request r);
    }

    /** A reply with a code other than 200 and its message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int mCode;

        Fail(int code, String msg) {
            super(msg);
            mCode = code;
        }
    }

    private static class Route {
        String mMethod;
        String mPath;
        boolean mAuth;
        Handler mHandler;
    }

    private final Gson mGson = new Gson();
    private final Random mRandom = new Random();
    private final Store mStore;
    private final HttpServer mServer;
    private final List<Route> mRoutes = new ArrayList<>();
    /** token -> user id, for tokens issued at log-in. */
    private final Map<String, Long> mTokens = new HashMap<>();
    /** phone -> the code last sent and not yet used. */
    private final Map<String, String> mCodes = new HashMap<>();
    /** Every SMS sent: {phone, code}. */
    private final List<String[]> mSmsLog = new ArrayList<>();
    /** Uploaded files by name. */
    private final Map<String, byte[]> mFiles = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[1]), args[0]);
    }

    public static Backend start(int port, String seedPath) throws IOException {
        Backend backend = new Backend(port, seedPath);
        backend.mServer.start();
        backend.log("listening on http://127.0.0.1:" + port + ", seed " + seedPath);
        return backend;
    }

    private Backend(int port, String seedPath) throws IOException {
        mStore = new Store(seedPath);
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::serve);
        // Uploads (no token: some screens send none); the files are served back under FILES.
        post(LIANS + "/v1/file/upload/one", false, r -> saveFile(r.file("file"), r.str("type")));
        post(LIANS + "/v1/file/upload/many", false, r -> {
            List<JsonObject> saved = new ArrayList<>();
            for (Request.Part part : r.files("files")) {
                saved.add(saveFile(part, r.str("type")));
            }
            return saved;
        });
        // One class per area registers its paths with get/post/delete: add a line per area.
        AccountPaths.register(this);
        DoctorPaths.register(this);
        WalletPaths.register(this);
        CommunityPaths.register(this);
        HomePaths.register(this);
        KnowledgePaths.register(this);
        AskPaths.register(this);
        ServicePaths.register(this);
        HealthPaths.register(this);
        CostPaths.register(this);
        MallPaths.register(this);
        MePaths.register(this);
    }

    public void stop() {
        mServer.stop(0);
    }

    public Store store() {
        return mStore;
    }

    /** The code last printed to this stand-in's log for the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        for (int i = mSmsLog.size() - 1; i >= 0; i--) {
            if (mSmsLog.get(i)[0].equals(phone)) {
                return mSmsLog.get(i)[1];
            }
        }
        return null;
    }

    // ---- for the path classes ----

    /** auth: the path needs the token of a logged-in user (else code 511). */
    void get(String path, boolean auth, Handler handler) {
        route("GET", path, auth, handler);
    }

    void post(String path, boolean auth, Handler handler) {
        route("POST", path, auth, handler);
    }

    void delete(String path, boolean auth, Handler handler) {
        route("DELETE", path, auth, handler);
    }

    /** A path ending in "/" also takes what follows it (Request.tail), as the app appends ids. */
    private void route(String method, String path, boolean auth, Handler handler) {
        Route route = new Route();
        route.mMethod = method;
        route.mPath = path;
        route.mAuth = auth;
        route.mHandler = handler;
        mRoutes.add(route);
    }

    /** The page of the list that the request's pageIndex (from 1) and pageSize (10 if absent) ask for. */
    static <T> List<T> page(List<T> all, Request r) {
        try {
            int size = r.str("pageSize") == null ? 10 : Integer.parseInt(r.str("pageSize").trim());
            int from = Math.max(0, ((r.str("pageIndex") == null ? 1 : Integer.parseInt(r.str("pageIndex").trim())) - 1) * size);
            return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
        } catch (NumberFormatException e) {
            throw new Fail(ARGUMENT_ERROR, "分页参数有误");
        }
    }

    // ---- helpers the path classes share ----

    /** The id of the user the request's token belongs to. */
    static long me(Request r) {
        return r.mUser.get("id").getAsLong();
    }

    /** A field's value as a number; 0 when the object or the field is absent. */
    static long num(JsonObject object, String field) {
        String value = object == null ? null : Store.text(object, field);
        return value == null ? 0 : Long.parseLong(value);
    }

    /** An id sent by the app; ARGUMENT_ERROR when it is not a number. */
    static long id(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(ARGUMENT_ERROR, "参数有误: " + value);
        }
    }

    /** The stored object of the id the app sent; FAIL with the given message when there is none. */
    static JsonObject existing(Store s, String type, String id, String missing) {
        JsonObject object = s.get(type, id(id));
        if (object == null) {
            throw new Fail(FAIL, missing);
        }
        return object;
    }

    /** The user's own stored object of the id; FAIL with the message when there is none or it is another's. */
    static JsonObject own(Store s, String type, String id, JsonObject user, String missing) {
        JsonObject object = existing(s, type, id, missing);
        if (!Store.text(user, "id").equals(Store.text(object, "userId"))) {
            throw new Fail(FAIL, missing);
        }
        return object;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, user.get("id").getAsLong());
        return token;
    }

    void dropToken(String token) {
        mTokens.remove(token);
    }

    void dropTokens(long userId) {
        mTokens.values().removeIf(id -> id == userId);
    }

    /** Sends a new 4-digit code to the phone: this stand-in prints it to its log. No data. */
    synchronized Object sendSms(String phone, String type) {
        String code = String.format("%04d", mRandom.nextInt(10000));
        mCodes.put(phone, code);
        mSmsLog.add(new String[]{phone, code});
        log("SMS to " + phone + ": " + code + " (type " + type + ")");
        return null;
    }

    /** Fails with CODE_ERROR unless code is the one last sent to phone; use spends it. */
    synchronized void checkSms(String phone, String code, boolean use) {
        if (code == null || !code.equals(mCodes.get(phone))) {
            throw new Fail(CODE_ERROR, "验证码错误");
        }
        if (use) {
            mCodes.remove(phone);
        }
    }

    // ---- the server ----

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            if ("GET".equals(method) && path.startsWith(FILES)) {
                serveFile(exchange, path.substring(FILES.length()));
                return;
            }
            Route route = find(method, path);
            if (route == null) {
                log(method + " " + path + " -> 404");
                send(exchange, 404, "application/json", reply(404, "接口不存在", null));
                return;
            }
            Request r = new Request(exchange, path.substring(route.mPath.length()));
            String auth = exchange.getRequestHeaders().getFirst("Authentication");
            if (auth != null && auth.startsWith("Bearer ")) {
                r.mToken = auth.substring("Bearer ".length());
                Long id = mTokens.get(r.mToken);
                r.mUser = id == null ? null : mStore.get("users", id);
            }
            int code = SUCCESS;
            String msg = "OK";
            Object data = null;
            if (route.mAuth && r.mUser == null) {
                code = TOKEN_TIMEOUT;
                msg = "登录已失效，请重新登录";
            } else {
                try {
                    data = route.mHandler.handle(r);
                } catch (Fail f) {
                    code = f.mCode;
                    msg = f.getMessage();
                }
            }
            log(method + " " + path + " -> " + code + (code == SUCCESS ? "" : " " + msg));
            send(exchange, 200, "application/json", reply(code, msg, data));
        } catch (RuntimeException e) {
            log(method + " " + path + " -> 500 " + e);
            e.printStackTrace();
            send(exchange, 500, "application/json", reply(500, "服务器错误", null));
        }
    }

    /** The exact path first, else the longest "/"-ended path that starts the request's path. */
    private Route find(String method, String path) {
        Route found = null;
        for (Route route : mRoutes) {
            if (!route.mMethod.equals(method)) {
                continue;
            }
            if (route.mPath.equals(path)) {
                return route;
            }
            if (route.mPath.endsWith("/") && path.startsWith(route.mPath)
                    && (found == null || route.mPath.length() > found.mPath.length())) {
                found = route;
            }
        }
        return found;
    }

    private byte[] reply(int code, String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data == null ? JsonNull.INSTANCE : mGson.toJsonTree(data));
        return mGson.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
    }

    /** Keeps an uploaded file; answers the upload entity (name, context, type, thumbUrl, error). */
    JsonObject saveFile(Request.Part part, String type) {
        String filename = part.mFilename;
        int dot = filename.lastIndexOf('.');
        String name = UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? filename.substring(dot) : ".jpg");
        mFiles.put(name, part.mData);
        JsonObject saved = new JsonObject();
        saved.addProperty("name", name);
        saved.addProperty("context", FILES);
        saved.addProperty("type", type);
        saved.addProperty("thumbUrl", FILES + name);
        saved.addProperty("error", false);
        log("stored " + filename + " (" + part.mData.length + " bytes) as " + FILES + name);
        return saved;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] data = mFiles.get(name);
        if (data == null) {
            log("GET " + FILES + name + " -> 404");
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type != null && type.startsWith("image/") ? type : "image/jpeg", data);
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("image/") ? "" : "; charset=utf-8"));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void log(String line) {
        System.out.println("[backend] " + line);
    }
}
