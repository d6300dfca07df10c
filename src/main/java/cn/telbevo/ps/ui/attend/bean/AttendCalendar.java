/*
 * Holds one calendar day of attendance: its timestamp, a dot status and that day's records,
 * exposed only through getters.
 */
package cn.telbevo.ps.ui.attend.bean;

import cn.telbevo.ps.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤日历
 */
public class AttendCalendar extends BaseBean {

    private long date; // 时间戳
    /**
     * Starts at 1, the no-dot value, and records starts as an empty list rather than null.
     */
    private int status = 1; // 显示上下圆点,1:无  2:不足的 3：够得
    private List<ChildAttend> records = new ArrayList<>(); // 某一天考勤信息列表

    public long getDate() {
        return date;
    }

    public List<ChildAttend> getRecords() {
        return records;
    }

    public int getStatus() {
        return status;
    }

}
