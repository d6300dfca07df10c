package cn.telbevo.ps.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.priraren.framework.mvp.BasePresenter;
import cn.priraren.framework.mvp.PresenterProviders;
import cn.priraren.framework.util.ActivityManager;
import cn.priraren.framework.util.ToastUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.home.HomeActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Activity 基类: 布局、ButterKnife 绑定、状态栏、Presenter 创建与解绑、请求随界面销毁而取消
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseMvpView {
    protected BaseActivity activity;
    private List<BasePresenter> presenters;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ProgressDialog loadingDialog;

    public abstract int getLayoutRes();

    public abstract void onCreateActivity(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityManager.getInstance().pushActivity(this);
        initConfig();
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        initImmersionBar();
        presenters = PresenterProviders.of(this);
        onCreateActivity(savedInstanceState);
    }

    /**
     * 窗口配置 (竖屏), 在 setContentView 之前调用; 透明/对话框样式的界面重写为空
     */
    public void initConfig() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 状态栏设置, 子类可重写
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    public void gotoActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void gotoActivity(Class<?> clazz, boolean isFinish) {
        gotoActivity(clazz);
        if (isFinish) {
            finish();
        }
    }

    /**
     * 当前界面是任务栈的根 (如从通知打开) 时返回首页
     */
    public void gotoRootMain() {
        gotoActivity(HomeActivity.class, true);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return upstream -> upstream.doOnSubscribe(disposables::add);
    }

    @Override
    public void showToastMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(msg);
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
        finish();
    }

    @Override
    protected void onDestroy() {
        // 界面销毁: 取消未完成的请求, 不再回调
        disposables.clear();
        hideLoading();
        PresenterProviders.detach(presenters);
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}
