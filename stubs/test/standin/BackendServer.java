/*
 * Fakes the app's backend in memory. The constructor loads the seed into maps and lists, dating
 * orders, notifications, referral shifts and transactions from the server's start time. listen()
 * serves them over HTTPS on loopback, and a local CONNECT proxy, set as the JVM's proxy, carries
 * the app's requests for the listed hosts there. handle() picks a branch by HTTP method and path.
 * The RPC paths go through rpcExchange and rpc, which run each call under the instance lock, so
 * RPC calls change the shared state one at a time. call() checks the client build, answers the
 * login-free methods, then finds the worker by access token before serving the rest.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's backend, which can't be had here: the JSON-RPC services at
 * https://backend.example:5001 (POST /rpc for the old flow, POST / for the new one), the version
 * check, the uploads and downloads (backend.example, files.example, api.example) and the metrics
 * and install reports at https://jobs.example, and Firebase's installations and Remote Config fetch
 * (answered with the values of stubs/remote-config.json, read at each fetch). State lives in
 * memory, seeded from stubs/standin-seed.json; codes and passwords that the real backend sends by SMS are written to
 * this server's log (standard output, lines starting with "[stand-in]").
 * <p>
 * The app keeps its hosts as written. start() points them at this machine for the running JVM:
 * the https.proxyHost/proxyPort settings send requests to a local CONNECT proxy that tunnels the
 * app's hosts to the HTTPS server here. Its certificate (stubs/standin.p12, made with keytool for
 * the names in HOSTS) is what the JVM trusts (javax.net.ssl.trustStore).
 */
public final class BackendServer {
    public static final String[] HOSTS = {"backend.example", "files.example", "api.example", "jobs.example",
            "firebaseinstallations.googleapis.com", "firebaseremoteconfig.googleapis.com"};
    private static final String SEED = "standin-seed.json";
    private static final String KEYSTORE = "standin.p12";
    private static final String REMOTE_CONFIG = "remote-config.json";
    private static BackendServer instance;
    private static final List<String> BANNED_FROM = Arrays.asList(
            "get_worker", "set_worker", "get_finance_details", "get_referrals", "get_referral_list");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final long startMillis = System.currentTimeMillis();

    final Map<Long, JsonObject> workers = new LinkedHashMap<>();
    final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    final Map<Long, JsonObject> worksites = new HashMap<>();
    final Map<Long, JsonObject> cities = new HashMap<>();
    final List<JsonObject> records = Collections.synchronizedList(new ArrayList<>());
    final List<JsonObject> notifications = Collections.synchronizedList(new ArrayList<>());
    final List<JsonObject> referrals = Collections.synchronizedList(new ArrayList<>());
    final List<JsonObject> transactions = Collections.synchronizedList(new ArrayList<>());
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final List<JsonObject> metrics = Collections.synchronizedList(new ArrayList<>());
    final List<JsonObject> installs = Collections.synchronizedList(new ArrayList<>());
    final Map<String, JsonElement> lastParams = new ConcurrentHashMap<>();          // ["new "]method -> its last params
    final Map<String, String> remoteConfig = new ConcurrentHashMap<>();              // entries set over remote-config.json
    volatile java.util.concurrent.CountDownLatch ordersHeld;                         // get_orders waits on it while set
    private final Map<String, long[]> accessTokens = new ConcurrentHashMap<>();   // token -> {worker, expiry}
    private final Map<String, Long> refreshTokens = new ConcurrentHashMap<>();    // token -> worker
    final Map<Long, String[]> loginChanges = new ConcurrentHashMap<>();   // worker -> {phone, code}
    private final Map<String, Long> passwordSent = new ConcurrentHashMap<>();     // phone -> time
    private volatile int minClient;
    private volatile List<String> retiredPaths = Collections.emptyList();
    private long nextId = 5000;

    private HttpsServer https;
    private ServerSocket proxy;

    /** Starts the one server of this JVM (once) and points the app's hosts at it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
                instance.listen();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in backend did not start", e);
            }
        } else {
            // each Robolectric sandbox (a test class with its own config) has its own copy of this
            // class and server: the hosts go to the copy of the test that runs now
            instance.pointHostsHere();
        }
        return instance;
    }

    private BackendServer() throws IOException {
        File file = stubsFile(SEED);
        seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        minClient = seed.get("min_client").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("cities")) cities.put(id(e), e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("worksites")) worksites.put(id(e), e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("workers")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            if (!w.has("files")) w.add("files", new JsonArray());
            if (w.has("ban")) {
                JsonObject ban = w.getAsJsonObject("ban");
                ban.addProperty("until", startMillis + ban.get("days").getAsLong() * 86_400_000L);
            }
            workers.put(id(w), w);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("date", iso(dayAt(o.get("day").getAsInt(), o.get("time").getAsString())));
            if (!o.has("files")) o.add("files", new JsonArray());
            orders.put(id(o), o);
        }
        for (JsonElement e : seed.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("id", nextId++);
            r.addProperty("record_version", 1);
            records.add(r);
        }
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("date", iso(dayAt(n.get("day").getAsInt(), n.get("time").getAsString())));
            notifications.add(n);
        }
        for (JsonElement e : seed.getAsJsonArray("referrals")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            if (r.has("work_shifts")) {
                JsonArray shifts = new JsonArray();
                for (JsonElement s : r.getAsJsonArray("work_shifts")) {
                    JsonObject shift = new JsonObject();
                    shift.addProperty("date", iso(dayAt(s.getAsJsonObject().get("day").getAsInt(), "09:00")));
                    shifts.add(shift);
                }
                r.add("work_shifts", shifts);
            }
            referrals.add(r);
        }
        for (JsonElement e : seed.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("date", iso(dayAt(t.get("day").getAsInt(), "12:00")));
            transactions.add(t);
        }
    }

    // ---- controls for the run set-up and the tests --------------------------------------------

    /** Every access token issued so far stops being valid, as when it expires. */
    public void expireAccessTokens() {
        for (long[] session : accessTokens.values()) session[1] = 0;
    }

    /** Clients below this build number are refused with "Wrong client" (code 452). */
    public void setMinClient(int build) {
        minClient = build;
    }

    /** Paths that this server, as after an update, no longer serves: they answer 404 (none given: all served). */
    public void retirePaths(String... paths) {
        retiredPaths = Arrays.asList(paths);
    }

