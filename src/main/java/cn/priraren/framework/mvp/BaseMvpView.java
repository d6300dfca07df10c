/*
 * Callbacks a presenter uses to drive its screen: toasts, loading state, errors, closing, and
 * tying requests to the screen's lifetime.
 */
package cn.priraren.framework.mvp;

import io.reactivex.ObservableTransformer;

/**
 * MVP 的 View 层接口
 */
public interface BaseMvpView {
    /**
     * 请求跟随界面生命周期: 界面销毁后不再回调
     */
    <T> ObservableTransformer<T, T> bindLifecycle();

    void showToastMsg(String msg);

    void showLoading();

    void hideLoading();

    /**
     * 请求结束(成功或失败)
     */
    void onLoadState();

    void onErrorView(int code, String msg);

    void killMyself();
}
