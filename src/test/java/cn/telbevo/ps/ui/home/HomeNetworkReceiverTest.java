/*
 * One test checks that work held back without a network resumes when a connectivity broadcast
 * arrives. It stores a class-circle post with one local photo in the offline message database and
 * a story download with flag 4 in the story database. Then it sends CONNECTIVITY_ACTION and polls
 * until the store has an upload and the audio file exists on disk. Comparing bytes shows that the
 * photo reached the server unchanged and that the audio was fully downloaded.
 */
package cn.telbevo.ps.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.db.ClasszoneMsgOfflineDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.utils.StoryDownDbUtil;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;
import cn.telbevo.ps.util.FileUtil;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeNetworkReceiverTest {
    @Rule
    public Backend backend = new Backend();

    /** F4: a class-circle post made offline and a paused story download go on when the network returns */
    @Test
    public void f4_offlineWorkResumesOnNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.login();
        // The home screen is set up before the offline work is stored and before the broadcast is
        // sent.
        Robolectric.buildActivity(HomeActivity.class).setup();
        byte[] photo = new byte[3000];
        // One non-zero byte makes the buffer differ from a zero-filled file, so the byte
        // comparison below means something.
        photo[5] = 9;
        File local = new File(FileUtil.getAppTempPath(), "春游.jpg");
        Files.write(local.toPath(), photo);
        FileBean file = new FileBean();
        file.setFilePath(local.getAbsolutePath());
        file.setFileName(local.getName());
        file.setFileType(1);
        // The upload's msgType is checked against this value of 11.
        file.setMsgType(11);
        ClasszoneMsg post = new ClasszoneMsg();
        post.setTempId("tmp1");
        post.setqId("q301");
        post.setContent("春游啦");
        post.setFiles(Collections.singletonList(file));
        ClasszoneMsgOfflineDbUtil.getInstance().insertMsg(post);
        byte[] audio = new byte[12000];
        audio[3] = 4;
        // The audio is served under id au1, and the story's URL points at that file in the store.
        backend.store.files.put("au1", new Store.StoredFile("story.mp3", audio));
        AllStory story = new AllStory();
        story.setDataId("st1");
        story.setAudiourl(backend.store.fileUrl("au1"));
        story.setAudiobytes(audio.length);
        story.setDownloadFlag(4);
        // The download record is stored with its full byte count as the size to expect.
        StoryDownDbUtil.getInstance().installDownStory(story);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        File saved = new File(ToolUtils.getGllAudioPath(story.getAudiourl()));
        // The loop runs up to 100 rounds of 50 ms real sleep, about five seconds. Real time lets
        // work off the main thread go on, and idle runs what it posts back to the main looper.
        for (int i = 0; i < 100 && (backend.store.objects("uploads").isEmpty() || !saved.exists()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonObject upload = backend.store.objects("uploads").get(0);
        assertEquals(11, upload.get("msgType").getAsInt());
        // The upload's id is the key of the bytes the store received.
        assertArrayEquals(photo, backend.store.files.get(upload.get("id").getAsString()).bytes);
        assertArrayEquals(audio, Files.readAllBytes(saved.toPath()));
    }
}
