/*
 * Measures the height of an Activity's visible content area.
 */
package cn.priraren.framework.util;

import android.app.Activity;
import android.graphics.Rect;

public class OsUtils {

    /**
     * 界面内容区(状态栏以下)的高度
     */
    public static int getContentHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The visible frame can be empty, for example before layout. Then the fallback is screen
        // height minus status bar height; 1920 minus 72 gives 1848.
        int height = rect.height();
        return height > 0 ? height
                : activity.getResources().getDisplayMetrics().heightPixels - WindowUtils.getStatusBarHeight(activity);
    }
}