    public static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    // ---- transport ----------------------------------------------------------------------------

    private void listen() throws Exception {
        char[] pass = "standin".toCharArray();
        File store = stubsFile(KEYSTORE);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS engine sets itself up now, before Robolectric puts Conscrypt first among the
        // providers (the engine can't start with Conscrypt's EC parameters).
        ssl.createSSLEngine();
        // Clients made from now on trust this certificate; a run that makes its clients earlier
        // passes the same three properties to the JVM
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();

        proxy = new ServerSocket(0, 50, loopback);
        Thread acceptor = new Thread(this::acceptTunnels, "stand-in proxy");
        acceptor.setDaemon(true);
        acceptor.start();

        pointHostsHere();
        log("serving " + String.join(", ", HOSTS) + " on " + loopback.getHostAddress() + ":" + https.getAddress().getPort()
                + " (proxy port " + proxy.getLocalPort() + ")");
    }

    /**
     * The JVM's default ProxySelector reads these on each connection, also for clients made before
     * this start; the proxy tunnels only the app's hosts.
     */
    private void pointHostsHere() {
        for (String scheme : new String[]{"https", "http"}) {
            System.setProperty(scheme + ".proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
            System.setProperty(scheme + ".proxyPort", String.valueOf(proxy.getLocalPort()));
        }
    }

    /** A CONNECT tunnel for the app's hosts, to the HTTPS server of this class. */
    private void acceptTunnels() {
        while (true) {
            try {
                Socket client = proxy.accept();
                Thread t = new Thread(() -> tunnel(client), "stand-in tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String request = readHead(in);
            String[] first = request.split("\r\n")[0].split(" ");
            // Unlike a full HTTP proxy, the port named in the CONNECT line is dropped, and every
            // known host is tunnelled to this one HTTPS server, so any port of those hosts reaches
            // the same handler.
            String host = first.length > 1 ? first[1].split(":")[0] : "";
            boolean known = false;
            for (String h : HOSTS) known |= h.equalsIgnoreCase(host);
            OutputStream out = c.getOutputStream();
            // Any request that is not CONNECT gets 403, including a plain-HTTP request with an
            // absolute URI that a full forward proxy would relay, as does a CONNECT to a host
            // outside HOSTS.
            if (!"CONNECT".equals(first[0]) || !known) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Thread up = new Thread(() -> pipe(in, server), "stand-in tunnel up");
                up.setDaemon(true);
                up.start();
                pipe(server.getInputStream(), c);
            }
        } catch (IOException ignored) {
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) != -1) {
            sb.append((char) b);
            if (sb.length() >= 4 && sb.substring(sb.length() - 4).equals("\r\n\r\n")) break;
        }
        return sb.toString();
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    // ---- HTTP endpoints -----------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (retiredPaths.contains(path)) {
                send(ex, 404, "{}");
            } else if ("POST".equals(method) && ("/rpc".equals(path) || "/".equals(path))) {
                rpcExchange(ex, "/".equals(path), body);
            } else if ("GET".equals(method) && "/api/v1/version".equals(path)) {
                try {
                    checkClient(ex.getRequestHeaders().getFirst("Sl-client"));
                } catch (RpcError e) {
                    send(ex, 452, "{}");
                    return;
                }
                send(ex, 200, gson.toJson(seed.get("api_version")));
            } else if ("POST".equals(method) && path.startsWith("/api/v1/upload")) {
                Long worker = bearer(ex);
                if (worker == null) {
                    send(ex, 401, "{}");
                    return;
                }
                Map<String, Object[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                Object[] file = parts.get("file");
                String name = (String) file[0];
                if (path.endsWith("/timesheets")) {
                    attach(orders.get(Long.parseLong(new String((byte[]) parts.get("order")[1], StandardCharsets.UTF_8).trim())), name, (byte[]) file[1]);
                } else {
                    attach(workers.get(worker), name, (byte[]) file[1]);
                }
                send(ex, 200, "{}");
            } else if ("POST".equals(method) && "/upload".equals(path)) {
                Long worker = session(query.get("token"));
                if (worker == null) {
                    send(ex, 401, "{}");
                    return;
                }
                if ("timesheet".equals(query.get("type")) && query.get("order_id") != null) {
                    attach(orders.get(Long.parseLong(query.get("order_id"))), query.get("name"), body);
                } else {
                    attach(workers.get(worker), query.get("name"), body);
                }
                send(ex, 200, "{}");
            } else if ("GET".equals(method) && path.endsWith("/download")) {
                byte[] bytes = files.get(String.valueOf(query.get("id")));
                if (bytes == null) {
                    send(ex, 404, "{}");
                } else {
                    ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    ex.sendResponseHeaders(200, bytes.length);
                    ex.getResponseBody().write(bytes);
                    ex.close();
                }
            } else if ("POST".equals(method) && "/android/metrics.php".equals(path)) {
                metrics.add(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                send(ex, 200, "{}");
            } else if ("POST".equals(method) && "/android/install".equals(path)) {
                installs.add(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                send(ex, 200, "{}");
            } else if ("POST".equals(method) && path.matches("/v1/projects/[^/]+/installations")) {
                // Firebase installations: the app's new installation id gets its auth token.
                if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                    body = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
                }
                // Only the create call of the Firebase installations service is imitated. The API
                // key header and the app id in the body are never checked. The token-refresh path
                // under an installation (…/authTokens:generate) falls to the 404 at the end of
                // handle, where the Firebase service would issue a new auth token.
                String fid = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("fid").getAsString();
                JsonObject installation = new JsonObject();
                installation.addProperty("name", path.substring("/v1/".length()) + "/" + fid);
                installation.addProperty("fid", fid);
                installation.addProperty("refreshToken", token());
                JsonObject authToken = new JsonObject();
                authToken.addProperty("token", token());
                authToken.addProperty("expiresIn", "604800s");
                installation.add("authToken", authToken);
                send(ex, 200, gson.toJson(installation));
            } else if ("POST".equals(method) && path.endsWith("/namespaces/firebase:fetch")) {
                // Remote Config: the settings file's entries, state UPDATE, tagged by their content.
                JsonObject entries = JsonParser.parseString(new String(Files.readAllBytes(stubsFile(REMOTE_CONFIG).toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                // Firebase evaluates Remote Config conditions per app instance on the server. Here
                // the file's entries go out as written, with the remoteConfig map laid over them,
                // and the request body the SDK sends is not read.
                remoteConfig.forEach((key, value) -> entries.getAsJsonObject("entries").addProperty(key, value));
                String config = gson.toJson(entries);
                ex.getResponseHeaders().set("ETag", Integer.toHexString(config.hashCode()));
                send(ex, 200, config);
            } else {
                send(ex, 404, "{}");
            }
        } catch (RuntimeException e) {
            log("failed: " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "{}");
        }
    }

    private void attach(JsonObject owner, String name, byte[] bytes) {
        String fileId = "f" + nextId();
        files.put(fileId, bytes);
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("id", fileId);
        synchronized (this) {
            owner.getAsJsonArray("files").add(f);
        }
        log("stored file " + fileId + " (" + name + ", " + bytes.length + " bytes)");
    }

    private void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Long bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? session(auth.substring(7)) : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** name -> {file name or null, bytes} of a multipart/form-data body */
    private static Map<String, Object[]> multipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, Object[]> parts = new HashMap<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name != null) parts.put(name, new Object[]{attr(head, "filename"), content.getBytes(StandardCharsets.ISO_8859_1)});
        }
        return parts;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    // ---- JSON-RPC -----------------------------------------------------------------------------

    /** An RPC error; code 401 on a single call becomes HTTP 401. */
    static final class RpcError extends RuntimeException {
        final int code;
        final JsonElement data;

        RpcError(int code, String message) {
            this(code, message, null);
        }

        RpcError(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private void rpcExchange(HttpExchange ex, boolean newFlow, byte[] body) throws IOException {
        // A body that is not JSON makes the parser throw a runtime exception, which handle turns
        // into HTTP 500 with "{}", not the JSON-RPC 2.0 error -32700 (Parse error) in a JSON
        // answer.
        JsonElement request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (request.isJsonArray()) {
            JsonArray answers = new JsonArray();
            // Every batch item gets an answer, including a notification without an id (answered
            // with a null id), which JSON-RPC 2.0 leaves unanswered. An item that fails with
            // anything but RpcError ends the whole exchange in HTTP 500, with no per-item results.
            for (JsonElement item : request.getAsJsonArray()) answers.add(rpc(item.getAsJsonObject(), newFlow));
            send(ex, 200, gson.toJson(answers));
            return;
        }
        JsonObject answer = rpc(request.getAsJsonObject(), newFlow);
        boolean unauthorized = answer.has("error") && answer.getAsJsonObject("error").get("code").getAsInt() == 401;
        send(ex, unauthorized ? 401 : 200, gson.toJson(answer));
    }

    private JsonObject rpc(JsonObject request, boolean newFlow) {
        JsonObject answer = new JsonObject();
        answer.addProperty("jsonrpc", "2.0");
        answer.add("id", request.get("id"));
        String method = request.get("method").getAsString();
        try {
            JsonElement result;
            java.util.concurrent.CountDownLatch held = ordersHeld;
            if (held != null && method.equals("get_orders")) held.await();
            synchronized (this) {
                result = call(method, request.get("params"), newFlow);
            }
            answer.add("result", result);
        } catch (RpcError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            if (e.data != null) error.add("data", e.data);
            answer.add("error", error);
            log(method + " -> error " + e.code + " " + e.getMessage());
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    private JsonElement call(String method, JsonElement params, boolean newFlow) {
        // A request with no params makes this put throw, since ConcurrentHashMap takes no null
        // value. Arguments of the wrong shape further on also throw. Both end in HTTP 500, not the
        // JSON-RPC error -32602 (Invalid params).
        lastParams.put(newFlow ? "new " + method : method, params);
        JsonArray args = params.isJsonArray() ? params.getAsJsonArray() : new JsonArray();
        JsonObject ctx = params.isJsonObject() ? params.getAsJsonObject().getAsJsonObject("context") : context(args);
        if (ctx != null && ctx.has("client")) checkClient(ctx.get("client").getAsString());
        switch (method) {
            case "login": return login(args.get(0).getAsJsonObject());
            case "refresh_token": return refresh(args.get(0));
            case "get_password": return sendPassword(args.get(0).getAsString(), args.get(1).getAsString(), false);
            case "get_password_or_registrate": {
                JsonObject p = args.get(0).getAsJsonObject();
                return sendPassword(p.get("phone_number").getAsString(), p.get("voice_or_text").getAsString(), true);
            }
            case "get_version": return seed.get("server_version");
            default:
                break;
        }
        JsonObject worker = auth(ctx);
        long wid = id(worker);
        // A banned worker gets the ban instead of his data, finances and referrals (orders: getOrders)
        if (banned(worker) && BANNED_FROM.contains(method)) throw banError(worker);
        JsonObject arg = args.size() > 1 && args.get(0).isJsonObject() ? args.get(0).getAsJsonObject() : null;
        switch (method) {
            case "get_worker": return workerJson(worker, newFlow);
            case "set_worker": return setWorker(worker, args.get(0).getAsJsonObject(), newFlow);
            case "set_login": return setLogin(worker, args.get(0).getAsString());
            case "verify_login": return verifyLogin(worker, arg);
            case "get_orders": return getOrders(worker, arg, newFlow);
            case "get_order": return orderJson(order(args.get(0).getAsLong()), worker, newFlow, null);
            case "get_recommended_orders": {
                JsonObject r = new JsonObject();
                r.add("same_worksite", sameWorksite(worker, args.get(0).getAsLong(), false));
                return r;
            }
            case "get_orders_on_the_same_worksite": return sameWorksite(worker, args.get(0).getAsLong(), true);
            case "get_record_list": return recordList(wid, arg);
            case "set_order_record": return setOrderRecord(worker, arg, newFlow);
            case "get_notification_list": return page(own(notifications, wid, true), arg);
            case "set_notification": {
                JsonObject n = notification(wid, arg.get("id").getAsLong());
                n.addProperty("is_read", arg.get("is_read").getAsBoolean());
                return strip(n);
            }
            case "get_notification": return strip(notification(wid, args.get(0).getAsLong()));
            case "get_number_of_unread_notification": {
                int unread = 0;
                for (JsonObject n : own(notifications, wid, false)) if (!n.get("is_read").getAsBoolean()) unread++;
                return gson.toJsonTree(unread);
            }
            case "get_finance_details": return finance(wid);
            case "get_referrals":
            case "get_referral_list": return page(own(referrals, wid, false), arg);
            case "set_referral": return arg.has("verification_code") && arg.has("id") && !arg.get("id").isJsonNull()
                    ? verifyReferral(wid, arg.get("id").getAsLong(), arg.get("verification_code").getAsString(), newFlow)
                    : createReferral(wid, arg, newFlow);
            case "create_referral": return createReferral(wid, arg, newFlow);
            case "get_referral": return strip(referral(wid, args.get(0).getAsLong()));
            case "verify_referral_code": return verifyReferral(wid, arg.get("referral_id").getAsLong(), arg.get("verification_code").getAsString(), newFlow);
            case "set_ban": return setBan(worker, arg);
            case "set_current_location": {
                JsonObject location = arg.getAsJsonObject("location");
                worker.add("location", location);
                // The app reads this answer as RpcResponse<Unit>: a result with no value
                return JsonNull.INSTANCE;
            }
            default:
                throw new RpcError(-32601, "Method not found");
        }
    }

    private static JsonObject context(JsonArray args) {
        if (args.size() == 0) return null;
        JsonElement last = args.get(args.size() - 1);
        return last.isJsonObject() && last.getAsJsonObject().has("client") ? last.getAsJsonObject() : null;
    }

    private void checkClient(String client) {
        int build;
        try {
            build = Integer.parseInt(client.substring(client.lastIndexOf('/') + 1));
        } catch (RuntimeException e) {
            build = 0;
        }
        if (build < minClient) throw new RpcError(452, "Wrong client");
    }

    private JsonObject auth(JsonObject ctx) {
        Long worker = ctx != null && ctx.has("token") && !ctx.get("token").isJsonNull() ? session(ctx.get("token").getAsString()) : null;
        if (worker == null) throw new RpcError(401, "Unauthorized");
        return workers.get(worker);
    }

    private Long session(String token) {
        long[] s = token == null ? null : accessTokens.get(token);
        return s != null && s[1] > System.currentTimeMillis() ? s[0] : null;
    }

    private JsonObject tokens(long worker) {
        String access = token();
        String refresh = token();
        accessTokens.put(access, new long[]{worker, System.currentTimeMillis() + seed.get("token_ttl_seconds").getAsLong() * 1000});
        refreshTokens.put(refresh, worker);
        JsonObject login = new JsonObject();
        login.addProperty("access_token", access);
        login.addProperty("refresh_token", refresh);
        return login;
    }

    private String token() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private JsonElement login(JsonObject p) {
        JsonObject w = byPhone(p.get("username").getAsString());
        if (w == null || !w.get("password").getAsString().equals(p.get("password").getAsString())) {
            throw new RpcError(403, "Wrong login or password");
        }
        return tokens(id(w));
    }

    private JsonElement refresh(JsonElement p) {
        String token = p.isJsonObject() ? p.getAsJsonObject().get("refresh_token").getAsString() : p.getAsString();
        Long worker = refreshTokens.remove(token);
        if (worker == null) throw new RpcError(403, "Refresh token is not valid");
        return tokens(worker);
    }

    private JsonElement sendPassword(String phone, String how, boolean register) {
        JsonObject w = byPhone(phone);
        if (w == null && !register) throw new RpcError(404, "Worker is not found");
        Long sent = passwordSent.get(phone);
        if (sent != null && System.currentTimeMillis() - sent < 60_000) throw new RpcError(400, "Password is already sended");
        if (w == null) {
            w = new JsonObject();
            w.addProperty("id", nextId());
            w.addProperty("phone", phone);
            w.addProperty("restriction", "unknown_worker");
            w.addProperty("balance", 0.0);
            w.addProperty("city", cities.keySet().iterator().next());
            w.add("passport", new JsonObject());
            w.add("files", new JsonArray());
            workers.put(id(w), w);
        }
        String password = String.valueOf(10000 + random.nextInt(90000));
        w.addProperty("password", password);
        passwordSent.put(phone, System.currentTimeMillis());
        log("password for " + phone + " (" + how + "): " + password);
        return gson.toJsonTree(true);
    }

    // ---- worker -------------------------------------------------------------------------------

    private JsonElement workerJson(JsonObject w, boolean newFlow) {
        JsonObject city = cities.get(w.get("city").getAsLong());
        JsonObject p = w.getAsJsonObject("passport");
        JsonObject j = new JsonObject();
        j.addProperty("id", id(w));
        for (String k : new String[]{"name", "surname", "patronymic"}) j.addProperty(k, str(w, k));
        j.addProperty("login", str(w, "phone"));
        j.addProperty("citizenship", str(w, "citizenship"));
        j.addProperty("restriction", str(w, "restriction"));
        j.add("files", w.getAsJsonArray("files"));
        if (newFlow) {
            for (String k : new String[]{"date_of_issue", "issued_by", "department_code", "birthday", "birthplace", "registration_address"}) {
                j.addProperty(k, p.has(k) ? p.get(k).getAsString() : null);
            }
            j.addProperty("passport_series", p.has("series") ? p.get("series").getAsString() : null);
            j.addProperty("passport_number", p.has("number") ? p.get("number").getAsString() : null);
            j.addProperty("sex", str(w, "sex"));
            j.addProperty("inn", str(w, "inn"));
            JsonArray cards = new JsonArray();
            if (!str(w, "card_number").isEmpty()) {
                JsonObject card = new JsonObject();
                card.addProperty("id", 1);
                card.addProperty("number", str(w, "card_number"));
                card.addProperty("is_main", true);
                cards.add(card);
            }
            j.add("bank_cards", cards);
            JsonObject c = new JsonObject();
            c.addProperty("id", city.get("id").getAsLong());
            c.addProperty("view", city.get("name").getAsString());
            j.add("city", c);
            j.addProperty("work_area", (String) null);
        } else {
            j.addProperty("balance", w.get("balance").getAsDouble());
            JsonObject passport = new JsonObject();
            for (String k : new String[]{"series", "number", "date_of_issue", "issued_by", "department_code", "birthday", "birthplace", "registration_address"}) {
                // an unknown date goes as the contract's empty date
                passport.addProperty(k, p.has(k) ? p.get(k).getAsString() : k.equals("birthday") || k.equals("date_of_issue") ? "0001-01-01" : "");
            }
            passport.addProperty("sex", str(w, "sex").isEmpty() ? "male" : str(w, "sex"));
            j.add("passport", passport);
            JsonObject requisites = new JsonObject();
            requisites.addProperty("inn", str(w, "inn"));
            requisites.addProperty("card_number", str(w, "card_number"));
            j.add("requisites", requisites);
            JsonObject c = new JsonObject();
            c.addProperty("id", city.get("code").getAsString());
            c.addProperty("name", city.get("name").getAsString());
            JsonObject location = new JsonObject();
            location.add("latitude", city.get("latitude"));
            location.add("longitude", city.get("longitude"));
            location.add("address", city.get("address"));
            c.add("default_location", location);
            j.add("city", c);
        }
        return j;
    }

    private JsonElement setWorker(JsonObject w, JsonObject in, boolean newFlow) {
        JsonObject passport = new JsonObject();
        String card;
        String inn;
        if (newFlow) {
            for (String k : new String[]{"date_of_issue", "issued_by", "department_code", "birthday", "birthplace", "registration_address"}) {
                if (in.has(k) && !in.get(k).isJsonNull()) passport.add(k, in.get(k));
            }
            if (in.has("passport_series") && !in.get("passport_series").isJsonNull()) passport.add("series", in.get("passport_series"));
            if (in.has("passport_number") && !in.get("passport_number").isJsonNull()) passport.add("number", in.get("passport_number"));
            card = in.has("bank_cards") && in.getAsJsonArray("bank_cards").size() > 0
                    ? in.getAsJsonArray("bank_cards").get(0).getAsJsonObject().get("number").getAsString() : null;
            inn = in.has("inn") && !in.get("inn").isJsonNull() ? in.get("inn").getAsString() : null;
            if (in.has("sex") && !in.get("sex").isJsonNull()) w.add("sex", in.get("sex"));
            if (in.has("city") && in.get("city").isJsonPrimitive() && cities.containsKey(in.get("city").getAsLong())) w.add("city", in.get("city"));
        } else {
            JsonObject p = in.has("passport") && in.get("passport").isJsonObject() ? in.getAsJsonObject("passport") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                if (!e.getValue().isJsonNull() && !"sex".equals(e.getKey())) passport.add(e.getKey(), e.getValue());
            }
            if (p.has("sex") && !p.get("sex").isJsonNull()) w.add("sex", p.get("sex"));
            JsonObject r = in.has("requisites") && in.get("requisites").isJsonObject() ? in.getAsJsonObject("requisites") : new JsonObject();
            card = r.has("card_number") && !r.get("card_number").isJsonNull() ? r.get("card_number").getAsString() : null;
            inn = r.has("inn") && !r.get("inn").isJsonNull() ? r.get("inn").getAsString() : null;
            if (in.has("city") && in.get("city").isJsonObject()) {
                String code = in.getAsJsonObject("city").get("id").getAsString();
                for (JsonObject c : cities.values()) if (c.get("code").getAsString().equals(code)) w.add("city", c.get("id"));
            }
        }
        if (card != null && !card.isEmpty() && !luhn(card)) throw new RpcError(400, "Validation error");
        JsonObject old = w.getAsJsonObject("passport");
        if ("full_access".equals(str(w, "restriction"))) {
            for (Map.Entry<String, JsonElement> e : passport.entrySet()) {
                if (old.has(e.getKey()) && !old.get(e.getKey()).equals(e.getValue())) throw new RpcError(403, "Data editing is prohibited");
            }
        }
        for (Map.Entry<String, JsonElement> e : passport.entrySet()) old.add(e.getKey(), e.getValue());
        for (String k : new String[]{"name", "surname", "patronymic", "citizenship"}) {
            if (in.has(k) && !in.get(k).isJsonNull()) w.add(k, in.get(k));
        }
        if (card != null) w.addProperty("card_number", card);
        if (inn != null) w.addProperty("inn", inn);
        if ("unknown_worker".equals(str(w, "restriction")) && !str(w, "name").isEmpty() && !str(w, "surname").isEmpty()
                && old.has("series") && old.has("number")) {
            w.addProperty("restriction", "unverified");
        }
        return workerJson(w, newFlow);
    }

    private static boolean luhn(String card) {
        if (!card.matches("[2-6]\\d{15,18}")) return false;   // issuers of payment cards: Mir, Amex/JCB, Visa, Mastercard, Maestro/UnionPay
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private JsonElement setLogin(JsonObject w, String phone) {
        if (byPhone(phone) != null) throw new RpcError(409, "Login is already used");
        String code = String.valueOf(1000 + random.nextInt(9000));
        loginChanges.put(id(w), new String[]{phone, code});
        log("code for " + phone + ": " + code);
        return gson.toJsonTree(true);
    }

    private JsonElement verifyLogin(JsonObject w, JsonObject p) {
        String[] change = loginChanges.get(id(w));
        if (change == null || !change[0].equals(p.get("login").getAsString()) || !change[1].equals(p.get("code").getAsString())) {
            throw new RpcError(400, "Login and code not found");
        }
        loginChanges.remove(id(w));
        w.addProperty("phone", change[0]);
        return gson.toJsonTree(true);
    }

    private JsonObject byPhone(String phone) {
        // The app sends the phone as typed in its mask (+7...); the digits decide
        for (JsonObject w : workers.values()) if (phone.replaceAll("\\D", "").equals(str(w, "phone").replaceAll("\\D", ""))) return w;
        return null;
    }

    // ---- orders -------------------------------------------------------------------------------

    private JsonObject order(long id) {
        JsonObject o = orders.get(id);
        if (o == null) throw new RpcError(404, "Order is not found");
        return o;
    }

    private JsonObject record(long worker, long order) {
        synchronized (records) {
            for (JsonObject r : records) {
                if (r.get("worker").getAsLong() == worker && r.get("order").getAsLong() == order) return r;
            }
        }
        return null;
    }

    private boolean signedUp(long worker, long order) {
        JsonObject r = record(worker, order);
        return r != null && "sign_up".equals(str(r, "status"));
    }

    private String category(JsonObject w, JsonObject o) {
        JsonObject r = record(id(w), id(o));
        if (r == null) return "new";
        if ("refused".equals(str(r, "status"))) return "cancelled";
        if (r.has("truancy")) return "denied";
        return r.has("completed") ? "completed" : "current";
    }

    private String unavailability(JsonObject w, JsonObject o, boolean newFlow) {
        if (signedUp(id(w), id(o))) return null;
        if (banned(w)) return "Worker is banned";
        if ("unknown_worker".equals(str(w, "restriction"))) return "Worker data not filled";
        if ("unverified".equals(str(w, "restriction"))) return "Worker data not confirmed";
        if (!sexAllowed(w, o)) return "Work on this order is prohibited due to sex";
        if (o.get("vacancies").getAsInt() <= 0) return "Order hasn't vacant positions";
        return null;
    }

    private static boolean sexAllowed(JsonObject w, JsonObject o) {
        String tags = o.getAsJsonArray("tags").toString();
        String sex = str(w, "sex");
        return !(tags.contains("\"for_male\"") && "female".equals(sex) || tags.contains("\"for_female\"") && "male".equals(sex));
    }

    private JsonElement getOrders(JsonObject w, JsonObject p, boolean newFlow) {
        JsonObject f = p.getAsJsonObject("filter");
        String category = f.get("category_for_worker").getAsString();
        if (banned(w) && !"completed".equals(category)) throw banError(w);
        long now = System.currentTimeMillis();
        Long from = f.has("date_from") && !f.get("date_from").isJsonNull() ? parse(f.get("date_from").getAsString()) : null;
        Long to = f.has("date_to") && !f.get("date_to").isJsonNull() ? parse(f.get("date_to").getAsString()) : null;
        double[] here = null;
        Double radius = null;
        if ("near".equals(category)) {
            JsonObject loc = w.has("location") ? w.getAsJsonObject("location") : null;
            if (loc == null) throw new RpcError(400, "Near orders is unavailable");
            here = new double[]{loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble()};
            radius = f.get("distance").getAsDouble();
        } else if (f.has("location") && !f.get("location").isJsonNull()) {
            JsonObject loc = f.getAsJsonObject("location");
            here = new double[]{loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble()};
            radius = loc.get("distance").getAsDouble() * 1000;
        }
        List<JsonObject> found = new ArrayList<>();
        Map<Long, Double> distances = new HashMap<>();
        for (JsonObject o : orders.values()) {
            long date = parse(o.get("date").getAsString());
            if (from != null && date < from || to != null && date > to) continue;
            String c = category(w, o);
            boolean keep;
            switch (category) {
                case "new":
                case "near":
                    keep = "new".equals(c) && date > now;
                    break;
                case "current":
                    keep = "current".equals(c) && date > now - 86_400_000L && date < now + 86_400_000L;
                    break;
                case "reserved":
                    keep = "current".equals(c) && date > now;
                    break;
                case "completed":
                    keep = "completed".equals(c) || "denied".equals(c);
                    break;
                default:
                    keep = false;
            }
            if (!keep) continue;
            if (f.has("tags") && f.get("tags").isJsonArray()) {
                boolean all = true;
                for (JsonElement t : f.getAsJsonArray("tags")) all &= o.getAsJsonArray("tags").contains(t);
                if (!all) continue;
            }
            if (f.has("from_min_wage") && !f.get("from_min_wage").isJsonNull()
                    && o.get("rate").getAsDouble() < f.get("from_min_wage").getAsDouble()) continue;
            if (f.has("max_hours_from") && !f.get("max_hours_from").isJsonNull() && f.get("max_hours_from").getAsInt() > 0
                    && o.getAsJsonArray("hours").get(0).getAsInt() > f.get("max_hours_from").getAsInt()) continue;
            if (here != null) {
                JsonObject site = worksites.get(o.get("worksite").getAsLong());
                double d = meters(here[0], here[1], site.get("latitude").getAsDouble(), site.get("longitude").getAsDouble());
                if (d > radius) continue;
                distances.put(id(o), d);
            }
            found.add(o);
        }
        JsonObject pagination = p.getAsJsonObject("pagination");
        boolean desc = "desc".equals(str(pagination, "sorting"));
        found.sort((a, b) -> (desc ? -1 : 1) * a.get("date").getAsString().compareTo(b.get("date").getAsString()));
        int offset = pagination.get("offset").getAsInt();
        int limit = pagination.get("limit").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            page.add(orderJson(found.get(i), w, newFlow, distances.get(id(found.get(i)))));
        }
        JsonObject list = new JsonObject();
        list.add("pagination", pagination);
        list.add("page", page);
        return list;
    }

    private JsonArray sameWorksite(JsonObject w, long orderId, boolean newFlow) {
        JsonObject base = order(orderId);
        JsonArray list = new JsonArray();
        for (JsonObject o : orders.values()) {
            if (id(o) != orderId && o.get("worksite").equals(base.get("worksite")) && "new".equals(category(w, o))
                    && parse(o.get("date").getAsString()) > System.currentTimeMillis()) {
                list.add(orderJson(o, w, newFlow, null));
            }
        }
        return list;
    }

    private JsonObject orderJson(JsonObject o, JsonObject w, boolean newFlow, Double distance) {
        JsonObject site = worksites.get(o.get("worksite").getAsLong());
        JsonObject r = record(id(w), id(o));
        double rate = r != null && r.has("rate") ? r.get("rate").getAsDouble() : o.get("rate").getAsDouble();
        JsonArray hours = o.getAsJsonArray("hours");
        JsonArray wage = new JsonArray();
        for (JsonElement h : hours) wage.add(rate * h.getAsInt());
        JsonObject j = new JsonObject();
        j.add("id", o.get("id"));
        j.add("date", o.get("date"));
        j.add("description", o.get("description"));
        j.add("working_hours", hours);
        j.add("wage", wage);
        j.add("requirements", o.get("requirements"));
        j.add("contacts", o.get("contacts"));
        j.add("files", o.getAsJsonArray("files"));
        j.add("tags", o.get("tags"));
        if (distance != null) j.addProperty("distance", distance.floatValue());
        JsonArray workersOn = new JsonArray();
        synchronized (records) {
            for (JsonObject rec : records) {
                if (rec.get("order").getAsLong() == id(o) && "sign_up".equals(str(rec, "status"))) {
                    JsonObject other = workers.get(rec.get("worker").getAsLong());
                    JsonObject one = new JsonObject();
                    one.addProperty("name", str(other, "name"));
                    one.addProperty("surname", str(other, "surname"));
                    workersOn.add(one);
                }
            }
        }
        j.add("records", workersOn);
        JsonObject data = new JsonObject();
        JsonArray compensation = r != null && r.has("compensation") ? r.getAsJsonArray("compensation") : pair(0.0, "");
        JsonArray penalty = r != null && r.has("penalty") ? r.getAsJsonArray("penalty") : pair(0.0, "");
        data.add("compensation", compensation);
        data.add("penalty", penalty);
        data.addProperty("unavailability_reason", unavailability(w, o, newFlow));
        data.addProperty("is_available_for_cancellation", r != null && !r.has("completed") && parse(o.get("date").getAsString()) > System.currentTimeMillis());
        data.addProperty("category", category(w, o));
        data.addProperty("working_hours", r != null && r.has("worked_hours") ? r.get("worked_hours").getAsDouble() : hours.get(0).getAsDouble());
        data.addProperty("actual_wage", r != null && r.has("actual_wage") ? r.get("actual_wage").getAsDouble() : 0.0);
        if (newFlow) {
            JsonObject ws = new JsonObject();
            ws.add("id", site.get("id"));
            JsonObject wd = new JsonObject();
            wd.add("name", site.get("name"));
            wd.add("location", point(site));
            if (site.has("station")) {
                JsonObject st = site.getAsJsonObject("station");
                JsonObject station = new JsonObject();
                station.add("id", st.get("id"));
                station.add("view", st.get("name"));
                JsonObject sd = new JsonObject();
                sd.add("line_number", st.get("line_number"));
                station.add("data", sd);
                wd.add("station", station);
            }
            wd.add("comment", site.get("comment"));
            ws.add("data", wd);
            j.add("worksite", ws);
            j.add("rate", o.get("rate"));
            if (r != null) data.addProperty("record_version", r.get("record_version").getAsInt());
            if (r != null && r.has("rate")) data.add("rate", r.get("rate"));
            JsonObject customer = new JsonObject();
            customer.add("id", o.getAsJsonObject("customer").get("id"));
            customer.add("view", o.getAsJsonObject("customer").get("name"));
            j.add("customer", customer);
            j.add("short_description", o.get("short_description"));
            j.add("transfer_for_worker", o.has("transfer") ? o.get("transfer") : JsonNull.INSTANCE);
        } else {
            JsonObject ws = new JsonObject();
            ws.add("id", site.get("id"));
            ws.add("name", site.get("name"));
            ws.add("location", point(site));
            j.add("worksite", ws);
            JsonArray stations = new JsonArray();
            if (site.has("station")) {
                JsonObject st = site.getAsJsonObject("station");
                JsonObject station = new JsonObject();
                station.add("id", st.get("id"));
                station.add("name", st.get("name"));
                station.addProperty("kind", "metro");
                JsonObject line = new JsonObject();
                line.add("id", st.get("line_id"));
                line.add("name", st.get("line_name"));
                line.add("number", st.get("line_number"));
                station.add("line", line);
                stations.add(station);
            }
            j.add("stations", stations);
            j.addProperty("rate", rate);
            j.add("logistics", o.get("logistics"));
        }
        j.add("workers_data", data);
        return j;
    }

    private static JsonObject point(JsonObject site) {
        JsonObject p = new JsonObject();
        p.add("latitude", site.get("latitude"));
        p.add("longitude", site.get("longitude"));
        return p;
    }

    private static JsonArray pair(double amount, String comment) {
        JsonArray a = new JsonArray();
        a.add(amount);
        a.add(comment);
        return a;
    }

    private JsonElement recordList(long worker, JsonObject p) {
        JsonArray ids = p.getAsJsonObject("filter").getAsJsonObject("order_id").getAsJsonArray("in_list");
        JsonArray page = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject r = record(worker, e.getAsLong());
            if (r == null) continue;
            JsonObject one = new JsonObject();
            one.add("status", r.get("status"));
            one.add("order_id", r.get("order"));
            one.add("rate", r.has("rate") ? r.get("rate") : orders.get(e.getAsLong()).get("rate"));
            page.add(one);
        }
        JsonObject list = new JsonObject();
        list.add("pagination", p.get("pagination"));
        list.add("page", page);
        return list;
    }

    private JsonElement setOrderRecord(JsonObject w, JsonObject p, boolean newFlow) {
        JsonObject o = order(p.get("order_id").getAsLong());
        String status = p.get("status").getAsString();
        JsonObject r = record(id(w), id(o));
        if (r != null && p.has("record_version") && !p.get("record_version").isJsonNull()
                && p.get("record_version").getAsInt() != r.get("record_version").getAsInt()) {
            throw new RpcError(409, "Unsuccessful update");
        }
        if (parse(o.get("date").getAsString()) < System.currentTimeMillis()) throw new RpcError(400, "Order record is not updated");
        if ("sign_up".equals(status)) {
            if (banned(w)) throw banError(w);
            if ("unknown_worker".equals(str(w, "restriction"))) throw new RpcError(403, newFlow ? "Worker data not filled" : "Worker data is not filled");
            if ("unverified".equals(str(w, "restriction"))) throw new RpcError(403, newFlow ? "Worker data not confirmed" : "Worker data is not confirmed");
            if (!sexAllowed(w, o)) throw new RpcError(403, "Work on this order is prohibited due to sex");
            if (r == null || !"sign_up".equals(str(r, "status"))) {
                if (o.get("vacancies").getAsInt() <= 0) throw new RpcError(403, "Order has no vacant positions");
                o.addProperty("vacancies", o.get("vacancies").getAsInt() - 1);
            }
        } else if ("refused".equals(status)) {
            if (r == null || !"sign_up".equals(str(r, "status"))) throw new RpcError(400, "Order record is not updated");
            o.addProperty("vacancies", o.get("vacancies").getAsInt() + 1);
        } else {
            throw new RpcError(400, "Order record is not updated");
        }
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", nextId());
            r.addProperty("worker", id(w));
            r.addProperty("order", id(o));
            r.addProperty("record_version", 0);
            records.add(r);
        }
        r.addProperty("status", status);
        r.addProperty("record_version", r.get("record_version").getAsInt() + 1);
        JsonObject signUp = new JsonObject();
        signUp.add("id", r.get("id"));
        signUp.add("order_id", r.get("order"));
        signUp.addProperty("status", status);
        return signUp;
    }

    // ---- bans, notifications, finance, referrals ----------------------------------------------

    private static boolean banned(JsonObject w) {
        return w.has("ban");
    }

    private RpcError banError(JsonObject w) {
        JsonObject ban = w.getAsJsonObject("ban");
        JsonObject data = new JsonObject();
        data.add("ban_id", ban.get("ban_id"));
        data.add("ban_type", ban.get("ban_type"));
        long until = ban.get("until").getAsLong();
        data.addProperty("date_until", iso(until));
        data.addProperty("seconds_until", Math.max(0, (until - System.currentTimeMillis()) / 1000));
        if (ban.has("order")) {
            JsonObject o = orders.get(ban.get("order").getAsLong());
            JsonObject cause = new JsonObject();
            cause.add("id", o.get("id"));
            cause.add("date", o.get("date"));
            cause.add("worksite", worksites.get(o.get("worksite").getAsLong()).get("name"));
            JsonObject payload = new JsonObject();
            payload.add("order", cause);
            data.add("payload", payload);
        }
        return new RpcError(403, "Worker is banned", data);
    }

    private JsonElement setBan(JsonObject w, JsonObject p) {
        JsonObject ban = w.getAsJsonObject("ban");
        if (ban == null || ban.get("ban_id").getAsLong() != p.get("id").getAsLong()) throw new RpcError(404, "Ban is not found");
        // The worker lifts a ban once its term is over
        if (ban.get("until").getAsLong() > System.currentTimeMillis()) {
            throw new RpcError(403, "Haven't permissions");
        }
        w.remove("ban");
        JsonObject lifted = new JsonObject();
        lifted.add("id", ban.get("ban_id"));
        lifted.addProperty("is_active", false);
        return lifted;
    }

    private JsonObject notification(long worker, long id) {
        for (JsonObject n : own(notifications, worker, false)) if (id(n) == id) return n;
        throw new RpcError(404, "Notification is not found");
    }

    private JsonObject referral(long worker, long id) {
        for (JsonObject r : own(referrals, worker, false)) if (id(r) == id) return r;
        throw new RpcError(404, "Referral is not found");
    }

    private static List<JsonObject> own(List<JsonObject> all, long worker, boolean newestFirst) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (all) {
            for (JsonObject o : all) if (o.get("worker").getAsLong() == worker) mine.add(o);
        }
        if (newestFirst) mine.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        return mine;
    }

    /** The public fields of a stored item: without the owner and the seed's day offsets. */
    private static JsonObject strip(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("worker");
        c.remove("day");
        c.remove("time");
        return c;
    }

    private JsonElement page(List<JsonObject> items, JsonObject p) {
        JsonObject pagination = p.getAsJsonObject("pagination");
        int offset = pagination.get("offset").getAsInt();
        int limit = pagination.get("limit").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + limit; i++) page.add(strip(items.get(i)));
        JsonObject list = new JsonObject();
        list.add("pagination", pagination);
        list.add("page", page);
        return list;
    }

    private JsonElement finance(long worker) {
        List<JsonObject> mine = own(transactions, worker, true);
        if (mine.isEmpty()) throw new RpcError(404, "Finance details is not found");
        JsonArray list = new JsonArray();
        double balance = 0;
        for (JsonObject t : mine) {
            JsonObject one = new JsonObject();
            JsonObject kind = new JsonObject();
            kind.add("kind", t.get("kind"));
            one.add("transaction", kind);
            one.add("amount", t.get("amount"));
            one.add("date", t.get("date"));
            one.add("comment", t.get("comment"));
            list.add(one);
            balance += t.get("amount").getAsDouble();
        }
        JsonObject report = new JsonObject();
        report.addProperty("actual_balance_date", iso(System.currentTimeMillis()));
        report.addProperty("actual_balance", balance);
        report.add("transactions_date", mine.get(0).get("date"));
        report.add("transactions", list);
        return report;
    }

    private JsonElement createReferral(long worker, JsonObject p, boolean newFlow) {
        String phone = p.get("phone_number").getAsString();
        boolean exists = byPhone(phone) != null;
        int fresh = 0;
        synchronized (referrals) {
            for (JsonObject r : referrals) {
                exists |= phone.replaceAll("\\D", "").equals(str(r, "phone_number").replaceAll("\\D", ""));
                if (r.get("worker").getAsLong() == worker && "new".equals(str(r, "status"))) fresh++;
            }
        }
        if (exists) throw new RpcError(409, newFlow ? "Referral. Referral is already exists" : "\"Referral\" is already exists");
        if (fresh >= 3) throw new RpcError(409, "Referral. Too many referrals with status 'new'");
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId());
        r.addProperty("worker", worker);
        r.add("name", p.get("name"));
        r.addProperty("phone_number", phone);
        r.addProperty("status", "new");
        String code = String.valueOf(1000 + random.nextInt(9000));
        r.addProperty("verification_code", code);
        referrals.add(r);
        log("referral code for " + phone + ": " + code);
        JsonObject answer = strip(r);
        answer.remove("verification_code");
        return answer;
    }

    private JsonElement verifyReferral(long worker, long id, String code, boolean newFlow) {
        JsonObject r = referral(worker, id);
        if (!code.equals(str(r, "verification_code"))) throw new RpcError(400, "Referral. Verification code is wrong");
        r.addProperty("status", "verified_code");
        r.remove("verification_code");
        return newFlow ? gson.toJsonTree(true) : strip(r);
    }

    // ---- small helpers ------------------------------------------------------------------------

    /** A file of stubs/, from the project directory that the build and the runs start in. */
    private static File stubsFile(String name) {
        return new File(System.getProperty("standin.dir", "stubs"), name);
    }

    private synchronized long nextId() {
        return nextId++;
    }

    private static long id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsLong();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The moment of day `day` (from the server's start) at hh:mm Moscow time. */
    private long dayAt(int day, String time) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"));
        c.setTimeInMillis(startMillis);
        c.add(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    static String iso(long millis) {
        return format().format(new Date(millis));
    }

    static long parse(String iso) {
        try {
            return format().parse(iso).getTime();
        } catch (java.text.ParseException e) {
            throw new RpcError(400, "Validation error");
        }
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
