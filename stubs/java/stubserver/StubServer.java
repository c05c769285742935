// Stand-in for the app's server (http://<host>/jiceng/api/<endpoint id>), which can't be reached:
// a small working replacement that answers each endpoint the app calls in the shapes its callers
// parse, from the seed data in stubs/resources/stubserver and what the app posts since.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** Answers one endpoint: a JSON tree, or a String sent as it is. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A part of the server: it adds its routes and the seed data it needs. */
    public interface Api {
        void register(StubServer server);
    }

    private static final Api[] APIS = {
            new DoctorsApi(),
            new AsksApi(),
            new HealthApi(),
            new ClinicsApi(),
            new DoctorSideApi(),
            new AccountApi(),
            new HomeApi(),
    };

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        store.setBase("http://127.0.0.1:" + http.getAddress().getPort() + "/jiceng");
        store.load("core.json");
        for (Api api : APIS) {
            api.register(this);
        }
        http.start();
    }

    /** Starts a server on the port, or on a free one for 0. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8087);
        System.out.println("stub server at " + server.apiUrl() + ", geocoder at " + server.geocoderUrl());
    }

    /** The address the app's requests go to: the value of the famousdoctor.server setting. */
    public String apiUrl() {
        return store.base() + "/api/";
    }

    /** The address of the geocoder stand-in: the value of the famousdoctor.geocoder setting. */
    public String geocoderUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Routes requests to /jiceng/api/{id}; a path outside /jiceng/api is routed by its whole path.
     * Answers the handler it replaces, or null. A handler that answers null drops the connection.
     */
    public Handler route(String id, Handler handler) {
        return routes.put(id, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/jiceng/Public/")) {
                byte[] file = store.file(path.substring("/jiceng/Public/".length()));
                send(exchange, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file);
                return;
            }
            Handler handler = routes.get(path.startsWith("/jiceng/api/") ? path.substring("/jiceng/api/".length()) : path);
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply;
            synchronized (store) {
                reply = handler.handle(new Req(exchange, readAll(exchange.getRequestBody()), store));
            }
            if (reply == null) {
                exchange.close();
                return;
            }
            String body = reply instanceof JsonElement ? new Gson().toJson((JsonElement) reply) : String.valueOf(reply);
            send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
