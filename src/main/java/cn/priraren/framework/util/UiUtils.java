/*
 * Gets resources, colors and strings through the application context from AppUtils, so
 * AppUtils.init must run first.
 */
package cn.priraren.framework.util;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

public class UiUtils {

    public static Resources getResources() {
        return AppUtils.getContext().getResources();
    }

    public static int getColor(int colorRes) {
        // ContextCompat keeps color lookup working on older API levels.
        return ContextCompat.getColor(AppUtils.getContext(), colorRes);
    }

    public static String getString(int stringRes) {
        return getResources().getString(stringRes);
    }
}
