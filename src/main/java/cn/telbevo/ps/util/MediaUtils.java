/*
 * Formats a millisecond duration as a clock string for display.
 */
package cn.telbevo.ps.util;

import java.util.Locale;

/**
 * 音视频时长显示
 */
public class MediaUtils {

    /**
     * 毫秒显示为 mm:ss, 满一小时为 HH:mm:ss
     */
    public static String formatTime(long millis) {
        // Negative input clamps to zero. 3725000 ms is 3725 s, which reaches the hour branch and
        // gives "01:02:05"; 65000 gives "01:05".
        long seconds = Math.max(millis, 0) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
