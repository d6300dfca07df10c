/*
 * PopupWindow that, on API 24 and later, shortens a drop-down popup so it fits between the
 * anchor's bottom edge and the bottom of the Activity content area. The clamp runs only when the
 * height is not WRAP_CONTENT and the content view's context is an Activity; otherwise the popup is
 * shown unchanged. Every path ends in showCompatSuper, which picks the framework overload the
 * running version supports.
 */
package cn.telbevo.ps.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.priraren.framework.util.OsUtils;

public class FixedPopupWindow extends PopupWindow {
    public FixedPopupWindow(Context context) {
        super(context);
    }

    public FixedPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixedPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FixedPopupWindow() {
    }

    public FixedPopupWindow(View contentView) {
        super(contentView);
    }

    public FixedPopupWindow(int width, int height) {
        super(width, height);
    }

    public FixedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public FixedPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // MATCH_PARENT heights also enter this branch, since only WRAP_CONTENT is excluded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                Activity activity = (Activity) getContentView().getContext();
                // 兼容处理
                int ch = OsUtils.getContentHeight(activity);
                // anchor 的 loc[1] + height + 这个PopupWindow的height 如果大于 ch, 减小高度
                int[] loc = new int[2];
                anchor.getLocationOnScreen(loc);
                // Example: a content height of 1800, an anchor top of 200 and an anchor height of
                // 100 give 1500 available pixels.
                int available = ch - loc[1] - anchor.getHeight();
                // With 1500 available, a height of 600 is kept, while MATCH_PARENT or any height
                // of 1500 or more becomes 1500. An anchor at or below the content bottom makes
                // available zero or negative, and that value is still passed to setHeight.
                if (getHeight() > 0 && getHeight() < available) {
                    showCompatSuper(anchor, xoff, yoff, gravity);
                } else {
                    // 重新设置PopupWindow的高度
                    setHeight(available);
                    showCompatSuper(anchor, xoff, yoff, gravity);
                }
            } else {
                showCompatSuper(anchor, xoff, yoff, gravity);
            }
        } else {
            showCompatSuper(anchor, xoff, yoff, gravity);
        }
    }

    private void showCompatSuper(View anchor, int xoff, int yoff, int gravity) {
        // The gravity overload of showAsDropDown exists from API 19, so older versions drop the
        // gravity argument.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
