/*
 * Static access to the application context and package version info. init must run before any
 * other method here, because every one of them reads the stored context.
 */
package cn.priraren.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息; 应用启动时由 {@link #init(Context)} 传入 Application
 */
public class AppUtils {
    private static Context context;

    public static void init(Context appContext) {
        // Stores the application context, so no Activity passed in is retained.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static int getAppVersioCode() {
        PackageInfo info = getPackageInfo();
        // Returns 0 when package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        // Returns an empty string when info or the version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags 0 asks for basic package info only, which includes the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
