/*
 * Crash screen that reads the crash configuration and error details from the intent that launched
 * it and shows the details in a scrollable text view. Half a second after creation it sends a
 * crash report through LogReportPresenter. One click handler toggles the detail view, restarts the
 * app or closes it. Restart and close both use the configuration read at start.
 */
package cn.telbevo.ps.ui.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.crash.CrashConfig;
import cn.priraren.framework.crash.CustomOnCrash;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.AppUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.home.mvp.ILogReportView;
import cn.telbevo.ps.ui.home.mvp.LogReportPresenter;
import cn.telbevo.ps.util.GsonUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

@CreatePresenter(presenter = LogReportPresenter.class)
public class CrashMainActivity extends BaseActivity implements ILogReportView {

    @PresenterVariable
    private LogReportPresenter mPresenter;
    @BindView(R.id.show_error)
    TextView showError;
    @BindView(R.id.restart_app)
    TextView restartApp;
    @BindView(R.id.exit_app)
    TextView exitApp;
    @BindView(R.id.upload_state_tv)
    TextView uploadStateTv;

    /**
     * Read in initData; restart and exit pass it on, so it must be loaded before those buttons are
     * used.
     */
    private CrashConfig config;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_crash_main;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initData();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    private void initData() {
        config = CustomOnCrash.getConfigFromIntent(getIntent());
        uploadStateTv.setText(CustomOnCrash.getAllErrorDetailsFromIntent(activity, getIntent()));
        uploadStateTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Runs on the main looper 500 ms after creation, not inside onCreate itself.
        mHandler.postDelayed(() -> {
            clearDataCache();
            doCrashReportRequest();
        }, 500);
    }

    /**
     * Field initializers run at construction, so the handler exists before onCreateActivity calls
     * initData, even though it is declared below it.
     */
    private Handler mHandler = new Handler();

    @OnClick({R.id.restart_app, R.id.exit_app, R.id.show_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_error:
                showErrorDetail();
                break;
            case R.id.restart_app:
                restartApp();
                break;
            case R.id.exit_app:
                exitApp();
                break;
        }
    }

    private void showErrorDetail() {
        // The current label decides the state. The expand label reveals the details with a down
        // arrow and switches to the collapse label; any other label hides them with an up arrow.
        if ("展开错误信息".equals(showError.getText().toString().trim())) {
            showError.setText("关闭错误信息");
            uploadStateTv.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.mipmap.item_down_jiantou_icon);
            showError.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            showError.setText("展开错误信息");
            uploadStateTv.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.mipmap.item_up_jiantou_icon);
            showError.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    private void restartApp(){
        CustomOnCrash.restartApplication(activity, config);
    }

    private void exitApp(){
        CustomOnCrash.closeApplication(activity, config);
    }

    private void doCrashReportRequest() {
        Map<String, String> params = new HashMap<>();
        // The login mobile number identifies the user in the report.
        params.put("name", SharePrefUtil.getInstance().getLoginMobile());
        params.put("versionCode", String.valueOf(AppUtils.getAppVersioCode()));
        // errorTime is the moment the report is built, about half a second after the screen
        // opened, in milliseconds since the epoch.
        params.put("errorTime", String.valueOf(System.currentTimeMillis()));
        params.put("appType", "2");
        params.put("errorName", CustomOnCrash.getErrorTypeFromIntent(getIntent()));
        params.put("errorDetail", CustomOnCrash.getAllErrorDetailsFromIntent(activity, getIntent()));
        // The map is serialized to a JSON object string before being passed to the presenter.
        mPresenter.crashErrorReport(GsonUtil.getInstance().toJson(params));
    }

    @Override
    public void resultCrashError() {

    }

    private void clearDataCache() {
    }

    @Override
    public void showLoading() {

    }

}
