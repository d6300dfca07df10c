package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Replacement of the app's backend (the real one cannot be reached): the JDK's HttpServer on 127.0.0.1
 * and a free port, answering by path alone (the app's hosts differ, their paths do not clash), from an
 * in-memory {@link Store} seeded from seed.json. Answers use the app's envelope
 * {"resultCode":1,"resultMsg":"...","data":...}; failures use codes 2 to 10.
 */
public class BackendServer {
    public interface Handler {
        /** The data of the answer, or {@link #RAW} when the handler wrote the response itself */
        Object handle(Request request) throws IOException;
    }

    public static final Object RAW = new Object();

    public final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public BackendServer(Store store) {
        this.store = store;
        CoreEndpoints.register(this);
        LoginEndpoints.register(this);
        HomeEndpoints.register(this);
        AttendEndpoints.register(this);
        ClasszoneEndpoints.register(this);
        NotifyEndpoints.register(this);
        PunchinEndpoints.register(this);
        WekeEndpoints.register(this);
        LearnEndpoints.register(this);
        PushEndpoints.register(this);
    }

    /** An endpoint for the logged-in user: a missing or wrong uid/token answers "login" */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** An endpoint without login */
    public void open(String path, Handler handler) {
        handlers.put(path, handler);
        open.put(path, true);
    }

    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        store.serverUrl = url();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Handler handler = handlers.get(exchange.getRequestURI().getPath());
            if (handler == null) {
                send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(exchange);
            Object data;
            String msg = "操作成功";
            int code = 1;
            try {
                if (!open.containsKey(request.path)) {
                    String uid;
                    synchronized (store) {
                        uid = store.sessions.get(request.param("token"));
                    }
                    if (uid == null || !uid.equals(request.param("uid"))) throw ApiError.login();
                    request.uid = uid;
                }
                synchronized (store) {
                    data = handler.handle(request);
                }
                if (data == RAW) return;
            } catch (ApiError e) {
                code = e.code;
                msg = e.getMessage();
                data = null;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("resultCode", code);
            answer.addProperty("resultMsg", msg);
            answer.add("data", data == null ? JsonNull.INSTANCE
                    : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            send(exchange, 200, "application/json;charset=utf-8", answer.toString().replace("{server}", url()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
