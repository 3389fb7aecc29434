package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: serves every path of APIService, AuthAPIService and
 * GoodsAPIService, plus the password and pay hosts of HttpConfig, on one loopback port. Its state
 * is loaded from stubs/server/data.json on each start and kept in memory; the answers are computed
 * from that state and the requests.
 *
 * <pre>
 *   StubServer server = StubServer.start();   // 127.0.0.1, a free port
 *   String url = server.baseUrl();            // "http://127.0.0.1:PORT/"
 *   ...
 *   server.stop();
 * </pre>
 *
 * Every path except login, the update check, the package download and the pay pages needs the
 * token login issued (query parameter accessToken or cookie access_token); an unknown or absent
 * token is answered with code 0011111100000001.
 *
 * Test-only hooks: {@link #markPaid(String)} (payments never turn paid by themselves),
 * {@link #tokenFor(String)}, {@link #publishVersion(int, String, String, int)} and
 * {@link #pushDevices(String)}.
 */
public final class StubServer {
    private static final String DATA_PROPERTY = "stubserver.data";
    private static final String DEFAULT_DATA = "stubs/server/data.json";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Routes routes = new Routes();
    private final String baseUrl;
    private final boolean log = Boolean.getBoolean("stubserver.log");

    private StubServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store.baseUrl = baseUrl;
        new AuthApi(store).register(routes);
        new AppApi(store).register(routes);
        new GoodsApi(store).register(routes);
        new OrderApi(store).register(routes);
        new MoneyApi(store).register(routes);
        new RefundApi(store).register(routes);
        new BoardApi(store).register(routes);
        new StockApi(store).register(routes);
        new ReportApi(store).register(routes);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Starts a server on 127.0.0.1 at a free port with the data of stubs/server/data.json (found
     * from the working directory or its parents), or of the file named by the system property
     * stubserver.data.
     */
    public static StubServer start() {
        return start(defaultDataFile());
    }

    public static StubServer start(Path dataFile) {
        return start(dataFile, 0);
    }

    private static StubServer start(Path dataFile, int port) {
        try {
            ObjectNode root = (ObjectNode) Json.MAPPER.readTree(Files.readAllBytes(dataFile));
            return new StubServer(new Store(root), port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server can't start with " + dataFile, e);
        }
    }

    static Path defaultDataFile() {
        String prop = System.getProperty(DATA_PROPERTY);
        if (prop != null && !prop.isEmpty()) {
            return Paths.get(prop);
        }
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path candidate = d.resolve(DEFAULT_DATA);
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("no " + DEFAULT_DATA + " under " + dir + " or its parents; set -D" + DATA_PROPERTY);
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Test-only: the bank, Alipay or WeChat side reports a payment as paid (paymentState 2). The
     * paid amount (less the fee) is credited to the shop's balance. Accepts the payment's
     * paymentID/outTradeNo or payRefundKey/payOrderNo; false if unknown or already paid.
     */
    public boolean markPaid(String paymentId) {
        synchronized (store) {
            return MoneyApi.markPaid(store, paymentId);
        }
    }

    /** Test-only: a token for the account, as a login with its password would issue. */
    public String tokenFor(String mobile) {
        synchronized (store) {
            ObjectNode account = store.accountByMobile(mobile);
            if (account == null) {
                throw new IllegalArgumentException("no account " + mobile);
            }
            return store.issueToken(account);
        }
    }

    /** Test-only: publishes a newer app version (force 1 = the upgrade can't be skipped). */
    public void publishVersion(int versionCode, String versionName, String versionDesc, int force) {
        synchronized (store) {
            AppApi.publish(store, versionCode, versionName, versionDesc, force);
        }
    }

    /** Test-only: the push device ids bound to the account (insertDeviceUser, less deleteDeviceUser). */
    public List<String> pushDevices(String mobile) {
        synchronized (store) {
            long userID = Json.l(store.accountByMobile(mobile).get("user"), "id");
            List<String> out = new java.util.ArrayList<>();
            for (ObjectNode d : Json.objects(store.array("devices"))) {
                if (Json.l(d, "userID") == userID) {
                    out.add(Json.t(d, "deviceID"));
                }
            }
            return out;
        }
    }

    /** Runs the server alone: {@code java stubserver.StubServer [data.json] [port]}. */
    public static void main(String[] args) throws InterruptedException {
        Path data = args.length > 0 ? Paths.get(args[0]) : defaultDataFile();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StubServer server = start(data, port);
        System.out.println("stub server " + server.baseUrl() + " data " + data.toAbsolutePath());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Object answer;
        try {
            Req req = read(ex, path);
            Routes.Route route = routes.find(path);
            if (route == null) {
                route = routes.findPrefix(path);
            }
            if (route == null) {
                answer = Routes.fail("404", "没有这个接口：" + path, null);
            } else {
                synchronized (store) {
                    if (route.auth) {
                        req.account = store.accountForToken(req.token);
                    }
                    if (route.auth && req.account == null) {
                        answer = Routes.fail(Codes.TOKEN_EXPIRED, "当前登录信息失效，请重新登录", null);
                    } else {
                        try {
                            answer = route.handler.handle(req);
                        } catch (ApiError e) {
                            answer = Routes.fail(e.code, e.msg, e.data);
                        }
                    }
                }
            }
        } catch (IOException e) {
            answer = Routes.fail(Codes.FAIL, "请求格式错误：" + e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Routes.fail(Codes.FAIL, "服务异常：" + e, null);
        } catch (Exception e) {
            answer = Routes.fail(Codes.FAIL, "服务异常：" + e, null);
        }
        byte[] body;
        String type;
        if (answer instanceof Routes.Raw) {
            body = ((Routes.Raw) answer).body;
            type = ((Routes.Raw) answer).contentType;
        } else {
            body = Json.MAPPER.writeValueAsBytes(answer);
            type = "application/json; charset=UTF-8";
        }
        if (log) {
            System.err.println("[stubserver] " + ex.getRequestMethod() + " " + path + " -> "
                    + (answer instanceof JsonNode ? Json.s((JsonNode) answer, "code") : type));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // a HEAD answer tells the length of what GET sends, without the body (the app's download asks it)
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        ex.sendResponseHeaders(200, head || body.length == 0 ? -1 : body.length);
        if (body.length > 0 && !head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private static Req read(HttpExchange ex, String path) throws IOException {
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            raw = out.toByteArray();
        }
        Map<String, String> query = decode(ex.getRequestURI().getRawQuery());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new LinkedHashMap<>();
        JsonNode body = Json.obj();
        if (contentType != null && contentType.contains("application/x-www-form-urlencoded")) {
            form = decode(new String(raw, StandardCharsets.UTF_8));
        } else if (raw.length > 0 && !"GET".equals(ex.getRequestMethod())) {
            try {
                body = Json.parse(raw);
            } catch (IOException e) {
                // the pay pages receive plain form posts without a form content type
                form = decode(new String(raw, StandardCharsets.UTF_8));
            }
        }
        String token = query.get("accessToken");
        if (Json.empty(token)) {
            token = cookie(ex.getRequestHeaders().get("Cookie"), "access_token");
        }
        return new Req(ex.getRequestMethod(), path, query, form, body, token);
    }

    /** Query or form fields; for a repeated name the last non-empty value wins. */
    private static Map<String, String> decode(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return out;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = urlDecode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : urlDecode(pair.substring(eq + 1));
            if (!v.isEmpty() || !out.containsKey(k)) {
                out.put(k, v);
            }
        }
        return out;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String cookie(List<String> headers, String name) {
        if (headers == null) {
            return null;
        }
        for (String h : headers) {
            for (String part : h.split(";")) {
                String p = part.trim();
                if (p.startsWith(name + "=")) {
                    String v = p.substring(name.length() + 1);
                    if (!Json.empty(v)) {
                        return v;
                    }
                }
            }
        }
        return null;
    }
}
