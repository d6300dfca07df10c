/*
 * Binds each leave request to one row of the leave list, showing the student name, the reason, a
 * from–to time range and a status line whose text and colour depend on whether the request has
 * been answered.
 */
package cn.telbevo.ps.ui.attend.adapter;

import cn.priraren.framework.util.UiUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.attend.bean.LeaveInfo;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Leave List Adapter
 */
public class AttendLeaveHomeAdapter extends BaseQuickAdapter<LeaveInfo, BaseViewHolder> {

    public AttendLeaveHomeAdapter(List<LeaveInfo> data) {
        super(R.layout.attend_item_leave_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveInfo item) {
        helper.setText(R.id.attend_leave_name, item.getStuName());
        helper.setText(R.id.attend_leave_reason, item.getWhys());
        // Both timestamps use the same TimeUtil pattern and are joined by a fixed separator, so
        // start and end share one field.
        helper.setText(R.id.attend_leave_time, TimeUtil.getTimeFormt(item.getFromTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1) + " 至 "
                + TimeUtil.getTimeFormt(item.getEndTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1));
        // Only status 0 gets the pending text in green, and every other value falls through to the
        // grey replied text.
        if (item.getStatus() == 0) {
            helper.setText(R.id.attend_leave_state, "申请已提交，等待老师批复");
            helper.setTextColor(R.id.attend_leave_state, UiUtils.getColor(R.color.green_01d867));
        } else {
            helper.setText(R.id.attend_leave_state, "已回复");
            helper.setTextColor(R.id.attend_leave_state, UiUtils.getColor(R.color.gray_999999));
        }
    }


}
