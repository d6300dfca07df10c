/*
 * Converts dp to pixels, rounding to the nearest pixel: 10 dp at density 2.75 gives 28.
 */
package cn.telbevo.ps.util;

import android.content.Context;

public class ZxingUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
