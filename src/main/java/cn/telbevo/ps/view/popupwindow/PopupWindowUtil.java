/*
 * Chained helper that inflates a layout and shows it in a FixedPopupWindow, either full-size below
 * an anchor or pinned to the screen bottom. Calls must go getInstance, context, setContentView,
 * then a show method, because inflation reads the stored context. Each show method dismisses its
 * window if it is still showing, builds a fresh window around the same content view, and makes a
 * tap on that view close it.
 */
package cn.telbevo.ps.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.telbevo.ps.R;

public class PopupWindowUtil {
    private FixedPopupWindow chooseWindow;
    private Context mcContext;
    private View view;
    private static PopupWindowUtil instance;

    private PopupWindowUtil() {}

    public static PopupWindowUtil getInstance() {
        // A new object is made on every call and replaces the static field, so separate callers
        // never share state.
        instance = new PopupWindowUtil();
        return instance;
    }

    public PopupWindowUtil context(Activity activity) {
        this.mcContext = activity;
        return this;
    }

    public PopupWindowUtil context(Fragment activity) {
        this.mcContext = activity.getActivity();
        return this;
    }

    public PopupWindowUtil setContentView(int layoutId) {
        // Inflated without a parent, so the layout_ attributes on the layout's root are not
        // applied.
        view = LayoutInflater.from(mcContext).inflate(layoutId, null);
        return this;
    }

    public View getRootView() {
        return this.view;
    }

    public void showPopupWindow(View parent) {
        if (null != chooseWindow && chooseWindow.isShowing()){
            chooseWindow.dismiss();
        }
        // The three-argument showAsDropDown reaches FixedPopupWindow's override, which clamps this
        // MATCH_PARENT height to the space below parent on API 24 and later.
        chooseWindow = new FixedPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        chooseWindow.setFocusable(true);
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.showAsDropDown(parent, 0, 0);

        view.setOnClickListener(v -> chooseWindow.dismiss());

    }

    public void showBottomPopupwinow(View parent) {
        if (null != chooseWindow && chooseWindow.isShowing()){
            chooseWindow.dismiss();
        }
        chooseWindow = new FixedPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chooseWindow.setFocusable(true);
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.setAnimationStyle(R.style.bottom_popup_anim);
        // FixedPopupWindow does not override showAtLocation, so no height clamp applies here.
        chooseWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        view.setOnClickListener(v -> chooseWindow.dismiss());

    }

    /**
     * Does nothing if no window was built or it is already hidden.
     */
    public void hidePopupWindow() {
        if (null != chooseWindow && chooseWindow.isShowing()){
            chooseWindow.dismiss();
        }
    }
}
