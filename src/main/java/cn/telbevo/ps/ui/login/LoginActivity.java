/*
 * Runs a login screen with two modes, a one-time code sent to a mobile number or a password,
 * switched by a radio group that swaps layouts and sets LOGIN_TYPE. Text watchers keep the number
 * grouped 3-4-4 with spaces and enable the code and login buttons once input is long enough, while
 * mobile() supplies the number without spaces. Clicks go to LoginPresenter, whose callbacks either
 * start a 60-second resend countdown or save the login data and mode to SharePrefUtil and open the
 * home screen. initData reads the saved number and mode back on the next start.
 */
package cn.telbevo.ps.ui.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.InputFilterUtil;
import cn.priraren.framework.util.KeyboardUtils;
import cn.priraren.framework.util.SysUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.handle.LogoutTask;
import cn.telbevo.ps.ui.home.HomeActivity;
import cn.telbevo.ps.ui.home.NormalWebActivity;
import cn.telbevo.ps.ui.login.entity.Login;
import cn.telbevo.ps.ui.login.entity.Token;
import cn.telbevo.ps.ui.login.mvp.ILoginView;
import cn.telbevo.ps.ui.login.mvp.LoginPresenter;
import cn.telbevo.ps.ui.me.activity.SetPasswordActivity;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.dialog.NormalDialog;

import com.gyf.barlibrary.ImmersionBar;

