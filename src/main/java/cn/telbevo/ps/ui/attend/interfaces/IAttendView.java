package cn.telbevo.ps.ui.attend.interfaces;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.attend.bean.AttendCalendar;

import java.util.List;

/**
 * 要处理的服务器回调事件
 */
public interface IAttendView extends BaseMvpView {

    /**
     * 考勤日统计
     */
    void resultAttendDayStat(List<AttendCalendar> attends);

    /**
     * 考勤上报异常接口
     */
    void resultAttendErrorSubmit(Data data);

}
