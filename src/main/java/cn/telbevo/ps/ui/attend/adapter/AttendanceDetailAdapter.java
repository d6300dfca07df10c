/*
 * Binds each attendance record to a detail row with the swipe time, the device name and a rounded
 * picture, and registers two child views for clicks so the hosting screen can react.
 */
package cn.telbevo.ps.ui.attend.adapter;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.attend.bean.ChildAttend;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Attendance Detail Adapter
 */
public class AttendanceDetailAdapter extends BaseQuickAdapter<ChildAttend, BaseViewHolder> {

    public AttendanceDetailAdapter(List<ChildAttend> data) {
        super(R.layout.attend_item_home_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildAttend item) {
        // 名字设置成时间
        helper.setText(R.id.attend_type_detail_name, TimeUtil.getTimeFormt(item.getCreatetime(), TimeUtil.HHMM_FORMAT1) + "刷卡");
        // The time field shows the device name, while the name field above it shows the time.
        helper.setText(R.id.attend_type_detail_time,item.getEqptName());
        RoundImageView pictureView = helper.getView(R.id.imahge_iv);
        pictureView.setImageUrl(item.getAttendPic(), 16.0F);
        // Taps on both ids go to the adapter's item-child click listener, so the hosting screen
        // must set one to receive them.
        helper.addOnClickListener(R.id.btn);
        helper.addOnClickListener(R.id.imahge_iv);
    }


}
