/*
 * Turns strike-through on or off for a TextView.
 */
package cn.telbevo.ps.util;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * 文字中间划线(原价等)
     */
    public static void textViewCenterLine(TextView textView, boolean centerLine) {
        int flags = textView.getPaintFlags();
        // Only the strike-through bit changes; underline and any other paint flags already set are
        // kept.
        textView.setPaintFlags(centerLine ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
