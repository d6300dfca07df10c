/*
 * Binds each attendance record to a summary row of device name, in/out flag name and swipe time,
 * and the class is marked deprecated.
 */
package cn.telbevo.ps.ui.attend.adapter;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.attend.bean.ChildAttend;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Attendance Home Adapter
 */
@Deprecated
public class AttendanceHomeAdapter extends BaseQuickAdapter<ChildAttend, BaseViewHolder> {

    public AttendanceHomeAdapter(List<ChildAttend> data) {
        super(R.layout.attend_item_home_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildAttend item) {
        helper.setText(R.id.item_attend_home_address, item.getEqptName());
        helper.setText(R.id.item_attend_home_state, item.getFlagName());
        // Only hour and minute are shown, so the row does not show which date the swipe fell on.
        helper.setText(R.id.item_attend_home_time, TimeUtil.getTimeFormt(item.getCreatetime(), TimeUtil.HHMM_FORMAT1));
    }


}
