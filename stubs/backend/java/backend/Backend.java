// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// It answers the app's paths from the state in Store, seeded from backend/seed.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {
    public final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private Backend() throws IOException {
        store = Store.seed();
        MemberApi.register(this);
        VenueApi.register(this);
        CardApi.register(this);
        PaymentApi.register(this);
        CabinetApi.register(this);
        LeaveApi.register(this);
        ClassApi.register(this);
        CoachApi.register(this);
        PrivateApi.register(this);
        ChargeClassApi.register(this);
        MessageApi.register(this);
        FeedbackApi.register(this);
        OrderApi.register(this);
        EvaluateApi.register(this);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        b.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.executor);
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, for URLs this server hands out. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A path, or a prefix when it ends with '/'. */
    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    private Handler route(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String p : routes.keySet()) {
            if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object result;
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) {
                path = "/";
            }
            path = path.replaceAll("/{2,}", "/");
            byte[] body = Req.readAll(ex.getRequestBody());
            Req req = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            Handler h = route(path);
            if (h == null) {
                status = 404;
                result = Json.fail(404, "没有这个接口: " + path);
            } else {
                result = h.handle(req);
            }
        } catch (Exception e) {
            status = 500;
            result = Json.fail(500, "服务器错误: " + e);
        }
        byte[] out;
        String type;
        if (result instanceof Raw) {
            out = ((Raw) result).bytes;
            type = ((Raw) result).contentType;
        } else {
            out = Json.GSON.toJson(Json.tree(result)).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** args[0] = port (default 8080). */
    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on http://127.0.0.1:" + b.port());
        Thread.currentThread().join();
    }
}
