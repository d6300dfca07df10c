/*
 * Turns a request into one of two callbacks. onNext checks resultCode and resultMsg, and onError
 * maps the exception to a code and message. Both failure paths go through error, which calls the
 * subclass onError and then the view's onErrorView. When built with a view, it shows loading on
 * subscribe and clears it on completion.
 */
package cn.telbevo.ps.base;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.handle.LogoutTask;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 请求结果的统一处理: resultCode 为 1 时回调 onSuccess, 否则回调 onError;
 * resultMsg 为 "login" 表示登录失效, 退出登录.
 * 网络/服务器异常的错误码都大于 100.
 */
public abstract class BaseObserver<T extends Data> implements Observer<T> {
    /** 网络连接失败 */
    public static final int ERROR_NETWORK = 1001;
    /** 连接超时 */
    public static final int ERROR_TIMEOUT = 1002;
    /** 数据解析失败 */
    public static final int ERROR_PARSE = 1003;
    /** 其它异常 */
    public static final int ERROR_UNKNOWN = 1000;

    private final BaseMvpView view;

    public BaseObserver() {
        this(null);
    }

    public BaseObserver(BaseMvpView view) {
        this.view = view;
    }

    public abstract void onSuccess(T data);

    public abstract void onError(int code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(T data) {
        // A resultMsg of login is checked only when resultCode is not 1; that case runs LogoutTask
        // and calls neither onError nor onErrorView.
        if (data.getResultCode() == 1) {
            onSuccess(data);
        } else if ("login".equals(data.getResultMsg())) {
            // 登录失效
            LogoutTask.getInstance().execute();
        } else {
            error(data.getResultCode(), data.getResultMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            // The HTTP status itself becomes the code, e.g. a 500 response gives code 500 and a
            // message containing (500).
            error(((HttpException) e).code(), "服务器异常(" + ((HttpException) e).code() + "), 请稍候尝试!");
        } else if (e instanceof SocketTimeoutException) {
            error(ERROR_TIMEOUT, "网络连接超时, 请稍候尝试!");
        } else if (e instanceof IOException) {
            error(ERROR_NETWORK, "网络异常, 请检查网络连接");
        } else if (e instanceof JsonParseException) {
            error(ERROR_PARSE, "数据解析错误");
        } else {
            error(ERROR_UNKNOWN, "请求失败, 请稍候尝试!");
        }
        // RxJava does not call onComplete after onError, so it is called here to clear the loading
        // state.
        onComplete();
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.onLoadState();
        }
    }

    private void error(int code, String msg) {
        onError(code, msg);
        if (view != null) {
            view.onErrorView(code, msg);
        }
    }
}
