/*
 * Replaces the default handler for uncaught exceptions with one that opens the configured error
 * Activity and then kills the process. The handler packs four extras into the launch Intent: the
 * config, the stack trace text, the exception class name and the crash time. The error screen
 * reads them back through the getters in this class. From that screen, restartApplication or
 * closeApplication ends the process. All four extra keys are private, so the getters here are the
 * only way to read them.
 */
package cn.priraren.framework.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import cn.priraren.framework.util.AppUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理: 打开配置的错误界面, 由它读回异常信息
 */
public class CustomOnCrash {
    private static final String EXTRA_CONFIG = "cn.priraren.framework.crash.EXTRA_CONFIG";
    private static final String EXTRA_STACK_TRACE = "cn.priraren.framework.crash.EXTRA_STACK_TRACE";
    private static final String EXTRA_ERROR_TYPE = "cn.priraren.framework.crash.EXTRA_ERROR_TYPE";
    private static final String EXTRA_CRASH_TIME = "cn.priraren.framework.crash.EXTRA_CRASH_TIME";

    public static void install(Context context, CrashConfig config) {
        // The application context lives as long as the process, so the handler keeps no reference
        // to the context passed in.
        Context appContext = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            // printStackTrace writes the full trace, including causes, into an in-memory string
            // that is sent as one extra.
            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            Intent intent = new Intent(appContext, config.getErrorActivityClass());
            intent.putExtra(EXTRA_CONFIG, config);
            intent.putExtra(EXTRA_STACK_TRACE, sw.toString());
            intent.putExtra(EXTRA_ERROR_TYPE, throwable.getClass().getName());
            intent.putExtra(EXTRA_CRASH_TIME, System.currentTimeMillis());
            // NEW_TASK is needed because the launch comes from a non-Activity context; CLEAR_TASK
            // removes the existing task so the error screen is not stacked over the crashed
            // screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(intent);
            // The process is ended right after the launch is requested, so no code runs on after
            // the crash.
            Process.killProcess(Process.myPid());
        });
    }

    public static CrashConfig getConfigFromIntent(Intent intent) {
        return (CrashConfig) intent.getSerializableExtra(EXTRA_CONFIG);
    }

    public static String getErrorTypeFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_ERROR_TYPE);
    }

    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // fixed locale keeps the pattern output the same on every device.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return "版本: " + AppUtils.getAppVersionName() + " (" + AppUtils.getAppVersioCode() + ")\n"
                + "设备: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n"
                + "时间: " + format.format(new Date(intent.getLongExtra(EXTRA_CRASH_TIME, System.currentTimeMillis()))) + "\n\n"
                + intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    public static void restartApplication(Activity activity, CrashConfig config) {
        Intent intent = new Intent(activity, config.getRestartActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The restart Intent is sent before closeApplication kills this process.
        closeApplication(activity, config);
    }

    public static void closeApplication(Activity activity, CrashConfig config) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
