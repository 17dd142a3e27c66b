// Stand-in for the app's backend: one HTTP server on 127.0.0.1 with its state in memory. Each
// service class registers the endpoints its module calls; Accounts is the shared state. Every
// answer is the envelope {success, code, message, data} that lib.http's converter reads. Alone:
// main [port] (or -Dqlove.server.port); tests call start(0).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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

public final class ServerStandIn {
    public static final String PORT_PROPERTY = "qlove.server.port";
    public static final int SUCCESS = 0;

    /** An answer sent as it is, outside the envelope, for a service that the app reads raw. */
    public static final class Raw {
        final String body;

        public Raw(String body) {
            this.body = body;
        }
    }

    /** One endpoint: returns the envelope's data, or throws {@link ApiError} for a failure code. */
    public interface Endpoint {
        Object handle(Call call) throws ApiError;
    }

    static final Gson GSON = new Gson();

    public final Accounts accounts = new Accounts();
    public final ImService im;
    public final MediaConfigService media;
    public final BizService biz;
    public final RoomService rooms;
    public final PersonalService personal;
    public final WalletService wallet;
    public final GiftService gift;
    public final MessageService message;
    public final AppVersionService appVersion;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ServerStandIn(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        im = new ImService(this);
        media = new MediaConfigService(this);
        biz = new BizService(this);
        rooms = new RoomService(this);
        personal = new PersonalService(this);
        wallet = new WalletService(this);
        gift = new GiftService(this);
        message = new MessageService(this);
        appVersion = new AppVersionService(this);
        new LoginService(this);
        http.start();
    }

    public static ServerStandIn start(int port) throws IOException {
        return new ServerStandIn(port);
    }

    /** Registers an endpoint under its path relative to the host, e.g. "v1/im/user/token"; a path has one endpoint. */
    public void on(String path, Endpoint endpoint) {
        if (endpoints.putIfAbsent(path, endpoint) != null) {
            throw new IllegalStateException("a second endpoint for " + path);
        }
    }

    /** Serves every path under this prefix with a plain handler (no envelope), e.g. stored files. */
    public void onRaw(String prefix, HttpHandler handler) {
        http.createContext("/" + prefix, handler);
    }

    /** The base URL the app's HttpConfig and the IM stand-in point at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            // A path ending in a parameter, e.g. "v1/user/baseinfo/12" under "v1/user/baseinfo/".
            endpoint = endpoints.get(path.substring(0, path.lastIndexOf('/') + 1));
        }
        if (endpoint == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            Object data = endpoint.handle(new Call(this, exchange));
            if (data instanceof Raw) {
                send(exchange, ((Raw) data).body);
                return;
            }
            envelope.addProperty("success", true);
            envelope.addProperty("code", SUCCESS);
            envelope.addProperty("message", "ok");
            envelope.add("data", GSON.toJsonTree(data));
        } catch (ApiError e) {
            if (e.code == ApiError.TOKEN_REPLACED) {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            envelope.addProperty("success", false);
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("success", false);
            envelope.addProperty("code", 500);
            envelope.addProperty("message", String.valueOf(e));
        }
        send(exchange, envelope.toString());
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, 8080);
        System.out.println("server stand-in listening on " + start(port).url());
    }
}
