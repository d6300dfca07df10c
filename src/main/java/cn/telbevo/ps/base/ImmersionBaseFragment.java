/*
 * Tracks whether the fragment is shown to the user and calls initImmersionBar when it is visible
 * with a view. That happens either in onViewCreated or later through setUserVisibleHint, so the
 * hook can run more than once.
 */
package cn.telbevo.ps.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 需要自行设置状态栏的 Fragment (首页各 tab): 可见时调用 {@link #initImmersionBar()}
 */
public abstract class ImmersionBaseFragment extends BaseFragment {
    /**
     * 当前是否对用户可见
     */
    protected boolean isVisible;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isVisible = getUserVisibleHint();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            initImmersionBar();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // The view check skips a hint that arrives before onCreateView; onViewCreated covers that
        // case.
        if (isVisibleToUser && getView() != null) {
            initImmersionBar();
        }
    }

    /**
     * 状态栏设置, 子类重写
     */
    public void initImmersionBar() {
    }
}
