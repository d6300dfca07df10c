/*
 * Shows the privacy consent screen: a sentence with two tappable links that open the user
 * agreement and privacy policy pages, plus cancel and confirm buttons. Confirming saves consent as
 * true and returns RESULT_OK with state 1. Cancel and back both open a dialog first, and its
 * listener saves false and returns RESULT_OK with state 0. Both paths end in result, which saves
 * the choice, sets the result and finishes, so the caller must read the outcome from the state
 * extra, not the result code.
 */
package cn.telbevo.ps.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.home.NormalWebActivity;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.dialog.NormalDialog;

import com.gyf.barlibrary.ImmersionBar;

public class PrivacyAgreementActivity extends BaseActivity{

    @BindView(R.id.privacy_text)
    TextView privacyText;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.confim_btn)
    TextView confimBtn;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initData();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white).keyboardEnable(false).init();
    }

    /**
     * Builds the sentence piece by piece so each bracketed title can carry its own span. Each span
     * covers its whole standalone SpannableString before that string is appended, so the span
     * keeps its range inside the builder.
     */
    private void initData(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("同时，请您认真阅读并充分理解");

        //协议的点击事件
        SpannableString userAgreement = new SpannableString("《用户协议》");
        // Colours the link and removes the default underline; a tap opens the user agreement page,
        // type 0.
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_2e95ff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                gotoWeb(0);
            }
        }, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(userAgreement);

        builder.append("、");

        //隐私政策的点击事件
        SpannableString privacyPolicy = new SpannableString("《隐私政策》");
        // Same styling as above; a tap opens the privacy policy page, type 1.
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_2e95ff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                gotoWeb(1);
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(privacyPolicy);
        builder.append("的相关说明：");

        // Taps on ClickableSpan text are only delivered once the LinkMovementMethod set below is
        // in place.
        privacyText.setText(builder);
        //设置部分文字点击事件
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_privacy_agreement;
    }

    @OnClick({R.id.cancel_btn, R.id.confim_btn})
    public void onViewClicked(View view) {
        // Any other id does nothing; only the two buttons are bound to this method.
        switch (view.getId()){
            case R.id.cancel_btn:
                showCancelDialog();
                break;

            case R.id.confim_btn:
                result(1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super, so the default handling that would close the screen never
        // runs; leaving goes only through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            showCancelDialog();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void gotoWeb(int ruleType){
        // Any ruleType other than 1 picks the user agreement title and page, so 0 and unknown
        // values behave the same.
        String title = ruleType == 1?"隐私政策":"用户协议";
        String url = ruleType == 1? "https://help.example/help/detail.do?helpId=34":"https://help.example/help/detail.do?helpId=33";
        // NormalWebActivity gets the page to show only through the title and url extras.
        Intent intent = new Intent(activity,NormalWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    private void result(int state){
        // Only state 1 is saved as consent; 0 or any other value stores false.
        SharePrefUtil.getInstance().saveUserPrivacy(state == 1);
        Intent intent = new Intent();
        intent.putExtra("state", state);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    private void showCancelDialog(){
        NormalDialog normalDialog = new NormalDialog();
        normalDialog.setContentText("确定要退出App吗?");
        normalDialog.setRightText("确定退出");
        normalDialog.setLeftText("再想想");
        // Dismisses the dialog, then reports state 0, which saves refusal and closes this screen.
        normalDialog.setOnClickListener(view -> {
            normalDialog.dismiss();
            result(0);
        });
        normalDialog.show(getSupportFragmentManager(),"exit_app");
    }


}
