/* Stand-in for Tencent Mars xlog's Log (com.tencent.mars.xlog), not the real library: working replacement with plain
   text files. Once appenderOpen(dir, prefix) is called (at app start, with the folder the upload service reads),
   each line is appended to <dir>/<prefix>_<yyyyMMdd>.xlog, one file per day, and also goes to logcat. */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Log {
    private static String logDir;
    private static String namePrefix;

    public static synchronized void appenderOpen(String dir, String prefix) {
        logDir = dir;
        namePrefix = prefix;
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
        write("I", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        if (logDir == null) {
            return;
        }
        Date now = new Date();
        File dir = new File(logDir);
        dir.mkdirs();
        File file = new File(dir, namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
        String line = "[" + level + "][" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                + "][" + tag + "][" + msg + "\n";
        // Each line is appended as plain text with no buffering; real xlog buffers through a
        // memory-mapped cache and compresses its files.
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            android.util.Log.w("xlog", "cannot write " + file, e);
        }
    }
}
