/*
 * Robolectric tests of the class album screens: the album list for class q301 cached by
 * loggedInWithClass, an album's photos grouped by day, and the logged-in user's own photos. Each
 * test builds its screen, idles so the loaded data is bound, and reads the results through the
 * shared Screens helpers, which count and fetch adapter items instead of laid-out views.
 */
package cn.telbevo.ps.ui.classzone.activity;

import static cn.telbevo.ps.ui.classzone.Screens.idle;
import static cn.telbevo.ps.ui.classzone.Screens.item;
import static cn.telbevo.ps.ui.classzone.Screens.loggedInWithClass;
import static cn.telbevo.ps.ui.classzone.Screens.row;
import static cn.telbevo.ps.ui.classzone.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.classzone.entity.AlbumPictureBean;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivitiesTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void z10_classAlbumsAndTheirPhotos() {
        // Besides logging in, this caches the children and sets q301 as the current class; z11
        // only logs in.
        loggedInWithClass(backend);
        ClassAlbumActivity albums = Robolectric.buildActivity(ClassAlbumActivity.class).setup().get();
        idle();
        RecyclerView list = albums.findViewById(R.id.class_ablum_recycle);
        // rows counts adapter items until getItem returns null, so no layout is needed before it.
        assertEquals(2, rows(list));
        ClassAlbum spring = item(list, 0);
        assertEquals("春游", spring.getName());
        assertEquals(3, spring.getNum());
        // row lays the list out first so the holder exists; the click's Intent is then read from
        // the application's shadow and used to build the pictures screen.
        row(list, 0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ClassAlbumPictureActivity pictures = Robolectric.buildActivity(ClassAlbumPictureActivity.class, intent).setup().get();
        idle();
        RecyclerView days = pictures.findViewById(R.id.ablum_detail_recycle);
        assertEquals(2, rows(days)); // two days
        // The first day group must hold two photos.
        assertEquals(2, ((AlbumPictureBean) item(days, 0)).getList().size());
    }

    @Test
    public void z11_myAlbumPhotos() {
        backend.login();
        MyAlbumPictureActivity mine = Robolectric.buildActivity(MyAlbumPictureActivity.class).setup().get();
        idle();
        RecyclerView days = mine.findViewById(R.id.ablum_detail_recycle);
        assertEquals(1, rows(days));
        // The only day group must start with the photo whose file id is img2.
        assertEquals("img2", ((AlbumPictureBean) item(days, 0)).getList().get(0).getFileId());
    }
}
