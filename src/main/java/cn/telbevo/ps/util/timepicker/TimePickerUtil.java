/*
 * Shows the system date and time pickers and hands the chosen moment to an OnTimeSelectListener as
 * a Date. The leave-time flow chains a time dialog after the date dialog; the birthday flow picks
 * a date only and blocks future days.
 */
package cn.telbevo.ps.util.timepicker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期/时间选择(系统日期、时间选择对话框)
 */
public class TimePickerUtil {

    private static TimePickerUtil instance;

    /**
     * Lazily creates one shared instance on first call; the class keeps no per-call state, so
     * every caller can share it.
     */
    public static TimePickerUtil getInstance() {
        if (instance == null) {
            instance = new TimePickerUtil();
        }
        return instance;
    }

    /** 选中时间回调 */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * 请假时间: 先选日期, 再选时分
     */
    public void showAttendLeaveTime(Context context, OnTimeSelectListener listener) {
        Calendar now = Calendar.getInstance();
        // The time dialog is only opened from the date dialog's callback, so the listener fires
        // only after both are confirmed; both start at the current date and time.
        new DatePickerDialog(context, (view, year, month, dayOfMonth) ->
                new TimePickerDialog(context, (timeView, hourOfDay, minute) -> {
                    Calendar calendar = Calendar.getInstance();
                    // clear() zeroes seconds and milliseconds, so the result carries exactly the
                    // picked minute.
                    calendar.clear();
                    // month arrives 0-based from the date picker and is passed straight to
                    // Calendar.set, which uses the same convention.
                    calendar.set(year, month, dayOfMonth, hourOfDay, minute);
                    listener.onTimeSelect(calendar.getTime());
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show(),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 生日: 选日期, 不晚于今天
     *
     * @param birthday 当前生日(毫秒), 0 为未设置
     */
    public void showBirthday(Context context, long birthday, OnTimeSelectListener listener) {
        Calendar current = Calendar.getInstance();
        // A birthday of 0 or below keeps the picker's initial date at today.
        if (birthday > 0) {
            current.setTimeInMillis(birthday);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            // With all fields cleared and only the date set, the returned Date is local midnight
            // of the chosen day.
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
            listener.onTimeSelect(calendar.getTime());
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        // setMaxDate stops the user from choosing any day after now.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
