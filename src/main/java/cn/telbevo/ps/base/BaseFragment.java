/*
 * Base fragment for MVP screens, driven by the lifecycle in order. Attach caches the host activity
 * and create builds the presenters. The view step inflates and binds the layout before init runs.
 * On teardown, pending requests are disposed with the view, and the presenters are detached when
 * the fragment is destroyed. Requests composed with bindLifecycle are tracked in one
 * CompositeDisposable, so their callbacks stop once the view is gone, and a single lazily built
 * progress dialog backs showLoading and hideLoading.
 */
package cn.telbevo.ps.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.priraren.framework.mvp.BasePresenter;
import cn.priraren.framework.mvp.PresenterProviders;
import cn.priraren.framework.util.ToastUtils;

import java.util.List;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Fragment 基类: 布局、ButterKnife 绑定、Presenter 创建与解绑、请求随界面销毁而取消
 */
public abstract class BaseFragment extends Fragment implements BaseMvpView {
    public FragmentActivity mActivity;
    private List<BasePresenter> presenters;
    /**
     * clear() in onDestroyView disposes the tracked requests but leaves the container usable, so
     * requests made after the view is recreated are still tracked.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    /**
     * 界面创建后初始化 (每次创建视图时调用)
     */
    protected abstract void init(Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenters = PresenterProviders.of(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after binding, so bound fields are ready; it runs again each time the view is
        // recreated.
        init(savedInstanceState);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Adds each subscription's Disposable when it subscribes; nothing is removed on
        // completion, so entries stay until the next clear.
        return upstream -> upstream.doOnSubscribe(disposables::add);
    }

    @Override
    public void showToastMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused, and the isShowing check keeps repeated calls from
        // showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mActivity);
            loadingDialog.setMessage("加载中...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLoadState() {
        hideLoading();
    }

    @Override
    public void onErrorView(int code, String msg) {
    }

    @Override
    public void killMyself() {
        mActivity.finish();
    }

    @Override
    public void onDestroyView() {
        // 视图销毁: 取消未完成的请求, 不再回调
        disposables.clear();
        hideLoading();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        PresenterProviders.detach(presenters);
        super.onDestroy();
    }
}
