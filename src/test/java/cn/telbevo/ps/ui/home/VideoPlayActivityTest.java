package cn.telbevo.ps.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.util.FileUtil;

import com.dueeeke.videoplayer.player.IjkVideoView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** F3: a class video plays, and "save" downloads it into the phone's download folder */
    @Test
    public void f3_videoViewedAndSaved() throws Exception {
        byte[] bytes = new byte[30000];
        bytes[9] = 7;
        backend.store.files.put("v5", new Store.StoredFile("运动会.mp4", bytes));
        FileBean bean = new FileBean();
        bean.setFileId("v5");
        bean.setFileName("运动会.mp4");
        bean.setFileType(4);
        bean.setFileSize(bytes.length);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("filebean", bean)).setup().get();
        assertTrue(((IjkVideoView) activity.findViewById(R.id.player)).isPlaying());
        activity.findViewById(R.id.save_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已添加到下载队列"));
        File saved = new File(FileUtil.fileDownloadPath("运动会.mp4"));
        for (int i = 0; i < 100 && saved.length() < bytes.length; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }
}
