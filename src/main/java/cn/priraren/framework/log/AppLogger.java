/*
 * Logs debug and error messages under one fixed tag; String.valueOf turns a null message into
 * "null".
 */
package cn.priraren.framework.log;

import android.util.Log;

public class AppLogger {
    private static final String TAG = "AppLogger";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
