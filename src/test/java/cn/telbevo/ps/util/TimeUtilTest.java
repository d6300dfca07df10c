/*
 * Checks TimeUtil's relative labels for message dates against the real clock, along with its
 * fixed-format parsing and formatting helpers. Cases that depend on the hour of the day or the day
 * of the year are only asserted when the earlier instant still falls on the day the label expects.
 */
package cn.telbevo.ps.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class TimeUtilTest {

    /** The feed's times: just now, minutes, today, yesterday, this year, an earlier year */
    @Test
    public void messageMainShowDateSteps() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtil.messageMainShowDate(now - 5_000));
        assertEquals("12分钟前", TimeUtil.messageMainShowDate(now - 12 * 60_000));
        Calendar today = Calendar.getInstance();
        // Before 02:00, two hours back lands on the previous day and would not get the 今天 label,
        // so the case is skipped then.
        if (today.get(Calendar.HOUR_OF_DAY) >= 2) {
            long twoHoursAgo = now - 2 * 3600_000;
            assertEquals("今天 " + TimeUtil.getTimeFormt(twoHoursAgo, TimeUtil.HHMM_FORMAT1), TimeUtil.messageMainShowDate(twoHoursAgo));
        }
        // Skipped on the first two days of the year, when 24 hours back can fall into the previous
        // year.
        if (today.get(Calendar.DAY_OF_YEAR) > 2) {
            long yesterday = now - 24 * 3600_000;
            assertEquals("昨天 " + TimeUtil.getTimeFormt(yesterday, TimeUtil.HHMM_FORMAT1), TimeUtil.messageMainShowDate(yesterday));
        }
        Calendar old = Calendar.getInstance();
        old.set(2019, Calendar.MARCH, 7, 9, 30);
        assertEquals("2019-03-07", TimeUtil.messageMainShowDate(old.getTimeInMillis()));
        // Five days back is in this year (MM-dd HH:mm) except early in January, when it falls in
        // an earlier year (yyyy-MM-dd), so either form passes.
        assertTrue(TimeUtil.messageMainShowDate(now - 5 * 24 * 3600_000L).matches("\\d{2}-\\d{2} \\d{2}:\\d{2}|\\d{4}-\\d{2}-\\d{2}"));
    }

    /** The calendar header parses the screen's yyyy-MM-dd dates into year and month 1-12; play times show mm:ss */
    @Test
    public void datesAsTheScreensUseThem() {
        Date date = TimeUtil.dateStringToDate("2026-12-10", TimeUtil.YYYYMMDD_FORMAT1);
        assertEquals(2026, TimeUtil.getYear(date));
        assertEquals(12, TimeUtil.getMonth(date));
        assertEquals("2026-12-10 08:05", TimeUtil.getTimeFormt(
                TimeUtil.dateStringToDate("2026-12-10 08:05", TimeUtil.YYYYMMDDHHMM_FORMAT1).getTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1));
        // 187000 ms is 3 minutes 7 seconds, which formats as 03:07.
        assertEquals("03:07", TimeUtil.formatTime(187_000));
    }
}
