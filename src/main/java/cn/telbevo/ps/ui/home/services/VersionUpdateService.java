/*
 * Downloads an app update package in a started service, shows its progress in one custom
 * notification, and checks the finished file before installing it or opening the update screen.
 * onCreate gets the download manager with this service as its listener. onStartCommand reads the
 * Version and the auto-install flag from the intent and calls update, which queues one task under
 * taskId and posts a 0% notification. The manager then calls onProgress, onSuccess or onError. The
 * last two act only for taskId, clear isDownloading and stop the service, and isDownloading makes
 * later start commands a no-op while a download runs.
 */
package cn.telbevo.ps.ui.home.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import cn.priraren.framework.util.SysUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.download.DownloadManager;
import cn.telbevo.ps.file.interfaces.IDownloadListener;
import cn.telbevo.ps.notification.NotificationUtils;
import cn.telbevo.ps.ui.home.VersionUpdateActivity;
import cn.telbevo.ps.ui.home.bean.Version;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.Md5;

import java.io.File;
import java.util.UUID;

/**
 * 版本更新service
 */

public class VersionUpdateService extends Service implements IDownloadListener {
    private final String TAG = VersionUpdateService.class.getName();
    private DownloadManager manager;
    private Version version;
    /**
     * Set once when the service object is built; each listener callback compares its tag with it,
     * so callbacks carrying any other tag are ignored.
     */
    private String taskId = String.valueOf(System.currentTimeMillis());
    private PendingIntent mPendingIntent = null;
    /**
     * One id for the start, progress, completion and cancel calls, so each post replaces the same
     * notification instead of adding a new one.
     */
    public final int mNotificationId = 0x112;
    private boolean isAutoInstall = false;
    /**
     * Highest progress shown so far; onProgress redraws only when a larger value arrives.
     */
    private long lastProgress = 0;
    /**
     * True from update() until onSuccess or onError for this task; while true, onStartCommand
     * leaves version and isAutoInstall unchanged and queues nothing.
     */
    private boolean isDownloading = false;

    public VersionUpdateService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before onStartCommand, because update() queues its task on this manager.
        manager = DownloadManager.getInstnce(this, this, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a download already running skips reading extras, so a second start
        // request cannot replace the Version being downloaded.
        if (intent != null && !isDownloading) {
            version = (Version) intent.getSerializableExtra("version");
            isAutoInstall = intent.getBooleanExtra("isAutoInstall", false);
            update(version);
        }

        return super.onStartCommand(intent, flags, startId);


    }


    /**
     * 更新app
     */
    private void update(Version version) {

        // The path is built from the version name; onSuccess and onError rebuild it the same way
        // to find the file, so version must not change during a download.
        String savePath = FileUtil.createApkPath(version.getVersionName());
        manager.addTask(taskId, version.getDownUrl(), savePath, version.getFileSize());
        isDownloading = true;
        RemoteViews contentView = new RemoteViews(getApplication().getPackageName(),
                R.layout.notification_app_upgrade);

        Intent intent1 = new Intent();
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.setClass(this, VersionUpdateService.class);
        // The request code comes from a random UUID's hash.
        mPendingIntent = PendingIntent.getActivity(this, UUID.randomUUID().hashCode(),
                intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setTextViewText(R.id.app_upgrade_progresstext, "0%");
        contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, 0, false);
        // The old notification with this id is cancelled first, so the new one starts at 0% with a
        // full progress bar.
        NotificationUtils.getInstance(this).cancelNotification(mNotificationId);
        NotificationUtils.getInstance(this).sendCustomNotification(mNotificationId, mPendingIntent, contentView);

    }


    @Override
    public void onStartTask(String tag) {
        taskId.equals(tag);
    }

    @Override
    public void onProgress(String tag, long progress) {
        if (taskId.equals(tag)) {
            Log.e(TAG, "onProgress: " + progress);
            // Progress is treated as a percent against a bar max of 100. For example, values 10,
            // 10, 25 post only two updates, at 10% and 25%.
            if (progress > lastProgress) {
                lastProgress = progress;
                // A fresh RemoteViews sets both the bar and the text on each update.
                RemoteViews contentView = new RemoteViews(getApplication().getPackageName(),
                        R.layout.notification_app_upgrade);
                contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, (int) progress, false);
                contentView.setTextViewText(R.id.app_upgrade_progresstext, progress + "%");
                NotificationUtils.getInstance(this).sendCustomNotification(mNotificationId, mPendingIntent, contentView);
            }
        }
    }

    @Override
    public void onStopTask(String tag) {
        taskId.equals(tag);
    }

    @Override
    public void onSuccess(String tag) {
        if (taskId.equals(tag)) {
            RemoteViews contentView = new RemoteViews(getApplication().getPackageName(), R.layout.notification_app_upgrade);
            // Hides the progress block so only the completion text remains.
            contentView.setViewVisibility(R.id.app_upgrade_progressblock, View.GONE);
            contentView.setTextViewText(R.id.app_upgrade_progresstext, "下载完成。");
            NotificationUtils.getInstance(this).sendCustomNotification(mNotificationId, mPendingIntent, contentView);
            // The path is rebuilt from the same version name that update() used.
            File file = new File(FileUtil.createApkPath(version.getVersionName()));
            // All four checks must pass in this order: the path exists, it is a regular file, the
            // package manager can parse it, and its MD5 matches the Version's md5code. Otherwise
            // any file at the path is deleted.
            if (file.exists() && file.isFile() && checkApkFile(file.getPath())
                    && Md5.checkFileMD5(file, version.getMd5code())) {
                if (isAutoInstall) {
                    install(file);
                } else {
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // Service context rather than an activity.
                    Intent intent = new Intent(this, VersionUpdateActivity.class);
                    intent.putExtra("version", version);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else if (file.exists()) {
                file.delete();
            }

            // The completion notification is removed in the same callback, whether or not the file
            // passed the checks.
            NotificationUtils.getInstance(this).cancelNotification(mNotificationId);
            isDownloading = false;
            stopSelf();

        }

    }

    @Override
    public void onError(String tag) {
        if (taskId.equals(tag)) {
            // Deletes the partial file so a later attempt does not find a stale file at the same
            // path.
            File file = new File(FileUtil.createApkPath(version.getVersionName()));
            if (file.exists()) {
                file.delete();
            }
            isDownloading = false;
            stopSelf();
        }
    }

    /**
     * Returns true only if getPackageArchiveInfo can parse the archive. A null result or any
     * exception gives false, and the exception is only printed.
     */
    public boolean checkApkFile(String apkFilePath) {
        boolean result = false;
        try {
            PackageManager pManager = getPackageManager();
            PackageInfo info = pManager.getPackageArchiveInfo(apkFilePath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void install(File file) {
        // Installation is handed off to SysUtils.installApk with this service as context.
        SysUtils.installApk(this, file);
    }



}
