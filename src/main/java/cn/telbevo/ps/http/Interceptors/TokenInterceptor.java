/*
 * OkHttp interceptor that adds query parameters to every outgoing request URL: the stored user id
 * and token, the app version code, and fixed deviceType and platform values. It then sends the
 * rewritten request down the chain and returns the response unchanged.
 */
package cn.telbevo.ps.http.Interceptors;

import cn.priraren.framework.util.AppUtils;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    public TokenInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // Values are read at call time, not cached, so changes to stored user data apply from the
        // next request.
        HttpUrl.Builder httpUrl = original.url().newBuilder()
                .addQueryParameter("uid", SharePrefUtil.getInstance().getUserId())
                .addQueryParameter("token",SharePrefUtil.getInstance().getUserToken())
                .addQueryParameter("versionCode", String.valueOf(AppUtils.getAppVersioCode()))
                .addQueryParameter("deviceType", "1")
                .addQueryParameter("platform", "2")
                .build().newBuilder();
        Request.Builder builder = original.newBuilder().url(httpUrl.build());
        Request request = builder.build();
        Response proceed = chain.proceed(request);
        return proceed;
    }


}