@CreatePresenter(presenter = LoginPresenter.class)
public class LoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.account_ed)
    EditText accountEd;
    @BindView(R.id.code_layout)
    LinearLayout codeLayout;
    @BindView(R.id.password_layout)
    RelativeLayout passwordLayout;
    @BindView(R.id.show_pwd_ch)
    CheckBox showPwdCh;
    @BindView(R.id.find_pwd_layout)
    LinearLayout findPwdLayout;
    @BindView(R.id.code_btn)
    TextView codeBtn;
    @BindView(R.id.reg_btn)
    TextView regBtn;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.code_rt)
    RadioButton codeRt;
    @BindView(R.id.pwd_rt)
    RadioButton pwdRt;
    @BindView(R.id.tab_rg)
    RadioGroup tabRg;
    /**
     * Target of the code and login requests; this class never assigns it, so it must be set before
     * any button handler runs.
     */
    @PresenterVariable
    LoginPresenter mPresenter;
    @BindView(R.id.code_ed)
    EditText codeEd;
    @BindView(R.id.password_ed)
    EditText passwordEd;
    @BindView(R.id.ybt_privacy_btn)
    TextView ybtPrivacyBtn;


    private final int TYPE_CODE = 1;
    private final int TYPE_PASSWORD = 2;
    /**
     * Total countdown length: 60 × 1000 = 60,000 ms; the tick step of 1000 ms is passed separately
     * in codeSucces.
     */
    private final int COUTDOWN_INTERVAL = 60 * 1000;
    private CodeCountDown codeCountDown;
    /**
     * Current mode, TYPE_CODE or TYPE_PASSWORD. initData restores it from preferences and initCode
     * or initPassword switch it. The watchers and login() read it, and loginSuccess saves it.
     */
    private int LOGIN_TYPE = TYPE_CODE;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initEvent runs before initData so the listeners already exist when initData restores the
        // saved number and checks a mode button; those listeners then drive the tab switch and the
        // button state.
        initNotifition();

        initEvent();
        initData();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .keyboardEnable(false)
                .init();

    }

    private void initData() {
        String mobile = SharePrefUtil.getInstance().getLoginMobile();
        // The stored number is regrouped into 3-4-4 form before display; setting it also fires the
        // account watcher, which updates the buttons.
        accountEd.setText(phone344(mobile));
        // The mode defaults to TYPE_CODE when nothing was stored.
        LOGIN_TYPE = SharePrefUtil.getInstance().get("appLoginId", TYPE_CODE);
        if (TYPE_CODE == LOGIN_TYPE) {
            codeRt.setChecked(true);
        } else {
            pwdRt.setChecked(true);
        }
    }

    /**
     * If the notification check fails, a dialog offers to open the app's settings page.
     */
    private void initNotifition() {
        //如果没有通知权限
        if (!SysUtils.checkMsgNoticeSwitch(activity)) {
            //显示去开启
            showNotifitionNoticeDialog();
        }
    }

    @OnClick({R.id.code_btn, R.id.reg_btn, R.id.login_btn, R.id.find_pwd_layout, R.id.ybt_privacy_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_btn:
                getLoginCode();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.reg_btn:
                gotoSetPassword(0);
                break;
            case R.id.find_pwd_layout:
                gotoSetPassword(1);
                break;
            case R.id.ybt_privacy_btn:
                // Opens the user agreement in the in-app web screen, passing title and url as
                // extras.
                Intent intent = new Intent(activity, NormalWebActivity.class);
                intent.putExtra("title", "示例应用用户协议");
                intent.putExtra("url", "https://ps.example/intro/userlicense.do");
                startActivity(intent);
                break;
        }
    }

    private void initEvent() {
        passwordEd.setFilters(new InputFilter[]{InputFilterUtil.getInputFilterCount(20), InputFilterUtil.getEmojiInputFilter()});
        // Switching tabs swaps the visible layout, updates LOGIN_TYPE and clears both input
        // fields.
        tabRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.code_rt:
                    initCode();
                    break;
                case R.id.pwd_rt:
                    initPassword();
                    break;
            }
        });
        showPwdCh.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changing the input type moves the cursor, so its position is saved here and put back
            // afterwards.
            int index = passwordEd.getSelectionStart();
            if (isChecked) {
                //密码显示
                passwordEd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                //密码隐藏
                passwordEd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            //让光标处于原来的位置
            passwordEd.setSelection(index);
        });

        accountEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reformats the number first. If the text changes, phone344 calls setText, which
                // re-enters this watcher; the second pass finds the text already grouped, so the
                // recursion stops.
                LoginActivity.this.phone344(s, start, before, count);
                //手机号满11位
                if (s.toString().replaceAll(" ", "").length() >= 11) {
                    // The length checked above counts the number without spaces, so "138 1234
                    // 5678" counts as 11. In code mode a full number enables the code button, and
                    // with any code typed, the login button. In password mode at least 6 password
                    // characters are needed. A shorter number disables both buttons.
                    if (LOGIN_TYPE == TYPE_CODE) {
                        codeBtn.setEnabled(true);
                        if (codeEd.getText().toString().trim().length() > 0) {
                            loginBtn.setEnabled(true);
                        }
                    } else {
                        if (passwordEd.getText().toString().trim().length() >= 6) {
                            loginBtn.setEnabled(true);
                        }
                    }
                } else {
                    codeBtn.setEnabled(false);
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = s.toString().trim();
                // This watcher enables login only with exactly 4 code characters and a number of
                // at least 11 digits, counted without spaces by mobile().
                String account = mobile();
                //验证码为4位且手机号满11位
                if (code.length() == 4 && account.length() >= 11) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        passwordEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = s.toString().trim();
                // Password mode needs at least 6 characters after trimming, plus a number of at
                // least 11 digits.
                String account = mobile();
                //密码长度不小于6
                if (password.length() >= 6 && account.length() >= 11) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    /**
     * Rebuilds the text as 3-4-4 groups. Spaces are kept only at source positions 3 and 8 and
     * dropped elsewhere. Whenever the result reaches length 4 or 9, a space is inserted before its
     * last char unless that char is already a space. Typing "13812345678" gives "138 1234 5678".
     */
    private void phone344(CharSequence s, int start, int before, int count) {
        StringBuilder stringBuilder = new StringBuilder();
        //遍历输入框中的字符串，找出所有的空格的位置
        for (int i = 0; i < s.length(); i++) {
            //当遇到某个位置是空格的时候，不将其值赋给Stringbuilder
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                stringBuilder.append(s.charAt(i));
                if (stringBuilder.length() == 4 || stringBuilder.length() == 9) {
                    char c = stringBuilder.charAt(stringBuilder.length() - 1);
                    if (c != ' ') {
                        stringBuilder.insert(stringBuilder.length() - 1, ' ');
                    }
                }
            }
        }
        if (!stringBuilder.toString().equals(s.toString())) {
            // The cursor goes one past the edit start. If a space now sits there, it moves past it
            // when typing (before == 0) or back when deleting; deleting one ordinary char moves it
            // back one. Typing a fourth digit at start 3 gives "138 1" with a space at 3, so index
            // becomes 5.
            int index = start + 1;
            // If the rebuilt text has no char at start, there is nothing to inspect and the text
            // is left unchanged.
            if (stringBuilder.length() <= start) {
                return;
            }
            if (stringBuilder.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            accountEd.setText(stringBuilder.toString());
            accountEd.setSelection(index);
        }
    }

    /**
     * Applies the same grouping without cursor handling; initData uses it for the saved number.
     */
    private String phone344(String account) {
        StringBuilder stringBuilder = new StringBuilder();

        //遍历输入框中的字符串，找出所有的空格的位置
        for (int i = 0; i < account.length(); i++) {
            //当遇到某个位置是空格的时候，不将其值赋给Stringbuilder
            if (i != 3 && i != 8 && account.charAt(i) == ' ') {
                continue;
            } else {
                stringBuilder.append(account.charAt(i));
                if (stringBuilder.length() == 4 || stringBuilder.length() == 9) {
                    char c = stringBuilder.charAt(stringBuilder.length() - 1);
                    if (c != ' ') {
                        stringBuilder.insert(stringBuilder.length() - 1, ' ');
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * @param type 0--注册 1---找回密码
     */
    private void gotoSetPassword(int type) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void initCode() {
        LOGIN_TYPE = TYPE_CODE;
        codeLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
        codeBtn.setVisibility(View.VISIBLE);
        findPwdLayout.setVisibility(View.GONE);
        // The code button is enabled only when the number, without spaces, has at least 11 digits;
        // clearing the fields below fires their watchers, which turn the login button off.
        codeBtn.setEnabled(mobile().length() >= 11);
        passwordEd.setText("");
        codeEd.setText("");
    }

    private void initPassword() {
        LOGIN_TYPE = TYPE_PASSWORD;
        codeLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
        codeBtn.setVisibility(View.GONE);
        findPwdLayout.setVisibility(View.VISIBLE);
        // Clearing both fields makes their watchers disable the login button until new input
        // qualifies.
        passwordEd.setText("");
        codeEd.setText("");
    }


    private void getLoginCode() {
        // The keyboard is hidden before the request is sent.
        KeyboardUtils.hideKeyboard(accountEd);
        mPresenter.loginGetCode();
    }


    private void login() {
        KeyboardUtils.hideKeyboard(accountEd);
        // The mode chosen by the tabs decides which presenter login call runs.
        if (LOGIN_TYPE == TYPE_CODE) {
            mPresenter.loginByCode();
        } else {
            mPresenter.loginByPwd();
        }
    }

    @Override
    public String mobile() {
        // All spaces are removed, so "138 1234 5678" becomes "13812345678"; the watchers and
        // loginSuccess use this form.
        String mobile = accountEd.getText().toString().replaceAll(" ", "");
        return mobile;
    }

    @Override
    public String loginCode() {
        // Surrounding whitespace is trimmed from the typed code.
        return codeEd.getText().toString().trim();
    }

    @Override
    public String password() {
        // Surrounding whitespace is trimmed from the typed password.
        return passwordEd.getText().toString().trim();
    }

    @Override
    public void codeSucces() {
        //开启倒计时
        codeCountDown = new CodeCountDown(COUTDOWN_INTERVAL, 1000);
        // Starts a 60,000 ms countdown ticking every 1000 ms; the reference is kept so onDestroy
        // can cancel it.
        codeCountDown.start();

    }

    @Override
    public void loginSuccess(Login login) {
        // Saves the space-free number, user id and token, then the nickname and the login mode, so
        // initData can restore the same tab next time.
        Token userToken = login.getUserToken();
        //登陆成功 保存到本地
        SharePrefUtil.getInstance().saveLoginInfo(mobile(), userToken.getUserId(), userToken.getToken());
        //保存用户信息
        SharePrefUtil.getInstance().saveUserInfo(login.getBaseInfo().getNickName());
        SharePrefUtil.getInstance().put("appLoginId", LOGIN_TYPE);
        toMain();
    }

    @Override
    public void toMain() {
        // Opens the home screen and initialises LogoutTask, then leaves this screen through
        // onBackPressed.
        startActivity(new Intent(activity, HomeActivity.class));
        LogoutTask.getInstance().init();
        onBackPressed();
    }

    private class CodeCountDown extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         */

        public CodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only positive remaining times update the text; the final reset happens in onFinish.
            if (millisUntilFinished > 0) {
                codeCountDownText(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            //倒计时完成--可以发送
            codeCountDownText(0);
        }
    }

    private void codeCountDownText(long millisUntilFinished) {
        // Zero means the countdown ended, so the button is re-enabled with the retry text.
        // Otherwise the whole seconds left are shown, e.g. 59,980 ms gives "59s后重发", and the
        // button stays disabled.
        if (millisUntilFinished == 0) {
            codeBtn.setText("重新获取");
            codeBtn.setEnabled(true);
        } else {
            String text = millisUntilFinished / 1000 + "s后重发";
            codeBtn.setText(text);
            codeBtn.setEnabled(false);
        }
    }

    /**
     * 显示去开启通知的dialog
     */
    private void showNotifitionNoticeDialog() {
        NormalDialog mNoNetworkDialog = new NormalDialog();
        mNoNetworkDialog.setContentText("请打开消息通知权限, 否则可能会遗漏消息提醒!");
        mNoNetworkDialog.setRightText("去设置");
        mNoNetworkDialog.setLeftGone(false);
        // Dismiss sits in finally so the dialog closes whether or not opening the settings page
        // throws.
        mNoNetworkDialog.setOnClickListener(v -> {
            try {
                SysUtils.gotoAppSetting(activity);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } finally {
                mNoNetworkDialog.dismiss();
            }
        });
        mNoNetworkDialog.show(getSupportFragmentManager(), "notifitiaon_dialog");
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so no later tick updates the button after the screen is
        // destroyed; null means no code was ever requested.
        if (null != codeCountDown) {
            codeCountDown.cancel();
        }
        super.onDestroy();
    }

}
