/*
 * Shows one submitted leave request. The list entry passed in the intent supplies only the id, the
 * full record is requested from LeavePresenter, and resultAttendLeaveDetail fills the screen when
 * it arrives. The parent's block and the child's name, reason and time range are always filled.
 * The replying teacher's block and the reply text are each shown or hidden separately, depending
 * on whether their own field is non-empty.
 */
package cn.telbevo.ps.ui.attend.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.attend.bean.LeaveInfo;
import cn.telbevo.ps.ui.attend.interfaces.ILeaveView;
import cn.telbevo.ps.ui.attend.mvp.LeavePresenter;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.view.TitleBarView;

import java.util.List;

@CreatePresenter(presenter = LeavePresenter.class)
public class AttendLeaveDetailActivity extends BaseActivity implements ILeaveView {

    @BindView(R.id.attend_leave_detail_title)
    TitleBarView titleView;
    @BindView(R.id.leave_detail_parent_image)
    CircleImageView parentImage;
    @BindView(R.id.leave_detail_parent_name)
    TextView parentName;
    @BindView(R.id.leave_detail_parent_time)
    TextView parentTime;
    @BindView(R.id.attend_leave_detail_name)
    TextView leaveName;
    @BindView(R.id.attend_leave_detail_reason)
    TextView leaveReason;
    @BindView(R.id.attend_leave_detail_time)
    TextView leaveTime;
    @BindView(R.id.leave_detail_teacher_layout)
    LinearLayout teacherLayout;
    @BindView(R.id.leave_detail_teacher_image)
    CircleImageView teacherImage;
    @BindView(R.id.leave_detail_teacher_name)
    TextView teacherName;
    @BindView(R.id.leave_detail_teacher_time)
    TextView teacherTime;

    @BindView(R.id.attend_leave_reply_content_layout)
    LinearLayout replyContentLayout;
    @BindView(R.id.attend_leave_detail_reply_content)
    TextView replyContent;

    @PresenterVariable
    LeavePresenter presenter;
    /**
     * Entry passed by the caller under "attend_leave_detail"; only its id is used, to request the
     * full record.
     */
    private LeaveInfo attendLeave = null;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_attendance_leave_detail;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initData();
        initEven();
    }


    private void initData() {
        // Requires that extra to be present; the request is sent at once, before the title bar's
        // back listener is set.
        attendLeave = (LeaveInfo) getIntent().getSerializableExtra("attend_leave_detail");
        presenter.attendLeaveDetailRequest(attendLeave.getId());
    }

    private void initEven() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void resultAttendLeaveAdd(Data data) {

    }

    @Override
    public void resultAttendLeaveDetail(LeaveInfo detail) {
        // The title is the student's name followed by the suffix; both avatars build their URL
        // from a user id and fall back to the default head icon.
        titleView.setTitleText(detail.getStuName() + "的请假");
        parentImage.setImageUrl(ImageUtil.headerPicByUserId(detail.getUserId()), R.mipmap.head_portrait_icon);
        parentName.setText(detail.getUserName());
        parentTime.setText(TimeUtil.getTimeFormt(detail.getCreatedate(), TimeUtil.YYYYMMDDHHMMSS_FORMAT1));
        leaveName.setText(detail.getStuName());
        leaveReason.setText(detail.getWhys());
        // The range shows start and end in the YYYYMMDDHHMM format joined with " 至 ", while
        // creation and reply times use the format with seconds.
        leaveTime.setText(TimeUtil.getTimeFormt(detail.getFromTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1) + " 至 " +
                TimeUtil.getTimeFormt(detail.getEndTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1));
        // The teacher block depends only on a reply user id, so a reply with content but no
        // replier shows the text without a name or avatar.
        if (!TextUtils.isEmpty(detail.getReplyUserId())) {
            teacherLayout.setVisibility(View.VISIBLE);
            teacherImage.setImageUrl(ImageUtil.headerPicByUserId(detail.getReplyUserId()), R.mipmap.head_portrait_icon);
            teacherName.setText(detail.getReplyName());
            teacherTime.setText(TimeUtil.getTimeFormt(detail.getReplyDate(), TimeUtil.YYYYMMDDHHMMSS_FORMAT1));
        } else {
            teacherLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detail.getReplyContent())) {
            replyContentLayout.setVisibility(View.VISIBLE);
            replyContent.setText(detail.getReplyContent());
        } else {
            replyContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Add and list results belong to the shared ILeaveView interface and are unused here.
     */
    @Override
    public void resultAttendLeaveList(List<LeaveInfo> leaveList, boolean isNowLeave) {
    }
}
