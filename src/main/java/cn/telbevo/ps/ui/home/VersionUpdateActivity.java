/*
 * Prompts the user to update to the Version passed in the "version" extra, showing its name and
 * release notes. The APK path comes from FileUtil.createApkPath for that version name. The file
 * counts as downloaded only if it exists and its MD5 matches the version's md5code. The update
 * button then either installs that file directly, or starts VersionUpdateService with the version
 * and isAutoInstall=true. Both buttons close the screen.
 */
package cn.telbevo.ps.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.util.NetworkUtils;
import cn.priraren.framework.util.SysUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.home.bean.Version;
import cn.telbevo.ps.ui.home.services.VersionUpdateService;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.Md5;

import java.io.File;

/**
 * 版本更新提示: extra version
 */
public class VersionUpdateActivity extends BaseActivity {

    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.wifi_tv)
    TextView wifiTv;
    @BindView(R.id.update_btn)
    TextView updateBtn;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.close_btn)
    ImageButton closeBtn;

    private Version version;
    private File apkFile;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_version_update;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Precondition: callers must put a Version under "version". Without it, version is null
        // and the next line fails.
        version = (Version) getIntent().getSerializableExtra("version");
        apkFile = new File(FileUtil.createApkPath(version.getVersionName()));
        contentTv.setText("V" + version.getVersionName() + "\n" + version.getContent());
        // The WiFi line shows either that the new version is already downloaded, or the current
        // network type, warning that an update on mobile data will use data.
        if (isDownloaded()) {
            //已下载好, 直接安装
            wifiTv.setText("已在WiFi环境下为您下载好新版本");
            updateBtn.setText("立即安装");
        } else {
            wifiTv.setText(NetworkUtils.isWifi(activity) ? "当前为WiFi环境" : "当前为非WiFi环境, 更新将消耗流量");
            updateBtn.setText("立即更新");
        }
    }

    private boolean isDownloaded() {
        // The existence test runs first, so no hash is computed for a missing file. A partial or
        // corrupted file fails the MD5 match and is treated as not downloaded.
        return apkFile.exists() && Md5.checkFileMD5(apkFile, version.getMd5code());
    }

    @OnClick({R.id.update_btn, R.id.close_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_btn:
                // The check runs again at click time, so a file that was completed or removed
                // since onCreateActivity is seen correctly.
                if (isDownloaded()) {
                    SysUtils.installApk(activity, apkFile);
                } else {
                    Intent intent = new Intent(activity, VersionUpdateService.class);
                    intent.putExtra("version", version);
                    // isAutoInstall=true is passed to the service along with the version. Either
                    // branch finishes the screen, leaving any download to the service.
                    intent.putExtra("isAutoInstall", true);
                    startService(intent);
                    showToastMsg("正在后台下载新版本");
                }
                finish();
                break;
            case R.id.close_btn:
                finish();
                break;
        }
    }
}
