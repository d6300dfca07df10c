/*
 * Base for dialog fragments: onCreate drops the title bar, onCreateView inflates the subclass
 * layout, binds ButterKnife fields to it and hands the root to initView, and onStart sizes the
 * window to full width and wrap-content height, placed at the bottom or in the center. The two
 * flags are read only in onStart, so set them before the dialog is shown.
 */
package cn.telbevo.ps.base;

import cn.priraren.framework.util.ToastUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

/**
 * 对话框基类: 布局与 ButterKnife 绑定, 宽度铺满, 居中或底部显示
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private boolean showBottom = false;
    private boolean outCancel = false;

    public abstract int getLayoutRes();

    public abstract void initView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created; a theme of 0 keeps the default dialog theme for
        // this style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * 是否在底部显示 (默认居中)
     */
    public void showToastMsg(String msg) {
        ToastUtils.show(msg);
    }

    public void setShowBottomEnable(boolean showBottom) {
        this.showBottom = showBottom;
    }

    /**
     * 点击对话框外部是否关闭 (默认不关闭)
     */
    public void setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go here because the dialog and its window exist by onStart; they are
        // applied again on every start.
        getDialog().setCanceledOnTouchOutside(outCancel);
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(showBottom ? Gravity.BOTTOM : Gravity.CENTER);
    }
}
