/*
 * Robolectric test of the behaviour log flow. Opening screens writes xlog files under
 * FileUtil.getXlogFilePath, and starting HomeActivity leads to a service start with the
 * XLOG_UPLOAD action. The test renames the first log to a past date, opens screens again, runs
 * XlogUploadService from the captured intent and polls until the renamed file is gone. It then
 * checks that the store got exactly one upload of message type 20 holding the page entry, and that
 * one log file remains.
 */
package cn.telbevo.ps.xlog.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.ui.home.HomeActivity;
import cn.telbevo.ps.ui.learn.activity.DownloadingActivity;
import cn.telbevo.ps.util.FileUtil;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XlogUploadServiceTest {
    @Rule
    public Backend backend = new Backend();

    /** B2: pages opened yesterday are logged; at the next start the earlier day's log is uploaded and deleted, today's kept, and the service stops */
    @Test
    public void b2_behaviourLogWrittenAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.login();
        Robolectric.buildActivity(DownloadingActivity.class).setup();
        File dir = new File(FileUtil.getXlogFilePath());
        File yesterday = new File(dir, "ps_20240101.xlog");
        // Renaming the first screen's log to a past date makes it an earlier day's file, so the
        // next DownloadingActivity writes a new file for today.
        assertTrue(dir.listFiles()[0].renameTo(yesterday));
        Robolectric.buildActivity(DownloadingActivity.class).setup();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent started;
        // Skips other services started first; if none carries that action, started becomes null
        // and the loop throws.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!"cn.psybt.service.XLOG_UPLOAD".equals(started.getAction()));
        XlogUploadService service = Robolectric.buildService(XlogUploadService.class, started).create().startCommand(0, 1).get();
        // The upload finishes asynchronously, so the test waits up to 100 passes of 50 ms (5
        // seconds), idling the main looper each pass, until the old file is deleted.
        for (int i = 0; i < 100 && yesterday.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonObject upload = backend.store.objects("uploads").get(0);
        assertEquals(20, upload.get("msgType").getAsInt());
        String log = new String(backend.store.files.get(upload.get("id").getAsString()).bytes, StandardCharsets.UTF_8);
        // The uploaded text must include the page-open entry for StoryHouseLoadedView; the log is
        // passed as the message so a failure prints it.
        assertTrue(log, log.contains("13800138000][PAGE://open/StoryHouseLoadedView"));
        assertFalse(yesterday.exists());
        assertEquals(1, backend.store.objects("uploads").size());
        // Only today's file is left, so the current log was not uploaded or removed.
        assertEquals(1, dir.listFiles().length);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
