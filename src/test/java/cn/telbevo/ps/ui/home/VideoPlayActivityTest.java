/*
 * Checks that a picture shown in MediaBrowseActivity saves to the phone and that a video opened in
 * VideoPlayActivity plays and downloads, with both files served from the Backend rule's stub
 * store. The picture part seeds the store, opens the browser, waits until Fresco has cached the
 * large-size image, clicks save, and compares the file named in the toast with the seeded bytes.
 * The video part seeds a video, starts the player, checks that the IjkVideoView is playing, clicks
 * save, and polls the download path until the file is full length before comparing bytes.
 */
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
import cn.telbevo.ps.util.ImageUtil;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.facebook.drawee.view.DraweeView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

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

    /** F3: a viewed picture is saved from Fresco's cache; a class video plays, and "save" downloads it into the
     * phone's download folder */
    @Test
    public void f3_pictureAndVideoViewedAndSaved() throws Exception {
        // These are the picture's bytes, seeded under id p5 and later compared byte for byte with
        // the saved file.
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        backend.store.files.put("p5", new Store.StoredFile("春游.png", png));
        FileBean picture = new FileBean();
        picture.setFileId("p5");
        picture.setFileType(1);
        ArrayList<FileBean> files = new ArrayList<>(Collections.singletonList(picture));
        MediaBrowseActivity browse = Robolectric.buildActivity(MediaBrowseActivity.class,
                new Intent().putExtra("files", files)).setup().get();
        // Robolectric's window stays GONE: show the picture's drawable as a phone's visible window would
        ((DraweeView<?>) browse.findViewById(R.id.framework_draweeview)).getTopLevelDrawable().setVisible(true, false);
        // Polls up to 100 times at 50 ms (about 5 s) until Fresco reports a cache path for p5's
        // large-size request. The main looper is idled each round so the load result gets
        // delivered. Save copies from that cache, so clicking earlier would find nothing to copy.
        for (int i = 0; i < 100 && ImageUtil.frescoImageCachePath(ImageUtil.fileIdToPath("p5") + "&imgsize=l").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        browse.findViewById(R.id.save_btn).performClick();
        // The toast text is the prefix followed by the saved file's path, which the next line
        // strips off to read the file.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片保存至手机:"));
        assertArrayEquals(png, Files.readAllBytes(new File(toast.substring("图片保存至手机:".length())).toPath()));

        // 30000 zero bytes with one nonzero byte at index 9, so a copy with the wrong length or
        // content fails the array comparison.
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
        // The download runs off the main thread: wait up to about 5 s until the file has at least
        // the seeded 30000 bytes, idling the looper each round.
        for (int i = 0; i < 100 && saved.length() < bytes.length; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }
}
