package cn.telbevo.ps.ui.attend.interfaces;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.attend.bean.LeaveInfo;

import java.util.List;

/**
 * 要处理的服务器回调事件
 */
public interface ILeaveView extends BaseMvpView {

    /**
     * 请假列表
     */
    void resultAttendLeaveList(List<LeaveInfo> leaves, boolean isRefresh);

    /**
     * 新增请假
     */
    void resultAttendLeaveAdd(Data data);


    /**
     * 请假详情
     */
    void resultAttendLeaveDetail(LeaveInfo leave);
}
