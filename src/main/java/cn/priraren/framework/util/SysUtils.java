/*
 * Wraps system services: copying text to the clipboard, checking whether notifications are
 * allowed, opening this app's settings page, starting the package installer for an APK, checking
 * whether a service is running, and comparing the top screen against a class name.
 */
package cn.priraren.framework.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class SysUtils {

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The label "text" is only a description stored with the clip; the text itself is what
            // gets pasted.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 通知权限是否打开
     */
    public static boolean checkMsgNoticeSwitch(Context context) {
        // Reflects the app-wide notification switch in system settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void gotoAppSetting(Context context) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException to the caller if the package info cannot be read.
        String packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N on, file URIs cannot be shared with other apps. The file is shared
        // through a FileProvider with read permission granted, and its authority must match the
        // provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".file.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // This MIME type is what makes the system route the Intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Compares fully qualified class names. On newer Android versions getRunningServices lists
        // only the caller's own services.
        for (android.app.ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 该界面是否在最前
     */
    public static boolean isTopActivity(String className, Context context) {
        // Reads the in-app ActivityManager stack, so only screens that pushed themselves there
        // count. className must be the fully qualified name.
        Activity top = ActivityManager.getInstance().currentActivity();
        return top != null && className.equals(top.getClass().getName());
    }
}
