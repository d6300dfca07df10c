/*
 * Hosts the app's five main tabs in a bottom navigation bar, each backed by a fragment. At
 * creation it registers its receivers, starts the push SDK, builds the fragments and then the
 * tabs, asks for storage permission (which triggers the version check), reads the launch intent,
 * loads ads and restarts offline uploads and the log upload service. Red hint dots on the tabs
 * come from counters and flags in shared preferences. These dots are recomputed in onResume and
 * whenever one of the custom push broadcasts arrives. Deep-link URIs passed as the "htmlUri" extra
 * are routed to a tab or an activity by htmlToApp.
 */
package cn.telbevo.ps.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.AppUtils;
import cn.priraren.framework.util.NetworkUtils;
import cn.priraren.framework.util.SysUtils;
import cn.priraren.framework.util.UiUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.constans.ConfigCommon;
import cn.telbevo.ps.push.DemoIntentService;
import cn.telbevo.ps.push.DemoPushService;
import cn.telbevo.ps.push.PushNoticeBean;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.classzone.activity.ClasszoneVideoReleaseActivity;
import cn.telbevo.ps.ui.classzone.fragments.ClasszoneFragment;
import cn.telbevo.ps.ui.classzone.services.ClasszoneMsgService;
import cn.telbevo.ps.ui.home.bean.Version;
import cn.telbevo.ps.ui.home.fragments.HomeFragment;
import cn.telbevo.ps.ui.home.mvp.HomePresenter;
import cn.telbevo.ps.ui.home.mvp.IVersionView;
import cn.telbevo.ps.ui.home.mvp.VersionPresenter;
import cn.telbevo.ps.ui.home.services.VersionUpdateService;
import cn.telbevo.ps.ui.learn.fragments.LearnFragment;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.ui.me.fragments.MeFragment;
import cn.telbevo.ps.ui.notify.HomeworkActivity;
import cn.telbevo.ps.ui.notify.NoticeActivity;
import cn.telbevo.ps.ui.punchin.PunchinTaskActivity;
import cn.telbevo.ps.ui.weke.fragments.WekeFragment;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.GsonUtil;
import cn.telbevo.ps.util.Md5;
import cn.telbevo.ps.util.NativeFileUtil;
import cn.telbevo.ps.util.PermissionsUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;
import cn.telbevo.ps.util.umeng.UmengEvent;

import com.gyf.barlibrary.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.next.easynavigation.view.EasyNavigationBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {VersionPresenter.class, HomePresenter.class})
public class HomeActivity extends BaseActivity implements IVersionView {

    @BindView(R.id.navigation_bar)
    EasyNavigationBar navigationBar;

    // onActivityResult only acts on results that carry this request code.
    private final int RESULT_SELECT_VIDEO = 102;

    // The tab titles, both icon arrays and the fragments list are index-aligned. Index 0 is the
    // home tab, 1 the class zone, 2 the parent-child tab, 3 learning and 4 the user page. tabMark
    // and onPageSelected rely on these same indices.
    private String[] tabText = {"首页", "班级圈", " 亲子", "学习", "我的"};
    //未选中icon
    private int[] normalIcon = {R.mipmap.home_tab_main_normal_icon, R.mipmap.home_tab_classzone_normal_icon,
            R.mipmap.home_tab_qinzi_normal_icon, R.mipmap.home_tab_study_normal_icon, R.mipmap.home_tab_me_normal_icon};
    //选中时icon
    private int[] selectIcon = {R.mipmap.home_tab_main_press_icon, R.mipmap.home_tab_classzone_press_icon,
            R.mipmap.home_tab_qinzi_press_icon, R.mipmap.home_tab_study_press_icon, R.mipmap.home_tab_me_press_icon};
    // Filled by initFragment, which must run before initTabs hands this list to the navigation
    // bar.
    List<Fragment> fragments = new ArrayList<>();

    @PresenterVariable
    private VersionPresenter mPresenter;

