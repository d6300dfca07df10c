/*
 * Month-view calendar widget built from plain LinearLayouts: a weekday header row plus a fixed
 * 6-by-7 grid of TextViews. showCalendar fills the grid with day numbers and a parallel array of
 * yyyy-MM-dd strings, one per cell; those strings are both what a click reports and the keys used
 * to look up attendance status in marks. Status data survives month changes because applyMarks
 * reruns after every redraw. lastMonth and nextMonth wrap across years and notify the date-changed
 * listener.
 */
package cn.telbevo.ps.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbevo.ps.ui.attend.bean.AttendCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历: 6 行 7 列(周日开头), 含上月末和下月初的日期; 按考勤状态给日期着色
 */
public class KCalendar extends LinearLayout {

    /**
     * Order must match the grid: column 0 is Sunday.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;
    private static final int COLS = 7;

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * cells and dates are parallel: dates[r][c] is the yyyy-MM-dd string for the day shown in
     * cells[r][c].
     */
    private final TextView[][] cells = new TextView[ROWS][COLS];
    private final String[][] dates = new String[ROWS][COLS];
    // 日期 -> 考勤状态(2:不足 3:够的)
    private final Map<String, Integer> marks = new HashMap<>();

    /**
     * calendarYear and calendarMonth record the month last passed to showCalendar; calendarMonth
     * is 1-12, not Calendar's 0-based month.
     */
    private int calendarYear;
    private int calendarMonth;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The header row goes first; the six grid rows must exist before showCalendar below, since
        // it writes into every cell.
        addView(createRow(-1));
        for (int row = 0; row < ROWS; row++) {
            addView(createRow(row));
        }
        Calendar now = Calendar.getInstance();
        showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    private LinearLayout createRow(int row) {
        LinearLayout line = new LinearLayout(getContext());
        // 8dp converted to pixels using the screen density.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int col = 0; col < COLS; col++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, padding, 0, padding);
            // Zero width with weight 1 gives all seven columns equal width.
            line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // A negative row marks the header: its cells get weekday labels, are not stored in
            // cells and get no click handler.
            if (row < 0) {
                cell.setText(WEEKS[col]);
                continue;
            }
            cells[row][col] = cell;
            final int r = row;
            final int c = col;
            // The lambda reads dates[r][c] at click time, so it always reports the date of the
            // month currently shown.
            cell.setOnClickListener(v -> {
                if (onCalendarClickListener != null) {
                    onCalendarClickListener.onCalendarClick(r, c, dates[r][c]);
                }
            });
        }
        return line;
    }

    /**
     * 显示某年某月
     *
     * @param month 1-12
     */
    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // month - 1 converts the 1-12 argument to Calendar's 0-based month.
        cal.set(year, month - 1, 1);
        // 回到该月第一天所在周的周日
        cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                dates[row][col] = format.format(cal.getTime());
                cells[row][col].setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                // Days outside the requested month are drawn in grey.
                cells[row][col].setTextColor(cal.get(Calendar.MONTH) == month - 1 ? Color.BLACK : Color.LTGRAY);
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Rerun because the cell dates just changed; marks is keyed by date, so statuses carry
        // across months.
        applyMarks();
    }

    /**
     * 按考勤数据给日期着色
     */
    public void setCalendarDaysBgColor(List<AttendCalendar> calendars) {
        // Replaces rather than merges: any day absent from the new list loses its colour, and null
        // clears everything.
        marks.clear();
        if (calendars != null) {
            for (AttendCalendar calendar : calendars) {
                // getDate is read as epoch milliseconds and reduced to a local day; if two entries
                // fall on one day, the later entry in the list wins.
                marks.put(format.format(new Date(calendar.getDate())), calendar.getStatus());
            }
        }
        applyMarks();
    }

    private void applyMarks() {
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                Integer status = marks.get(dates[row][col]);
                int color = Color.TRANSPARENT;
                // Only statuses 3 and 2 get a colour; any other value or no entry sets
                // transparent, which also wipes colours left by an earlier month.
                if (status != null && status == 3) {
                    color = Color.parseColor("#9cd530");
                } else if (status != null && status == 2) {
                    color = Color.parseColor("#fbb602");
                }
                cells[row][col].setBackgroundColor(color);
            }
        }
    }

    /** 当前显示的月份 1-12 */
    public int getCalendarMonth() {
        return calendarMonth;
    }

    public void lastMonth() {
        // January steps back to December of the previous year; nextMonth mirrors this at December.
        if (calendarMonth == 1) {
            changeMonth(calendarYear - 1, 12);
        } else {
            changeMonth(calendarYear, calendarMonth - 1);
        }
    }

    public void nextMonth() {
        if (calendarMonth == 12) {
            changeMonth(calendarYear + 1, 1);
        } else {
            changeMonth(calendarYear, calendarMonth + 1);
        }
    }

    /**
     * The listener hears only about changes made through lastMonth and nextMonth, after the grid
     * is redrawn; direct showCalendar calls do not notify it.
     */
    private void changeMonth(int year, int month) {
        showCalendar(year, month);
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }

    /** 点击日期, dateFormat 为 yyyy-MM-dd */
    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    /** 切换月份 */
    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
