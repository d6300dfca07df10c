/*
 * Robolectric test of the host that BaseApi-built Retrofit services send requests to. Before each
 * test a local HTTP server echoes each request's path and query back as JSON, and
 * OkhttpUtil.SERVER_PROPERTY is pointed at it. After each test the property is cleared and the
 * server is stopped. The test makes one relative-path call and one absolute-URL call and expects
 * both to reach the local server with their path and query kept.
 */
package cn.priraren.framework.http.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import cn.priraren.framework.http.OkhttpUtil;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.http.POST;
import retrofit2.http.Query;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseApiTest {

    interface IEchoApi {
        @POST("/app/echo.do")
        Observable<Echo> relative(@Query("id") String id);

        @POST("https://lessons.example/app/weike/echo.do")
        Observable<Echo> absolute(@Query("id") String id);
    }

    static class Echo {
        String path;
    }

    static class EchoApi extends BaseApi {
        IEchoApi api = create(IEchoApi.class);
    }

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request URI includes the query, e.g. {"path":"/app/echo.do?id=7"}.
            String body = "{\"path\":\"" + exchange.getRequestURI() + "\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(OkhttpUtil.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(OkhttpUtil.SERVER_PROPERTY);
        server.stop(0);
    }

    @Test
    public void relativeAndAbsolutePathsReachTheSetServerWithPathAndQuery() throws Exception {
        EchoApi echo = new EchoApi();
        List<String> paths = new ArrayList<>();
        echo.observableInit(echo.api.relative("7")).subscribe(e -> paths.add(e.path));
        echo.observableInit(echo.api.absolute("8")).subscribe(e -> paths.add(e.path));
        // Waits at most 100 rounds of 50ms, running the main looper each time so callbacks posted
        // there can deliver.
        for (int i = 0; i < 100 && paths.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, paths.size());
        // Sorted because the two replies may arrive in either order.
        paths.sort(String::compareTo);
        assertEquals("/app/echo.do?id=7", paths.get(0));
        // The absolute URL's host was replaced but its path and query arrived unchanged.
        assertEquals("/app/weike/echo.do?id=8", paths.get(1));
    }
}
