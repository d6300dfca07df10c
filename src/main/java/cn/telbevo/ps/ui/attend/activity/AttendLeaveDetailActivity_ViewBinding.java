/*
 * Binds the views of the leave detail screen to fields of AttendLeaveDetailActivity, then releases
 * them. The constructor looks up each view by resource id under a source view and assigns it to
 * the activity. unbind sets the same fields back to null, so the two methods must be kept in step
 * when a field is added or removed. Binding needs the activity's layout to be set already, and
 * unbind may run only once.
 */
package cn.telbevo.ps.ui.attend.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

/**
 * 请假详情
 */

public class AttendLeaveDetailActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound. It is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private AttendLeaveDetailActivity target;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     */
    public AttendLeaveDetailActivity_ViewBinding(AttendLeaveDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AttendLeaveDetailActivity_ViewBinding(AttendLeaveDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent from the layout or the view is not of the
        // given class. The quoted string names the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.attend_leave_detail_title, "field 'titleView'", TitleBarView.class);
        // 申请人信息
        target.parentImage = Utils.findRequiredViewAsType(source, R.id.leave_detail_parent_image, "field 'parentImage'", CircleImageView.class);
        target.parentName = Utils.findRequiredViewAsType(source, R.id.leave_detail_parent_name, "field 'parentName'", TextView.class);
        target.parentTime = Utils.findRequiredViewAsType(source, R.id.leave_detail_parent_time, "field 'parentTime'", TextView.class);
        // 请假理由与时间
        target.leaveName = Utils.findRequiredViewAsType(source, R.id.attend_leave_detail_name, "field 'leaveName'", TextView.class);
        target.leaveReason = Utils.findRequiredViewAsType(source, R.id.attend_leave_detail_reason, "field 'leaveReason'", TextView.class);
        target.leaveTime = Utils.findRequiredViewAsType(source, R.id.attend_leave_detail_time, "field 'leaveTime'", TextView.class);
        // 审批人信息
        target.teacherLayout = Utils.findRequiredViewAsType(source, R.id.leave_detail_teacher_layout, "field 'teacherLayout'", LinearLayout.class);
        target.teacherImage = Utils.findRequiredViewAsType(source, R.id.leave_detail_teacher_image, "field 'teacherImage'", CircleImageView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.leave_detail_teacher_name, "field 'teacherName'", TextView.class);
        target.teacherTime = Utils.findRequiredViewAsType(source, R.id.leave_detail_teacher_time, "field 'teacherTime'", TextView.class);
        // 回复信息
        target.replyContentLayout = Utils.findRequiredViewAsType(source, R.id.attend_leave_reply_content_layout, "field 'replyContentLayout'", LinearLayout.class);
        target.replyContent = Utils.findRequiredViewAsType(source, R.id.attend_leave_detail_reply_content, "field 'replyContent'", TextView.class);
    }

    @Override
    public void unbind() {
        // Takes a local copy and clears the field first, so a second call reaches the exception
        // instead of clearing the fields again.
        AttendLeaveDetailActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every bound field to null drops the activity's references to these views even if
        // the activity object itself is still referenced.
        target.titleView = null;

        target.parentImage = null;
        target.parentName = null;
        target.parentTime = null;

        target.leaveName = null;
        target.leaveReason = null;
        target.leaveTime = null;

        target.teacherLayout = null;
        target.teacherImage = null;
        target.teacherName = null;
        target.teacherTime = null;

        target.replyContentLayout = null;
        target.replyContent = null;
    }
}
