/*
 * Runs FileUploadTask on its own thread against the Backend stub and checks the listener callbacks
 * and what the stub store holds afterwards. The upload helper writes the bytes to a temp file and
 * describes it in a FileBean. It starts the task, waits up to ten seconds with join, then drains
 * the main looper so work posted there runs before the asserts. Callbacks are collected in the
 * events and progress fields, which start empty because JUnit builds a new instance per test.
 */
package cn.telbevo.ps.file.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.interfaces.IFileUploadListener;
import cn.telbevo.ps.ui.login.LoginActivity;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUploadTaskTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Holds "done <fileId>" or "error <filePath>" entries in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Integer> progress = new ArrayList<>();

    /** F1: a homework attachment is uploaded with progress; the server keeps the bytes */
    @Test
    public void f1_fileUploadedWithProgress() throws Exception {
        backend.login();
        byte[] bytes = new byte[40 * 1024];
        // One non-zero byte, so the later byte comparison is not just checking zeros.
        bytes[7] = 42;
        FileBean file = upload(bytes);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        JsonObject stored = backend.store.objects("uploads").get(0);
        // The fileId passed to fileUploadDone must equal the one the server recorded.
        assertEquals("done " + stored.get("fileId").getAsString(), events.get(0));
        assertEquals(1, stored.get("msgType").getAsInt());
        // The task writes the record's id back into the FileBean, and the stored bytes are kept
        // under that id.
        assertEquals(stored.get("id").getAsString(), file.getFileId());
        assertArrayEquals(bytes, backend.store.files.get(file.getFileId()).bytes);
    }

    /** F1: an upload answered "login" (the session ended elsewhere) fails and logs the parent out */
    @Test
    public void f1Rules_loginAnswerLogsOut() throws Exception {
        backend.login();
        // With every session gone, the stub no longer accepts the saved token, which stands for a
        // login that ended elsewhere.
        backend.store.sessions.clear();
        upload(new byte[100]);
        // The logout finishes on the main looper after the upload thread ends, so this polls (at
        // most 100 × 20 ms) until the token is empty.
        for (int i = 0; i < 100 && !SharePrefUtil.getInstance().getUserToken().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.get(0).startsWith("error"));
        // The refused request must leave no upload record behind.
        assertEquals(0, backend.store.objects("uploads").size());
        assertEquals("", SharePrefUtil.getInstance().getUserToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    private FileBean upload(byte[] bytes) throws Exception {
        File local = new File(FileUtil.getAppTempPath(), "作业.doc");
        Files.write(local.toPath(), bytes);
        FileBean file = new FileBean();
        file.setFilePath(local.getAbsolutePath());
        file.setFileName(local.getName());
        // The type values are sent with the upload; the first test reads msgType 1 back from the
        // stored record.
        file.setFileType(3);
        file.setMsgType(1);
        FileUploadTask task = new FileUploadTask("t1", file, new IFileUploadListener() {
            @Override
            public void fileUploadDone(String tempId, String fileId, String filePath) {
                events.add("done " + fileId);
            }

            @Override
            public void fileUploadError(String tempId, String filePath) {
                events.add("error " + filePath);
            }

            @Override
            public void fileUploadProgress(String tempId, int percent) {
                progress.add(percent);
            }
        });
        task.start();
        // join has a timeout, so a task that hangs makes the asserts fail rather than block the
        // run.
        task.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }
}
