/*
 * Runs DownloadManager against the Backend rule's stub store and checks the callbacks its listener
 * reports. Each test records callbacks as short strings in a list and queues one task with
 * addTask. It then polls, sleeping 50 ms and draining the main looper, for at most 100 rounds
 * until a terminal event appears. The first test also checks the saved bytes and the view intent
 * that FileUtil.openFile starts. The second checks that a 404 leaves nothing on disk.
 */
package cn.telbevo.ps.file.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.file.interfaces.IDownloadListener;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.Md5;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule
    public Backend backend = new Backend();

    /** F2: a notice attachment whose download broke off half-way resumes from there (Range) and opens in a viewer */
    @Test
    public void f2_downloadResumedAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] bytes = new byte[20000];
        // Because 251 is prime, an offset slip changes the bytes: position 8000 holds 219 (8000
        // mod 251), while a download that restarted and appended from zero would put 0 there.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i % 251);
        backend.store.files.put("f77", new Store.StoredFile("成绩单.pdf", bytes));
        String url = ImageUtil.fileIdToPath("f77");
        // Writes the first 8000 bytes into the temp download directory, named by the URL's MD5, as
        // a half-finished download; the resumed run must pick this file up and fetch only the
        // remaining 12000 bytes.
        Files.write(new File(FileUtil.getAppDownloadTempPath(), Md5.getMD5(url)).toPath(), Arrays.copyOf(bytes, 8000));
        String save = FileUtil.fileDownloadPath("成绩单.pdf");
        List<String> events = new ArrayList<>();
        // The listener turns each callback into a string, with progress as "p" plus its value, so
        // the test can check the event order afterwards.
        DownloadManager.getInstnce(app, new IDownloadListener() {
            public void onStartTask(String id) {
                events.add("start");
            }

            public void onError(String id) {
                events.add("error");
            }

            public void onProgress(String id, long progress) {
                events.add("p" + progress);
            }

            public void onSuccess(String id) {
                events.add("success");
            }

            public void onStopTask(String id) {
                events.add("stop");
            }
        }, null).addTask("f77", url, save, bytes.length);
        // The download runs off the main thread, so the loop drains the main looper to let posted
        // work run; it stops early on "success" or "error" and gives up after about five seconds.
        for (int i = 0; i < 100 && !events.contains("success") && !events.contains("error"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("success", events.get(events.size() - 1));
        // Index 1 is the first progress event after "start". 8000 of 20000 bytes already on disk
        // is 40 percent, so it must be above 40. The event text doubles as the failure message.
        assertTrue(events.get(1), Integer.parseInt(events.get(1).substring(1)) > 40);
        // A full byte match catches both a duplicated and a skipped first part.
        assertArrayEquals(bytes, Files.readAllBytes(new File(save).toPath()));
        FileUtil.openFile(app, save);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file must be handed to the viewer through a content URI, not a file path.
        assertEquals("content", view.getData().getScheme());
    }

    /** F2: a file the server does not hold (404) ends in error, not success, and nothing is saved */
    @Test
    public void f2_missingFileEndsInError() throws Exception {
        String save = FileUtil.fileDownloadPath("丢失.pdf");
        List<String> events = new ArrayList<>();
        DownloadManager.getInstnce(RuntimeEnvironment.getApplication(), new IDownloadListener() {
            public void onStartTask(String id) {
            }

            public void onError(String id) {
                events.add("error");
            }

            public void onProgress(String id, long progress) {
            }

            public void onSuccess(String id) {
                events.add("success");
            }

            public void onStopTask(String id) {
            }
        }, null).addTask("f404", ImageUtil.fileIdToPath("f404"), save, 20000);
        // Only error and success are recorded, so the first entry of either kind ends the wait.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one event: a success arriving after the error would fail here too.
        assertEquals(Arrays.asList("error"), events);
        assertFalse(new File(save).exists());
    }
}
