// Stand-in for the app's backend server and the outside services it calls: a JDK HttpServer on 127.0.0.1 that
// answers POST /worker/<method> from State (envelope {code,msg,data}, token header "token") and the rest via Outside.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The stub server: start(port) gives a running instance with fresh state from the seed. */
public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final Outside outside;

    private StubServer(int port) throws IOException {
        state = State.fromSeed();
        outside = new Outside(state);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with fresh state from /server/seed.json. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    /** start(0), then points the app at it (System property zenvitra.host = url()). */
    public static StubServer startForApp() {
        StubServer s = start(0);
        System.setProperty("zenvitra.host", s.url());
        return s;
    }

    /** "http://127.0.0.1:PORT". */
    public String url() { return "http://127.0.0.1:" + port(); }

    public int port() { return http.getAddress().getPort(); }

    /** The in-memory data and rules behind this server. */
    public State state() { return state; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server alone: java server.StubServer [port] (default 8080). */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub-server] listening on " + s.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            Outside.Answer a = outside.handle(method, path, q, body, host == null ? "127.0.0.1:" + port() : host);
            if (a == null && path.startsWith("/worker/") && path.length() > 8)
                a = Outside.Answer.json(method.equals("POST") ? 200 : 405, api(path.substring(8), ex, q, body));
            if (a == null) a = new Outside.Answer(404, "text/plain", ("no route " + method + " " + path).getBytes(StandardCharsets.UTF_8));
            send(ex, a);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Outside.Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** The envelope {code, msg, data} for POST /worker/&lt;name&gt; (query parameters join the JSON body). */
    private JsonObject api(String name, HttpExchange ex, Map<String, String> q, byte[] body) {
        JsonObject env = new JsonObject();
        try {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (!parsed.isJsonObject()) throw new State.Refusal(400, "请求格式错误");
            JsonObject b = parsed.getAsJsonObject();
            for (Map.Entry<String, String> e : q.entrySet()) if (!b.has(e.getKey())) b.addProperty(e.getKey(), e.getValue());
            State.Reply r = state.call(name, ex.getRequestHeaders().getFirst("token"), b);
            env.addProperty("code", 200);
            env.addProperty("msg", r.msg);
            env.add("data", r.data == null ? JsonNull.INSTANCE : r.data);
        } catch (State.Refusal r) {
            env.addProperty("code", r.code);
            env.addProperty("msg", r.getMessage());
            env.add("data", JsonNull.INSTANCE);
        } catch (com.google.gson.JsonParseException e) {
            env.addProperty("code", 400);
            env.addProperty("msg", "请求格式错误");
            env.add("data", JsonNull.INSTANCE);
        }
        return env;
    }

    private static void send(HttpExchange ex, Outside.Answer a) throws IOException {
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(a.body);
        }
    }

    /** Decoded parameters of a query or form string ("a=1&b=2"). */
    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            try {
                m.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
