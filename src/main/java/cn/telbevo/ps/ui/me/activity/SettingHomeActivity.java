/*
 * A settings screen that shows the installed version name and dispatches taps on six rows. The
 * rows open other screens, start a version check, or ask to confirm logout. VersionPresenter
 * reports the check through resultVersionUpdate, which opens an update screen or shows a toast.
 * Either way it then refreshes the version mark. LoginPresenter is used only when logout is
 * confirmed. initData reads bound views, so the views must be bound before onCreateActivity runs.
 */
package cn.telbevo.ps.ui.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.AppUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.handle.LogoutTask;
import cn.telbevo.ps.ui.home.NormalWebActivity;
import cn.telbevo.ps.ui.home.VersionUpdateActivity;
import cn.telbevo.ps.ui.home.bean.Version;
import cn.telbevo.ps.ui.home.mvp.IVersionView;
import cn.telbevo.ps.ui.home.mvp.VersionPresenter;
import cn.telbevo.ps.ui.login.mvp.LoginPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.NormalDialog;

@CreatePresenter(presenter = {LoginPresenter.class, VersionPresenter.class})
public class SettingHomeActivity extends BaseActivity implements IVersionView {

    @BindView(R.id.me_setting_title)
    TitleBarView title;
    @BindView(R.id.set_new_message_reminder)
    RelativeLayout newMessageReminder;
    @BindView(R.id.set_currency)
    RelativeLayout currency;
    @BindView(R.id.set_password)
    RelativeLayout setPassword;
    @BindView(R.id.help_center)
    RelativeLayout helpCenter;
    @BindView(R.id.check_new_version)
    RelativeLayout checkNewVersion;
    @BindView(R.id.login_out)
    TextView loginOut;
    // A TextView despite its name; showVersionRemind shows it only when the stored reminder code
    // is above the installed one.
    @BindView(R.id.setting_mark_iv)
    TextView redMarkIv;
    @BindView(R.id.version_code_tv)
    TextView versionCodeTv;
    // Always in the opposite visibility state to redMarkIv.
    @BindView(R.id.version_notice_tv)
    TextView versionNoticeTv;
    @PresenterVariable
    private LoginPresenter mPresenter;
    @PresenterVariable
    private VersionPresenter vPresenter;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initData();
        initEven();
    }

    private void initData() {
        title.setTitleText("设置");
        versionCodeTv.setText("当前版本号: " + AppUtils.getAppVersionName());

        // Sets the mark from stored preferences as soon as the screen opens, before any version
        // check runs.
        showVersionRemind();
    }

    private void initEven() {
        title.setLeftClick((v) -> {
            finish();
        });
    }

    // Only the six listed ids reach this handler; each must also have a case below, or a tap on it
    // does nothing.
    @OnClick({R.id.set_new_message_reminder, R.id.set_currency, R.id.set_password, R.id.help_center, R.id.check_new_version, R.id.login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_new_message_reminder://新消息提醒
                gotoActivity(NewMessgeReminderActivity.class);
                break;
            case R.id.set_currency:
                gotoActivity(SetCurrencyActivity.class);
                break;
            case R.id.set_password: //修改密码
                gotoSetPassword();
                break;
            case R.id.help_center:
                // The help page opens in a generic web screen that receives its title and address
                // as extras.
                Intent intent = new Intent(activity, NormalWebActivity.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("url", "https://app.example/help/list.do");
                startActivity(intent);
                break;
            case R.id.check_new_version:
                // The outcome does not come back here; it arrives later through
                // resultVersionUpdate.
                vPresenter.versionUpdate(true);
                break;
            case R.id.login_out: //退出登录
                showLogoutDialog();
                break;
        }
    }

    private void gotoSetPassword() {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        // This screen always sends type 2 to SetPasswordActivity.
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * 显示用户退出的弹出框
     */
    private void showLogoutDialog() {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定退出登录吗?");
        dialog.setLeftText("再想想");
        dialog.setRightText("退出");
        // pos is never checked, so logout runs for any position the dialog reports to this
        // listener.
        dialog.setOnClickListener((pos) -> {
            mPresenter.logout();
            // init is called on the shared LogoutTask instance before execute, after the
            // presenter's logout call.
            LogoutTask.getInstance().init();
            LogoutTask.getInstance().execute();
        });
        dialog.show(getSupportFragmentManager(), "logout");
    }

    @Override
    public void resultVersionUpdate(Version versionInfo) {
        if (versionInfo != null) {
            int versioCode = AppUtils.getAppVersioCode(); //当前的版本号
            String version = AppUtils.getAppVersionName();
            // Example: installed code 12 with server code 13 opens the update screen; a server
            // code of 12 or lower shows the toast.
            if (versionInfo.getVersionCode() > versioCode) {
                //有新版本
                showVersionUpdate(versionInfo);
            } else {
                showToastMsg("当前版本号" + version + ", 没有需要更新的版本!");
            }
        } else {
            showToastMsg("没有可更新内容");
        }

        // Runs in all three branches, including a null result, so the mark reflects the latest
        // stored value after any check.
        showVersionRemind();
    }

    private void showVersionUpdate(Version versionInfo) {
        Intent intent = new Intent(activity, VersionUpdateActivity.class);
        intent.putExtra("version", versionInfo);
        startActivity(intent);
    }

    private void showVersionRemind() {
        // A missing key defaults to the installed code, so the mark stays hidden unless a greater
        // code was stored. Example: stored 15 and installed 14 shows redMarkIv and hides
        // versionNoticeTv.
        int remindVersiouCode = SharePrefUtil.getInstance().get("appVersionCode", AppUtils.getAppVersioCode());//不存在默认当前版本号
        int currentVersioCode = AppUtils.getAppVersioCode(); //当前的版本号

        // The same comparison drives both views, so exactly one of them is visible.
        redMarkIv.setVisibility(remindVersiouCode > currentVersioCode ? View.VISIBLE: View.GONE);
        versionNoticeTv.setVisibility(remindVersiouCode > currentVersioCode ? View.GONE: View.VISIBLE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.me_setting_layout;
    }
}
