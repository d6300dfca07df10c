/*
 * Static helpers that send broadcasts limited to this app by setting the Intent package to the
 * caller's package name, plus register and unregister wrappers. The two extras forms build a fresh
 * Intent, and all sends end in sendBroadcastIntent.
 */
package cn.telbevo.ps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Map;

/**
 * 应用内广播: 只发给本应用 (setPackage)
 */
public class BroadcastUtils {

    /**
     * 发送广播, extras 为附带的字符串 (可为 null)
     */
    public static void sendBroadcast(Context context, String action, Map<String, String> extras) {
        Intent intent = new Intent();
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        sendBroadcastIntent(context, action, intent);
    }

    /**
     * 发送广播, 附带一个字符串 (key 为 null 时不附带)
     */
    public static void sendBroadcastValue(Context context, String action, String key, String value) {
        Intent intent = new Intent();
        if (key != null) {
            intent.putExtra(key, value);
        }
        sendBroadcastIntent(context, action, intent);
    }

    /**
     * 以给定的 intent (带 extras) 发送广播
     */
    public static void sendBroadcastIntent(Context context, String action, Intent intent) {
        // The action set here replaces any action already on the passed intent, and the intent is
        // changed in place.
        intent.setAction(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // it is swallowed, so repeated calls do nothing.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // 未注册或已注销
        }
    }
}
