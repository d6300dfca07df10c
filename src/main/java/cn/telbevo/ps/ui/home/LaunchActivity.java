/*
 * Chooses the first screen at app start. Once the privacy agreement is accepted, either already
 * stored or returned by PrivacyAgreementActivity, it shows the guide on the first launch of a
 * version. Otherwise it sends the user to login when no user id or token is stored, to a deep-link
 * route into HomeActivity, to the ad screen when cached ads exist, or straight to HomeActivity.
 */
package cn.telbevo.ps.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.priraren.framework.util.AppUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.handle.LogoutTask;
import cn.telbevo.ps.ui.home.bean.LaunchAd;
import cn.telbevo.ps.ui.login.LoginActivity;
import cn.telbevo.ps.ui.login.PrivacyAgreementActivity;
import cn.telbevo.ps.util.GsonUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class LaunchActivity extends BaseActivity {

    /**
     * Request code for the privacy screen, matched in onActivityResult.
     */
    private int RESULT_PRIVACY = 0;

    private Handler handler = new Handler();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_launch;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        LogoutTask.getInstance().init();
        initPrivacyAgreement();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0.2f)
                .transparentNavigationBar()
                .init();
    }

    private void initPrivacyAgreement() {
        if (SharePrefUtil.getInstance().getUserPrivacy()) {
            // The two-second delay applies only when agreement was already stored. After agreement
            // on the privacy screen, initData runs at once.
            handler.postDelayed(() -> initData(), 2000);
        } else {
            launchPrivacy();
        }
    }

    private void initData() {
        String openVersion = SharePrefUtil.getInstance().get("appFirstLaunch", "");
        String voiceVersion = AppUtils.getAppVersionName();
        // The stored value is the version name of the last launch that passed the guide. An empty
        // or different value, for example after an update, shows the guide.
        if (voiceVersion.equals(openVersion)) {
            launchMain();
        } else {
            launchHelp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RESULT_PRIVACY) {
            // A missing state counts as 1 (accepted). Any other value finishes the activity and
            // ends the process.
            int state = data.getIntExtra("state", 1);
            if (state == 1) {
                initData();
            } else {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        }
    }

    private void launchMain() {
        String uid = SharePrefUtil.getInstance().getUserId();
        String token = SharePrefUtil.getInstance().getUserToken();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            gotoActivity(LoginActivity.class, true);
        } else {
            // The deep link is checked only for a logged-in user, so logged-out users always reach
            // login first.
            if (htmlToApp()) {
                finish();
                return;
            }

            String json = SharePrefUtil.getInstance().get("appLaunchAdJson", "");
            // The ad list comes from cached JSON; null or empty JSON leads straight to
            // HomeActivity.
            List<LaunchAd> list = GsonUtil.getInstance().toListObject(json, LaunchAd.class);
            if (list == null || list.size() == 0) {
                gotoActivity(HomeActivity.class, true);
            } else {
                gotoActivity(AdActivity.class, true);
            }
        }
    }

    private void launchHelp() {
        gotoActivity(NewGuideActivity.class, true);
    }

    private void launchPrivacy() {
        Intent intent = new Intent(activity, PrivacyAgreementActivity.class);
        startActivityForResult(intent, RESULT_PRIVACY);
    }

    private boolean htmlToApp() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (null != uri) {
            String host = uri.getHost();
            // Only URIs with this host are routed. The URI travels as the "htmlUri" extra, which
            // HomeActivity reads in initData or onNewIntent.
            if (!TextUtils.isEmpty(host) && "applink.example".equals(host)) {
                Intent newIntent = new Intent(this,HomeActivity.class);
                newIntent.putExtra("htmlUri",uri);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newIntent);
                return true;
            }
        }
        return false;
    }
}
