/*
 * Robolectric tests cover the personal side of the course feature: bought courses and their
 * shortcuts, favourites, play history, offline downloads and course messages. Several tests first
 * open the player so it records a favourite, a history entry or a download, then open the list
 * screen and check it. Others change the Backend rule's store before a screen loads. The helpers
 * start, fragmentView and confirm open a screen with idling, reach a hosted fragment's view, and
 * press a dialog's done button.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;
import cn.telbevo.ps.ui.weke.db.WekeDbUtil;
import cn.telbevo.ps.ui.weke.fragments.WekeFavorCourseFragemnt;
import cn.telbevo.ps.ui.weke.fragments.WekeFavorSeriesFragemnt;

import static cn.telbevo.ps.ui.weke.WekeTests.clickItem;
import static cn.telbevo.ps.ui.weke.WekeTests.count;
import static cn.telbevo.ps.ui.weke.WekeTests.idle;
import static cn.telbevo.ps.ui.weke.WekeTests.itemView;
import static cn.telbevo.ps.ui.weke.WekeTests.next;
import static cn.telbevo.ps.ui.weke.WekeTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WekeMineTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Takes extras as key/value string pairs and idles the looper once the activity is set up. An
     * odd number of extras throws.
     */
    private static <T extends FragmentActivity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the view of the first directly hosted fragment of that type, or fails the test with
     * the type's name if none is found.
     */
    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Presses done_btn in the dialog found by tag, then idles so its effect lands before the next
     * assertion. A missing tag ends in a NullPointerException.
     */
    private static void confirm(FragmentActivity activity, String tag) {
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(R.id.done_btn).performClick();
        idle();
    }

    /** W10: my courses list the bought lesson (the store marks its order paid) and recommendations, and lead to orders, downloads, favourites, history and messages */
    @Test
    public void w10_myCourses() {
        backend.login();
        // The order is marked paid in the store before the screen loads, so the bought list holds
        // its one lesson.
        backend.store.find("wekeOrders", "ordersn", "WK1003").addProperty("orderStatus", "3");
        WekeMyCourseActivity screen = start(WekeMyCourseActivity.class);
        RecyclerView bought = screen.findViewById(R.id.weke_course_buy_recycle);
        // One bought lesson and three recommended courses are shown.
        assertEquals(1, count(bought));
        assertEquals(3, count(screen.findViewById(R.id.weke_course_command_recycle)));
        clickItem(bought, 0);
        assertEquals("c12", next(WekePlayActivity.class).getStringExtra("courseId"));
        // Each shortcut is checked only by next finding an intent for the expected screen.
        screen.findViewById(R.id.weke_course_buy_layout).performClick();
        next(WekeCourseOrderActivity.class);
        screen.findViewById(R.id.weke_course_download_layout).performClick();
        next(WekeDownloadActivity.class);
        screen.findViewById(R.id.weke_course_favor_layout).performClick();
        next(WekeCourseFavorActivity.class);
        screen.findViewById(R.id.weke_course_history_layout).performClick();
        next(WekeCourseHistoryActivity.class);
        screen.findViewById(R.id.title_view).findViewById(R.id.title_right_icon).performClick();
        next(WekeMsgNoticeActivity.class);
    }

    /** W11: a lesson favourited in the player joins the favourites; a lesson is un-favourited, a course opens its detail */
    @Test
    public void w11_favourites() {
        backend.login();
        // The favourite set in the player is idled so it reaches the store before the favourites
        // screen loads.
        start(WekePlayActivity.class, "specialId", "sp2", "courseId", "c22").findViewById(R.id.fav_btn).performClick();
        idle();
        WekeCourseFavorActivity screen = start(WekeCourseFavorActivity.class);
        RecyclerView series = fragmentView(screen, WekeFavorSeriesFragemnt.class).findViewById(R.id.recycler_view);
        // The first entry in the series tab is course sp1.
        clickItem(series, 0);
        assertEquals("sp1", next(WekeCourseDetailActivity.class).getStringExtra("specialId"));
        RecyclerView lessons = fragmentView(screen, WekeFavorCourseFragemnt.class).findViewById(R.id.recycler_view);
        // With the new favourite the lesson list shows two. Deleting the first leaves one, and the
        // store then holds two favourites in all.
        assertEquals(2, count(lessons));
        itemView(lessons, 0).findViewById(R.id.weke_favor_del_icon).performClick();
        idle();
        assertEquals(1, count(lessons));
        assertEquals(2, backend.store.objects("wekeFavorites").size());
    }

    /** W12: a played lesson is in the history, plays again from there, and is deleted */
    @Test
    public void w12_history() {
        backend.login();
        // Opening the player is enough to record c21 in the history.
        start(WekePlayActivity.class, "specialId", "sp2", "courseId", "c21");
        WekeCourseHistoryActivity history = start(WekeCourseHistoryActivity.class);
        RecyclerView rv = history.findViewById(R.id.recycler_view);
        assertEquals(1, count(rv));
        clickItem(rv, 0);
        assertEquals("c21", next(WekePlayActivity.class).getStringExtra("courseId"));
        // The delete button asks first; the entry goes only after confirm presses done in
        // delete_special_db.
        itemView(rv, 0).findViewById(R.id.del_btn).performClick();
        idle();
        confirm(history, "delete_special_db");
        assertEquals(0, count(rv));
    }

    /** W13: a free lesson is queued for download, appears among the downloads and plays offline from the file */
    @Test
    public void w13_downloadAndPlayOffline() throws Exception {
        backend.login();
        WekePlayActivity play = start(WekePlayActivity.class, "specialId", "sp2", "courseId", "c21");
        // The title's right icon in the player queues the download.
        play.findViewById(R.id.title_view).findViewById(R.id.title_right_icon).performClick();
        // Polls up to 100 times, sleeping 50 ms and idling the main looper each pass (about 5 s at
        // most), until the local download list is non-empty. The test goes on after the last try
        // either way, and the later count of 1 fails if nothing was saved.
        for (int i = 0; i < 100 && WekeDbUtil.getInstance().queryDownloadWekeList().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WekeDownloadActivity downloads = start(WekeDownloadActivity.class);
        clickItem(downloads.findViewById(R.id.recycler_view), 0);
        WekeDownloadDetailActivity detail = open(WekeDownloadDetailActivity.class);
        RecyclerView courses = detail.findViewById(R.id.recycler_view);
        assertEquals(1, count(courses));
        clickItem(courses, 0);
        // A 360000 ms (six-minute) track is registered for any source before the native player
        // opens, so its MediaPlayer can accept the file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(360000, 0));
        open(WekeNativePlayActivity.class);
        String file = ToolUtils.getGllAudioPath(backend.server.url() + "/app/file/get.do?fileId=aud21");
        assertTrue(new File(file).exists());
        assertEquals(DataSource.toDataSource("file://" + file), shadowOf(WekeNativePlayActivity.mMediaPlayer).getDataSource());
    }

    /** W14: course messages list a reply to my comment and an answer to my question, each leading to its course */
    @Test
    public void w14_courseMessages() {
        backend.login();
        WekeMsgNoticeActivity screen = start(WekeMsgNoticeActivity.class);
        RecyclerView rv = screen.findViewById(R.id.recycleview);
        // Two messages are listed: a reply to my comment and an answer to my question.
        assertEquals(2, count(rv));
        itemView(rv, 0).findViewById(R.id.btn).performClick();
        // The reply leads to the player for sp2. The answer leads to the detail of sp1 with isMsg
        // set.
        assertEquals("sp2", next(WekePlayActivity.class).getStringExtra("specialId"));
        itemView(rv, 1).findViewById(R.id.btn).performClick();
        Intent detail = next(WekeCourseDetailActivity.class);
        assertEquals("sp1", detail.getStringExtra("specialId"));
        assertTrue(detail.getBooleanExtra("isMsg", false));
    }

    /** W14: more than a page (20) of course messages: scrolling to the list's end loads the rest */
    @Test
    public void w14_courseMessagesLoadMore() {
        backend.login();
        for (int i = 0; i < 20; i++) { // 20 more replies to my comment: 22 messages
            // Each copy clones cm2 and gets its own id, cm2-0 to cm2-19, so the copies stay
            // distinct in the store.
            JsonObject reply = backend.store.find("wekeComments", "commentId", "cm2").deepCopy();
            reply.addProperty("commentId", "cm2-" + i);
            backend.store.add("wekeComments", reply);
        }
        WekeMsgNoticeActivity screen = start(WekeMsgNoticeActivity.class);
        RecyclerView rv = screen.findViewById(R.id.recycleview);
        // The first page holds 20 of the 22 messages. Asking for the last item's view reaches the
        // list's end, and the idle lets the next page add the other 2.
        assertEquals(20, count(rv));
        itemView(rv, rv.getAdapter().getItemCount() - 1); // the list's end
        idle();
        assertEquals(22, count(rv));
    }
}
