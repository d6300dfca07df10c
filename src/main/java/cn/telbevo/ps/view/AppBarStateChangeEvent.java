/*
 * Turns the raw offsets that an AppBarLayout reports while scrolling into three states. It calls
 * the abstract onStateChanged only when the state differs from the last one seen, so subclasses
 * get one callback per transition instead of one per offset.
 */
package cn.telbevo.ps.view;

import com.google.android.material.appbar.AppBarLayout;

/**
 *  appbar滚动监听
 */
public abstract class AppBarStateChangeEvent implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset that falls partway through the scroll range produces no
     * callback.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, i);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, i);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE, i);
            }
            mCurrentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int i);


    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
