/*
 * Builds one shared OkHttpClient on first use. It holds the app's registered interceptors plus a
 * final interceptor that rewrites each request's scheme, host and port to the app.server system
 * property when that property is set. addInterceptor discards the cached client, so the next
 * getOkhttpClient call rebuilds it with the new list. Both methods are synchronized on the class,
 * which keeps the list and the cached client consistent with each other.
 */
package cn.priraren.framework.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 全局 OkHttpClient. 设置了系统属性 app.server (如 http://127.0.0.1:8710) 时,
 * 每个请求都改发到该服务器: scheme、host、port 替换, path 和 query 保留.
 */
public class OkhttpUtil {
    public static final String SERVER_PROPERTY = "app.server";

    private static final List<Interceptor> interceptors = new ArrayList<>();
    private static OkHttpClient okHttpClient;

    /**
     * 注册应用的拦截器(如公共参数), 在第一次请求前调用
     */
    public static synchronized void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        // A client handed out earlier keeps its old interceptors; only later calls to
        // getOkhttpClient see the new one.
        okHttpClient = null;
    }

    public static synchronized OkHttpClient getOkhttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            // Added last, so it runs after the app's interceptors and rewrites the URL they
            // produced.
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().url(toServer(request.url())).build());
            });
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * 设置了 app.server 时, 把地址指向该服务器
     */
    public static HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // A missing, empty or unparsable property gives null, and the URL is returned unchanged.
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null) {
            return url;
        }
        // The property is read on every call, so a change takes effect without rebuilding the
        // client. Only scheme, host and port are taken from it; path, query and fragment come from
        // the original URL.
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
