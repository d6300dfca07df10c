/*
 * Password screen shared by registration, reset and change, chosen by the type extra. getCode
 * checks the mobile and asks PasswordPresenter for a code, and resultCode starts a 60-second
 * resend countdown. onViewClicked checks the mobile, a 4-digit code, and two matching passwords of
 * at least 6 characters, then sends the MD5 hex of the password. On success the returned login is
 * saved. A change just closes the screen, while register and reset restart into HomeActivity as a
 * fresh task.
 */
package cn.telbevo.ps.ui.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.KeyboardUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.handle.LogoutTask;
import cn.telbevo.ps.ui.home.HomeActivity;
import cn.telbevo.ps.ui.login.entity.Login;
import cn.telbevo.ps.ui.me.mvp.IPasswordView;
import cn.telbevo.ps.ui.me.mvp.PasswordPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 设置密码: type 0--注册 1--找回密码 2--修改密码
 */
@CreatePresenter(presenter = PasswordPresenter.class)
public class SetPasswordActivity extends BaseActivity implements IPasswordView {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.mobile_layout)
    LinearLayout mobileLayout;
    @BindView(R.id.mobile_ed)
    EditText mobileEd;
    @BindView(R.id.code_ed)
    EditText codeEd;
    @BindView(R.id.code_btn)
    TextView codeBtn;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.define_new_password)
    EditText defineNewPassword;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @PresenterVariable
    PasswordPresenter mPresenter;

    /**
     * 0 is register, 1 is reset and 2 is change, as in the class note. A missing extra defaults to
     * 0.
     */
    private int type;
    private CountDownTimer codeCountDown;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_set_password;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        titleView.setLeftClick(v -> onBackPressed());
        if (type == 2) {
            titleView.setTitleText("修改密码");
            //修改密码使用当前登录的手机号
            mobileEd.setText(SharePrefUtil.getInstance().getLoginMobile());
            mobileLayout.setVisibility(View.GONE);
            loginBtn.setText("确定");
        } else {
            titleView.setTitleText(type == 0 ? "注册" : "找回密码");
            loginBtn.setText("确定并登录");
        }
        codeBtn.setOnClickListener(v -> getCode());
    }

    private String mobile() {
        // Only spaces are removed, so a number typed in groups of 3, 4 and 4 digits with spaces
        // between counts as 11 characters.
        return mobileEd.getText().toString().replaceAll(" ", "");
    }

    private void getCode() {
        // Only the length is checked, not whether the characters are digits.
        if (mobile().length() != 11) {
            showToastMsg("请输入正确的手机号");
            return;
        }
        KeyboardUtils.hideKeyboard(mobileEd);
        mPresenter.getCodeByPasswordEdit(mobile());
    }

    public void onViewClicked() {
        String code = codeEd.getText().toString().trim();
        String password = newPassword.getText().toString().trim();
        String definePassword = defineNewPassword.getText().toString().trim();
        // Checks stop at the first failure and show a single toast. For example, a 5-character
        // password fails the minimum of 6 even if both entries match.
        if (mobile().length() != 11) {
            showToastMsg("请输入正确的手机号");
        } else if (code.length() != 4) {
            showToastMsg("请输入4位验证码");
        } else if (password.length() < 6) {
            showToastMsg("密码不能少于6位");
        } else if (!password.equals(definePassword)) {
            showToastMsg("两次输入的密码不一致");
        } else {
            KeyboardUtils.hideKeyboard(newPassword);
            // The code is sent as typed; only the password is hashed before it is sent.
            mPresenter.userPasswordEdit(mobile(), code, DigestUtils.md5Hex(password));
        }
    }

    @Override
    public void resultCode() {
        // Runs for 60 s with 1 s ticks. The button is disabled on each tick and re-enabled on
        // finish. For example, with 59,400 ms left the label shows 59s后重发, because the integer
        // division truncates.
        codeCountDown = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeBtn.setText(millisUntilFinished / 1000 + "s后重发");
                codeBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                codeBtn.setText("重新获取");
                codeBtn.setEnabled(true);
            }
        };
        codeCountDown.start();
    }

    @Override
    public void resultEditPasword(Login login) {
        //保存返回的登录信息
        SharePrefUtil.getInstance().saveLoginInfo(mobile(), login.getUserToken().getUserId(), login.getUserToken().getToken());
        SharePrefUtil.getInstance().saveUserInfo(login.getBaseInfo().getNickName());
        if (type == 2) {
            showToastMsg("密码修改成功");
            finish();
            return;
        }
        //注册/找回密码成功后直接进入首页
        LogoutTask.getInstance().init();
        Intent intent = new Intent(activity, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the old task, so pressing back from
        // home does not return to this flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer stays null until a code has been sent. Cancelling it stops onTick from
        // touching the views of a destroyed activity.
        if (codeCountDown != null) {
            codeCountDown.cancel();
        }
        super.onDestroy();
    }
}
