/*
 * Splash ad screen that picks the next ad from a JSON list kept in shared preferences, shows its
 * image and counts down three seconds before opening HomeActivity. The skip text and the back key
 * cancel the countdown and leave at once. Tapping the image opens the ad's target and clears
 * jumpFlag, so the end of the countdown no longer opens the home screen. With no stored ads it
 * goes straight home.
 */
package cn.telbevo.ps.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.home.bean.LaunchAd;
import cn.telbevo.ps.util.BannerJumpUtil;
import cn.telbevo.ps.util.GsonUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class AdActivity extends BaseActivity{
    @BindView(R.id.imageview)
    LoadImageView imageview;
    @BindView(R.id.text)
    TextView text;
    private static final int POLL_INTERVAL = 1000;
    /**
     * Seconds left; each tick lowers it by one and writes it into the skip text.
     */
    private int theDownTime = 3;
    private boolean jumpFlag = true;
    private LaunchAd launch;
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentNavigationBar().init();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initData();
        initEvent();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_ad;
    }

    private void initData() {
        String launchJson = SharePrefUtil.getInstance().get("appLaunchAdJson", "");
        List<LaunchAd> launchAdList = GsonUtil.getInstance().toListObject(launchJson, LaunchAd.class);
        if (launchAdList != null && launchAdList.size() > 0){
            // The stored index is advanced and wraps around: with two ads, a stored 1 becomes 2,
            // wraps to 0, and 0 is saved for the next launch.
            int theNum = SharePrefUtil.getInstance().get("appLaunchAdId", 0);
            theNum ++;
            if (theNum >= launchAdList.size()){
                theNum = 0;
            }
            launch = launchAdList.get(theNum);
            SharePrefUtil.getInstance().put("appLaunchAdId", theNum);
            setDate();
        }else {
            lanuchMain();
        }


    }

    private void initEvent(){
        text.setOnClickListener(v -> {
            mHandler.removeCallbacks(mPollTask);//清除定时器任务
            lanuchMain();
        });
        imageview.setOnClickListener(v -> {
            if (launch != null){
                jumpFlag = false;
                BannerJumpUtil.getInstance(activity).resultJumpByType(launch.getLinktype(), launch.getDataId(),
                        launch.getName(), launch.getLinkurl(), true);
            }
        });
    }

    private void setDate(){
        imageview.setImageUrl(launch.getImgurl());
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    private Handler mHandler = new Handler();

    /**
     * Reposts itself once a second until theDownTime reaches zero. Starting from 3 it runs three
     * times, and the third tick opens the home screen.
     */
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            updateTime();
            if (theDownTime > 0) {
                mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            }
        }
    };

    private void updateTime() {
        theDownTime--;
        text.setText(theDownTime + " 跳过");
        if (theDownTime == 0) {
            lanuchMain();
        }
    }

    private void lanuchMain(){
        // Once the ad link has been followed this does nothing, so skip, back and the countdown
        // cannot also open the home screen.
        if (jumpFlag) {
            gotoActivity(HomeActivity.class, true);
        }
    }

    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(mPollTask);
        lanuchMain();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending tick from touching views after the activity is destroyed.
        mHandler.removeCallbacks(mPollTask);
        super.onDestroy();
    }

}
