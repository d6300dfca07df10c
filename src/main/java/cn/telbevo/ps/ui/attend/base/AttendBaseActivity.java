/*
 * Gives activities empty default bodies for both IAttendView callbacks, so a subclass overrides
 * only the results it needs.
 */
package cn.telbevo.ps.ui.attend.base;

import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.attend.bean.AttendCalendar;
import cn.telbevo.ps.ui.attend.interfaces.IAttendView;

import java.util.List;

/**
 * IAttendView具体实现的基类，可根据需要进行实现view的方法
 */
public abstract class AttendBaseActivity extends BaseActivity implements IAttendView {
    /**
     * An unoverridden callback does nothing, so that result is dropped.
     */
    @Override
    public void resultAttendDayStat(List<AttendCalendar> attends) {

    }

    @Override
    public void resultAttendErrorSubmit(Data data) {

    }
}
