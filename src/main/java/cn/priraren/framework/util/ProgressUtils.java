/*
 * Keeps at most one progress dialog in a static field. show first dismisses any dialog already
 * open, and dismiss always clears the field.
 */
package cn.priraren.framework.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局的加载进度框
 */
public class ProgressUtils {
    private static ProgressDialog dialog;

    public static void show(Context context, String msg) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The user cannot dismiss it with back or an outside tap; only dismiss closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Cleared even when the dialog was not showing, so the next show starts fresh.
        dialog = null;
    }
}
