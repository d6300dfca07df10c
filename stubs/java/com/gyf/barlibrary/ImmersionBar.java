/* Stand-in for ImmersionBar (com.gyf.barlibrary), not the real library: plain stand-in (device styling).
   Takes the whole builder chain; init() only sets the status bar colour on the window. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        this.statusBarColor = statusBarColorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColorRes) {
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean darkIcon) {
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    public ImmersionBar titleBar(View view) {
        return this;
    }

    /**
     * Every styling call except statusBarColor is ignored in this stub, so init only paints the
     * status bar colour. The ImmersionBar library also applies dark status-bar font, navigation
     * bar colour, fitsSystemWindows padding, keyboard handling and the title-bar offset.
     */
    public void init() {
        if (activity == null) {
            return;
        }
        if (statusBarColor != 0) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
        }
    }
}