    @PresenterVariable
    private HomePresenter homePresenter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_home;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Receivers are registered first, so broadcasts sent while the rest of setup runs already
        // reach tabMark. Both are released again in onDestroy.
        regReceive();
        regCustomReceiver();
        initGetui();
        // The fragment list must be complete before initTabs builds the bar from it.
        initFragment();
        initTabs();
        // The version check is not started here directly; it runs from the permission callback.
        initPermissions();
        initData();
        homePresenter.loadAdList();
        startUploadTask();
        initXlogUpload();
    }

    private void initData() {
        Intent intent = getIntent();
        // The default of 0 puts a dot on the home tab when no position extra is given. onResume's
        // tabMark then recomputes the dots for tabs 0, 1, 3 and 4 from preferences, so only a dot
        // set here for position 2 is left untouched.
        int intExtra = intent.getIntExtra("position", 0);
        // The qid is stored only when non-empty, so launching without it keeps any previously
        // saved value.
        String stringExtra = intent.getStringExtra("push_receive_qid");
        if (!TextUtils.isEmpty(stringExtra)) {
            SharePrefUtil.getInstance().saveClasszoneQid(stringExtra);
        }
        navigationBar.setHintPoint(intExtra, true);
        // A deep-link URI is handled after the hint dot, so its tab switch or activity launch is
        // the last step of startup routing.
        Uri uri = intent.getParcelableExtra("htmlUri");
        if (null != uri)
            htmlToApp(uri);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimaryDark)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is skipped and the task is sent to the background. The activity,
        // its receivers and its tabs stay alive instead of being finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default here is -1, not 0 as in initData, so a new intent without a position leaves
        // the current tab alone. A URI takes priority over a position.
        int intExtra = intent.getIntExtra("position", -1);
        Uri uri = intent.getParcelableExtra("htmlUri");
        if (null != uri)
            htmlToApp(uri);
        else if (intExtra > -1)
            navigationBar.selectTab(intExtra);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result type 4001 reads the path from "crop_path" and 4002 from "output_path". Any other
        // type, or an empty path, does nothing.
        if (resultCode == RESULT_OK && requestCode == RESULT_SELECT_VIDEO) {
            if (data != null) {
                int type = data.getIntExtra("result_type", 0);
                if (type == 4001) {
                    String path = data.getStringExtra("crop_path");
                    if (!TextUtils.isEmpty(path)) {
                        //检查大小限制
                        long voiceSize = NativeFileUtil.getNativeFileSize(path);
                        // The size is converted by FormatFileSize and compared with
                        // VIDEO_CROP_MAX_SIZE_MB. At or above that limit a toast is shown and the
                        // video is not sent.
                        double reqKB = NativeFileUtil.FormatFileSize(voiceSize, 3);
                        if (reqKB >= ConfigCommon.VIDEO_CROP_MAX_SIZE_MB) {
                            showToastMsg(String.format("短视频最大超过%smb", ConfigCommon.VIDEO_CROP_MAX_SIZE_MB));
                            return;
                        }
                        gotoSendClasszoneVideo(path);
                    }
                } else if (type == 4002) {
                    String path = data.getStringExtra("output_path");
                    if (!TextUtils.isEmpty(path)) {
                        //检查大小限制
                        long voiceSize = NativeFileUtil.getNativeFileSize(path);
                        double reqKB = NativeFileUtil.FormatFileSize(voiceSize, 3);
                        if (reqKB >= ConfigCommon.VIDEO_CROP_MAX_SIZE_MB) {
                            showToastMsg(String.format("短视频最大超过%smb", ConfigCommon.VIDEO_CROP_MAX_SIZE_MB));
                            return;
                        }
                        gotoSendClasszoneVideo(path);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                showToastMsg("取消录制");
            }
        }
    }

    private void initPermissions() {
        // versionUpdate(false) runs in the callback whatever value arrives in granted.
        PermissionsUtil.openSDPermissions(activity, granted -> {
            mPresenter.versionUpdate(false);
        });
    }

    private void initFragment() {
        fragments.clear();
        fragments.add(HomeFragment.newInstance());
        fragments.add(ClasszoneFragment.newInstance());
        fragments.add(WekeFragment.newInstance());
        fragments.add(LearnFragment.newInstance());
        fragments.add(MeFragment.newInstance());
    }

    private void initTabs() {
        // canScroll(true) lets the user swipe between tab pages as well as tap them.
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .iconSize(30)
                .tabTextSize(10)
                .hintPointSize(9)
                .hintPointLeft(-10)
                .hintPointTop(-6)
                .normalTextColor(UiUtils.getColor(R.color.tab_font_normal))
                .selectTextColor(UiUtils.getColor(R.color.tab_font_press))
                .canScroll(true)
                .build();
        // Only pages 1 and 3 are reported as analytics events; selecting any other page logs
        // nothing.
        navigationBar.getmViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 友盟统计
                if (position == 1) {
                    UmengEvent.onEvent(activity, "zone");
                } else if (position == 3) {
                    UmengEvent.onEvent(activity, "material");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void gotoSendClasszoneVideo(String path) {
        Intent intent = new Intent(activity, ClasszoneVideoReleaseActivity.class);
        intent.putExtra("video", path);
        startActivity(intent);
    }

    @Override
    public void resultVersionUpdate(Version version) {
        // An update is offered only when the server's versionCode is higher than the installed
        // one. If no verified APK exists yet and the device is on Wi-Fi, the download runs in the
        // background service; otherwise the update screen is shown. For example, with installed 10
        // and remote 12: no APK and Wi-Fi starts the service, while mobile data, or an APK already
        // on disk, opens VersionUpdateActivity.
        if (version != null) {
            int voiceCode = AppUtils.getAppVersioCode();
            AppUtils.getAppVersionName();
            if (version.getVersionCode() > voiceCode) {
                if (!isAutoInstall(version) && NetworkUtils.isWifi(activity))
                    gotoVersionService(version);
                else
                    showVersionUpdate(version);
            }
        }
    }

    /**
     * 显示推送的提示框
     */
    private void showPushNotifyReminder() {
        // The reminder screen opens only when stored JSON exists. It is started without extras.
        String info = SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_NOTIFY_REMINDER_INFO, "");
        if (!TextUtils.isEmpty(info)) {
            PushNoticeBean bean = GsonUtil.getInstance().toObject(info, PushNoticeBean.class);
            startActivity(new Intent(activity, PushNoticeReminderActivity.class));
        }
    }

    private void showVersionUpdate(Version version) {
        Intent intent = new Intent(activity, VersionUpdateActivity.class);
        intent.putExtra("version", version);
        startActivity(intent);
    }

    private void gotoVersionService(Version version) {
        Intent intent = new Intent(activity, VersionUpdateService.class);
        intent.putExtra("version", version);
        // The service is told not to install automatically after downloading.
        intent.putExtra("isAutoInstall", false);
        startService(intent);
    }

    private boolean isAutoInstall(Version version) {
        // The APK path is derived from the version name. A file counts as ready only if its MD5
        // matches the server's md5code, so a partial or stale download is treated as absent.
        File file = new File(FileUtil.createApkPath(version.getVersionName()));
        return file.exists() && Md5.checkFileMD5(file, version.getMd5code());
    }

    private void initGetui() {
        // 推送SDK初始化
        PushManager.getInstance().initialize(activity, DemoPushService.class);
        // The intent service is registered after initialize, so the SDK is set up before messages
        // are routed to it.
        PushManager.getInstance().registerPushIntentService(activity, DemoIntentService.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The reminder opens on every resume for as long as this flag stays true.
        boolean isShowPushNotifyReminder = SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_NOTIFY_REMINDER, false);
        if (isShowPushNotifyReminder) {
            showPushNotifyReminder();
        }
        // Dots are refreshed on each return to the screen, in addition to the broadcast-driven
        // refreshes.
        tabMark();
    }

    public void tabMark() {
        //首页
        if (SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_NOTIFY, 0) > 0 ||
                SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_HOMEWORK, 0) > 0 ||
                SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_LEAVE, 0) > 0 ||
                SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND, 0) > 0 ||
                SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_PUNCHIN_TASK_MARK, 0) > 0 ||
                SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_SCORE_MSG_MARK, 0) > 0) {
            navigationBar.setHintPoint(0, true);
        } else {
            navigationBar.setHintPoint(0, false);
        }
        //班级圈
        navigationBar.setHintPoint(1, SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_RELATION, false));
        //学习
        if (SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_LEARN_MARK_REFRESH, false)) {
            navigationBar.setHintPoint(3, true);
        } else {
            navigationBar.setHintPoint(3, false);
        }
        //我的
        boolean isNewVersion = SharePrefUtil.getInstance().get("appVersionCode", AppUtils.getAppVersioCode()) > AppUtils.getAppVersioCode();
        navigationBar.setHintPoint(4, isNewVersion);
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made at the start of onCreateActivity.
        unRegReceive();
        unCustomRecviver();
        super.onDestroy();
    }

    BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any network type other than the string "null" counts as connected.
            if (!"null".equals(NetworkUtils.getCurrentNetType(context))) {//连接上
                String token = SharePrefUtil.getInstance().getUserToken();
                String uid = SharePrefUtil.getInstance().getUserId();
                // Runs only for a logged-in user, meaning both token and uid are non-empty. One
                // reconnect can deliver several of the three filtered actions, so this block may
                // run more than once per reconnect.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)) {
                    BroadcastUtils.sendBroadcast(activity, "CHANGE_NETWORK", null);
                    //重新启动离线上传任务
                    ClasszoneMsgService.getInstance(activity).restartAllOfflineUpload();
                    //开启资源离线下载
                    StoryUtil.allStartDownload(activity);
                }
            }
        }
    };

    private void regReceive() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered on the activity itself and unregistered in onDestroy.
        this.registerReceiver(networkReceiver, filter);
    }

    private void unRegReceive() {
        unregisterReceiver(networkReceiver);
    }

    // Every action accepted by the filter in regCustomReceiver ends in tabMark, which rereads all
    // counters from preferences.
    BroadcastReceiver receiver = new BroadcastReceiver() {//推送提醒

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ReceiverCommon.PUSH_NOTICE) || action.equals(ReceiverCommon.PUSH_ATTENDANCE) || action.equals(ReceiverCommon.PUSH_SCORE_MSG)) {
                tabMark();
            } else if (action.equals(ReceiverCommon.PUSH_CLASSZONE)) {
                tabMark();
            } else if (action.equals(ReceiverCommon.PUSH_STORY)) {
                tabMark();
            } else if (action.equals(ReceiverCommon.PUSH_HOME_MARK_REFRESH)) {
                tabMark();
            }
        }
    };

    private void regCustomReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverCommon.PUSH_ATTENDANCE);
        filter.addAction(ReceiverCommon.PUSH_NOTICE);
        filter.addAction(ReceiverCommon.PUSH_CLASSZONE);
        filter.addAction(ReceiverCommon.PUSH_STORY);
        filter.addAction(ReceiverCommon.PUSH_HOME_MARK_REFRESH);
        filter.addAction(ReceiverCommon.PUSH_SCORE_MSG);
        // The filter lists the same six actions that onReceive checks; an action added here but
        // not there would be ignored.
        BroadcastUtils.registerReceiver(activity, receiver, filter);
    }

    private void unCustomRecviver() {
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver(activity, receiver);
        }
    }

    private void startUploadTask() {
        // ClasszoneMsgService 是单例而不是 Service
        ClasszoneMsgService.getInstance(activity).restartAllOfflineUpload();
    }

    private void initXlogUpload() {
        // Whether the service is running is checked by its class name. It is then started through
        // an implicit action limited to this app's package by setPackage, since Android requires
        // service intents to be explicit.
        String packageName = "cn.telbevo.ps.xlog.services.XlogUploadService";
        boolean isStart = SysUtils.isServiceRunning(activity, packageName);
        if (!isStart) {
            Intent intent = new Intent();
            intent.setAction("cn.psybt.service.XLOG_UPLOAD");
            intent.setPackage(getPackageName());
            startService(intent);
        }
    }

    //=====h5跳转========
    private void htmlToApp(Uri uri) {
        // Tab 0 is selected first, so a URI with a missing or unknown type lands on the home tab.
        // "zone" switches to tab 1. "notice", "homework" and "clock" open their activity on top of
        // the home tab.
        navigationBar.selectTab(0);
        String type = uri.getQueryParameter("type");
        if (type == null) {
            return;
        }
        switch (type) {
            case "zone":
                navigationBar.selectTab(1);
                break;
            case "notice":
                gotoActivity(NoticeActivity.class);
                break;
            case "homework":
                gotoActivity(HomeworkActivity.class);
                break;
            case "clock":
                gotoActivity(PunchinTaskActivity.class);
                break;
        }
    }
}
