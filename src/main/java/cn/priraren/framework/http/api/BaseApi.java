/*
 * Base for API wrappers. create builds one shared Retrofit instance, with Gson conversion and
 * RxJava2 call adapting, and returns the service interface. observableInit moves the request to
 * the io scheduler and delivers results on the Android main thread.
 */
package cn.priraren.framework.http.api;

import cn.priraren.framework.http.OkhttpUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口封装基类: 创建 Retrofit 接口, 切换请求线程
 */
public class BaseApi {
    /**
     * 相对路径接口(/app/..., /login/...)的服务器
     */
    public static final String BASE_URL = "https://api.example/";

    /**
     * Static, so every subclass shares one instance; it is built on the first create call.
     */
    private static Retrofit retrofit;

    protected <T> T create(Class<T> clazz) {
        if (retrofit == null) {
            // Through the call factory lambda, each call asks OkhttpUtil for the client again, so
            // a client rebuilt after addInterceptor is picked up.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callFactory(request -> OkhttpUtil.getOkhttpClient().newCall(request))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(clazz);
    }

    protected <T> Observable<T> observableInit(Observable<T> observable) {
        // Unsubscribing also happens on io, so disposing a request from the main thread does not
        // cancel the network call on the main thread.
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
