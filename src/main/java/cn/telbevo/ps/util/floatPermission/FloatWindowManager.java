/*
 * Checks the draw-over-other-apps permission. When it is missing, the caller shows a prompt first,
 * and the system settings page for this app opens only if the user confirms.
 */
package cn.telbevo.ps.util.floatPermission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限: 没有权限时请调用方提示用户, 用户确认后打开系统设置
 */
public class FloatWindowManager {
    private static FloatWindowManager instance;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public interface OnApplyPermission {
        void applyPermission(String hintText, OnConfirmResult confirmResult);
    }

    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }

    public void applyOrShowFloatWindow(Context context, OnApplyPermission listener) {
        // Before Android 6, or when the permission is already held, this returns without calling
        // the listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            return;
        }
        // The callback receives the user's answer; false does nothing.
        listener.applyPermission("您的手机没有授予悬浮窗权限，请开启后再试", confirm -> {
            if (confirm) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                // Needed because context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
