/*
 * Converts between millisecond times, Dates and display strings using SimpleDateFormat with the
 * China locale, and builds the relative timestamps shown in message lists. A new formatter is made
 * on each call, so no formatter is shared between threads.
 */
package cn.telbevo.ps.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具
 */
public class TimeUtil {
    public static final String YYYYMMDD_FORMAT1 = "yyyy-MM-dd";
    /** xlog 日志文件名中的日期 */
    public static final String YYYYMMDD_FORMAT3 = "yyyyMMdd";
    public static final String YYYYMMDDHHMM_FORMAT1 = "yyyy-MM-dd HH:mm";
    public static final String YYYYMMDDHHMMSS_FORMAT1 = "yyyy-MM-dd HH:mm:ss";
    public static final String MMDD_FORMAT1 = "MM-dd";
    public static final String HHMM_FORMAT1 = "HH:mm";

    /**
     * 60000 ms; HOUR is 3600000 ms.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * 毫秒时间按格式显示
     */
    public static String getTimeFormt(long time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getYYYY_MM_DD() {
        return getTimeFormt(System.currentTimeMillis(), YYYYMMDD_FORMAT1);
    }

    public static String getYYYY_MM_DD(long time) {
        return getTimeFormt(time, YYYYMMDD_FORMAT1);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String Now() {
        return getTimeFormt(System.currentTimeMillis(), YYYYMMDDHHMMSS_FORMAT1);
    }

    /**
     * Returns null when the text does not match the pattern, e.g. slash-separated text parsed with
     * yyyy-MM-dd.
     */
    public static Date dateStringToDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * date must be non-null, so check dateStringToDate's result before passing it. The year is
     * taken in the default time zone.
     */
    public static int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    /**
     * 月份 1-12
     */
    public static int getMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * 播放时长(毫秒)显示为 mm:ss
     */
    public static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        // Minutes are not capped at 59: 125000 gives "02:05", and 3700000 gives "61:40".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 消息列表的时间: 刚刚 / N分钟前 / 今天 HH:mm / 昨天 HH:mm / MM-dd HH:mm / yyyy-MM-dd
     */
    public static String messageMainShowDate(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // The checks run in order. 90 s ago gives "1分钟前" by integer division, and 59 minutes ago
        // gives "59分钟前". A future time has a negative diff, so it skips both checks and goes to
        // the calendar checks.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // A time in another calendar year always shows the full date. So the last day of the
        // previous year, seen on the first day of the next, shows yyyy-MM-dd rather than 昨天.
        if (cal.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return getTimeFormt(time, YYYYMMDD_FORMAT1);
        }
        // This is the day-of-year difference within the same year. A future day gives a negative
        // number and falls through to MM-dd HH:mm.
        int days = today.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return "今天 " + getTimeFormt(time, HHMM_FORMAT1);
        }
        if (days == 1) {
            return "昨天 " + getTimeFormt(time, HHMM_FORMAT1);
        }
        return getTimeFormt(time, "MM-dd HH:mm");
    }
}
