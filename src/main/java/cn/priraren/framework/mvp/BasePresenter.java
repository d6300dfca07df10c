/*
 * Holds a presenter's view; detachView sets it to null, and isAttachView reports whether one is
 * still set.
 */
package cn.priraren.framework.mvp;

/**
 * MVP 的 Presenter 基类
 */
public class BasePresenter<V extends BaseMvpView> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isAttachView() {
        return mView != null;
    }
}
