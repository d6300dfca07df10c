/*
 * Robolectric tests of the history class-circle screen. It first lists former classes; tapping one
 * replaces the list's contents with that class's messages in the same RecyclerView, and back
 * brings the class list back. open() logs in, builds the screen and keeps the screen and its list
 * in fields that each test's later steps reuse. The album test goes on from a class's messages,
 * through the title's right text, to that class's albums and then one album's pictures.
 */
package cn.telbevo.ps.ui.classzone.activity;

import static cn.telbevo.ps.ui.classzone.Screens.idle;
import static cn.telbevo.ps.ui.classzone.Screens.item;
import static cn.telbevo.ps.ui.classzone.Screens.row;
import static cn.telbevo.ps.ui.classzone.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.entity.AlbumPictureBean;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryClasszoneActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by open(); JUnit makes a new test instance for each test, so these fields never carry
     * over between tests.
     */
    private HistoryClasszoneActivity history;
    private RecyclerView list;

    private void open() {
        backend.login();
        history = Robolectric.buildActivity(HistoryClasszoneActivity.class).setup().get();
        idle();
        list = history.findViewById(R.id.recycler_view);
    }

    /** Former classes of this system first, then the legacy YBT IM ones; each opens its messages */
    @Test
    public void z12_historyClassesAndTheirMessages() {
        open();
        assertEquals(2, rows(list));
        row(list, 0).performClick();
        idle();
        // The same list field now holds the first class's messages, two rows in place of the two
        // classes.
        assertEquals(2, rows(list));
        assertEquals("一年级的第一次家长会", ((ClasszoneMsg) item(list, 0)).getContent());
        // Back must restore the class list; otherwise row 1 would be a message rather than the
        // second class.
        history.onBackPressed();
        row(list, 1).performClick();
        idle();
        assertEquals(1, rows(list));
        assertEquals("云班的毕业合影", ((ClasszoneMsg) item(list, 0)).getContent());
    }

    @Test
    public void z13_historyAlbumsAndPhotos() {
        open();
        // The second class's messages are opened, and the title's right text then starts the album
        // screen.
        row(list, 1).performClick();
        idle();
        history.findViewById(R.id.title_right_text).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The Intent is read from the application's shadow and must carry isYbt true for this
        // class.
        assertTrue(intent.getBooleanExtra("isYbt", false));
        HistoryAlbumActivity albums = Robolectric.buildActivity(HistoryAlbumActivity.class, intent).setup().get();
        idle();
        RecyclerView albumList = albums.findViewById(R.id.class_ablum_recycle);
        assertEquals("毕业照", ((ClassAlbum) item(albumList, 0)).getName());
        row(albumList, 0).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HistoryAlbumPictureActivity pictures = Robolectric.buildActivity(HistoryAlbumPictureActivity.class, intent).setup().get();
        idle();
        RecyclerView days = pictures.findViewById(R.id.ablum_detail_recycle);
        // The album's first day group must start with the photo whose file id is img2.
        assertEquals("img2", ((AlbumPictureBean) item(days, 0)).getList().get(0).getFileId());
    }
}
