/*
 * Binds the title bar, the list and the pull-to-refresh container of the leave list screen to
 * AttendLeaveHomeActivity by resource id, and clears them again in unbind. The constructor needs
 * the layout to be set first, and unbind may run only once.
 */
package cn.telbevo.ps.ui.attend.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

/**
 * 请假列表
 */

public class AttendLeaveHomeActivity_ViewBinding implements Unbinder {

    private AttendLeaveHomeActivity target;

    public AttendLeaveHomeActivity_ViewBinding(AttendLeaveHomeActivity target) {
        // Searches from the window's decor view, which holds the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public AttendLeaveHomeActivity_ViewBinding(AttendLeaveHomeActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.attend_leave_list_title_bar, "field 'titleBar'", TitleBarView.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.attend_leave_list_recycle, "field 'recycle'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.attend_leave_list_refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy plus the null check make a second unbind throw instead of passing
        // silently.
        AttendLeaveHomeActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recycle = null;
        target.refresh = null;
    }
}
