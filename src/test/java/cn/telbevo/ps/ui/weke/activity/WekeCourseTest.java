/*
 * Robolectric tests walk the course screens: a category list, free lessons, a course's detail with
 * its lessons and questions, the player with its PlayerService, and comments with reporting. Each
 * test logs in through the Backend rule, opens a screen, and follows the intents a click starts.
 * The helpers fragment and dialogList reach into the fragment manager for the tabs and dialogs a
 * screen hosts, and they throw when that piece is absent. The store contents checked at the end
 * show what the screens sent to the backend.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.fragments.WekeCourseConsultFragment;
import cn.telbevo.ps.ui.weke.fragments.WeikeCourseDetailFragment;
import cn.telbevo.ps.ui.weke.service.PlayerService;

import static cn.telbevo.ps.ui.weke.WekeTests.clickItem;
import static cn.telbevo.ps.ui.weke.WekeTests.count;
import static cn.telbevo.ps.ui.weke.WekeTests.idle;
import static cn.telbevo.ps.ui.weke.WekeTests.next;
import static cn.telbevo.ps.ui.weke.WekeTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WekeCourseTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Extras come as key/value pairs: each even index is a key and the next entry its value, so
     * ("specialId", "sp1") puts one string extra. An odd count makes extras[i + 1] run past the
     * array and throw. The activity goes through setup, and the looper is idled before it is
     * returned.
     */
    private static <T extends FragmentActivity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the first fragment of the given type among the activity's directly hosted fragments,
     * not nested child fragments. If none matches, it fails the test with an AssertionError naming
     * the type.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getName());
    }

    /**
     * findFragmentByTag returns null when no fragment has the tag, so a missing dialog ends in a
     * NullPointerException here. A fragment under the tag that is not a DialogFragment throws
     * ClassCastException.
     */
    private static RecyclerView dialogList(FragmentActivity activity, String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(R.id.recycler_view);
    }

    /** W2: a category lists its courses; one opens the course detail */
    @Test
    public void w2_coursesByCategory() {
        backend.login();
        // The title and the type 1 extra pick the category; type is put as an int, not a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WekeTypeActivity.class)
                .putExtra("title", "习惯养成").putExtra("type", 1);
        WekeTypeActivity screen = Robolectric.buildActivity(WekeTypeActivity.class, intent).setup().get();
        idle();
        RecyclerView rv = screen.findViewById(R.id.recycler_view);
        // The category holds two courses, and the one at position 1 is sp3.
        assertEquals(2, count(rv));
        clickItem(rv, 1);
        assertEquals("sp3", next(WekeCourseDetailActivity.class).getStringExtra("specialId"));
    }

    /** W3: the free lessons are listed; one opens the player, which plays that video lesson */
    @Test
    public void w3_freeCourses() {
        backend.login();
        WekeFreeActivity screen = start(WekeFreeActivity.class);
        RecyclerView rv = screen.findViewById(R.id.recycler_view);
        assertEquals(3, count(rv));
        clickItem(rv, 2);
        // The player intent carries both the lesson id and its course id.
        Intent play = next(WekePlayActivity.class);
        assertEquals("c22", play.getStringExtra("courseId"));
        assertEquals("sp2", play.getStringExtra("specialId"));
        // Building the player from that same intent and idling lets it start playback.
        IjkVideoView video = Robolectric.buildActivity(WekePlayActivity.class, play).setup().get().findViewById(R.id.player);
        idle();
        assertTrue(video.isPlaying());
    }

    /** W4: a paid course shows its lessons and price with the usable coupon; a free lesson plays, a paid one asks to buy */
    @Test
    public void w4_courseDetail() {
        backend.login();
        WekeCourseDetailActivity screen = start(WekeCourseDetailActivity.class, "specialId", "sp1");
        assertEquals("好习惯养成课", ((TextView) screen.findViewById(R.id.weike_special_title)).getText().toString());
        assertEquals("立即购买", ((TextView) screen.findViewById(R.id.weike_special_order_pay)).getText().toString());
        assertEquals("¥9.9", ((TextView) screen.findViewById(R.id.weike_special_price_text)).getText().toString());
        assertEquals("1张可用", ((TextView) screen.findViewById(R.id.weike_detail_coupon_number_tv)).getText().toString());
        // The lessons list lives in the detail fragment's view, not in the activity's layout.
        RecyclerView lessons = fragment(screen, WeikeCourseDetailFragment.class).getView().findViewById(R.id.story_topic_rv);
        assertEquals(3, lessons.getAdapter().getItemCount());
        // Lesson 0 is free and opens the player with c11. Lesson 1 is paid, so it shows the pay
        // dialog instead.
        clickItem(lessons, 0);
        assertEquals("c11", next(WekePlayActivity.class).getStringExtra("courseId"));
        clickItem(lessons, 1);
        // That dialog is added to the detail fragment's child fragment manager, so it is looked up
        // there rather than in the activity's manager.
        DialogFragment pay = (DialogFragment) fragment(screen, WeikeCourseDetailFragment.class)
                .getChildFragmentManager().findFragmentByTag("show_weke_pay_dialog");
        pay.getView().findViewById(R.id.pay_btn).performClick();
        idle();
        // The submit screen gets sku12 at 9.9, the extras the buying test starts from.
        Intent order = next(WekeSubmitOrderActivity.class);
        assertEquals("sku12", order.getStringExtra("skuItemId"));
        assertEquals("9.9", order.getStringExtra("price"));
    }

    /** W5: the course's questions are listed and a new question is kept */
    @Test
    public void w5_askAboutCourse() {
        backend.login();
        WekeCourseDetailActivity screen = start(WekeCourseDetailActivity.class, "specialId", "sp1");
        View consult = fragment(screen, WekeCourseConsultFragment.class).getView();
        RecyclerView rv = consult.findViewById(R.id.qx_detail_consult_lv);
        // One question is listed before asking. The new one is appended to wekeConsults, so it is
        // read back at index 1.
        assertEquals(1, count(rv));
        ((EditText) consult.findViewById(R.id.header_ed)).setText("每节课多长时间?");
        consult.findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals("每节课多长时间?", backend.store.objects("wekeConsults").get(1).get("content").getAsString());
    }

    /** W6: a free lesson plays through PlayerService; a paid, unbought lesson is refused and offers the purchase */
    @Test
    public void w6_playFreeRefusePaid() {
        backend.login();
        WekePlayActivity screen = start(WekePlayActivity.class, "specialId", "sp1", "courseId", "c11");
        // Robolectric only records started services, so the player's start request is taken from
        // that queue and its MSG extra is checked to be 1.
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(1, command.getIntExtra("MSG", 0));
        // ShadowMediaPlayer needs media info for a source before the service's player is given
        // one. 300000 ms is a five-minute track with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
        // The recorded intent is run by hand: create, then startCommand with flags 0 and start id
        // 1.
        Robolectric.buildService(PlayerService.class, command).create().startCommand(0, 1);
        // PlayerService keeps the current lesson and its MediaPlayer in static state, which the
        // test reads directly.
        assertEquals("c11", PlayerService.getCurrentPlay());
        assertNotNull(shadowOf(PlayerService.mMediaPlayer).getDataSource());

        // Lesson 1 is paid and not bought, so the price bar appears with the lesson's price.
        clickItem(screen.findViewById(R.id.course_rv), 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.price_layout).getVisibility());
        assertEquals("¥9.9 购买本节", ((TextView) screen.findViewById(R.id.price_buy_btn)).getText().toString());
        // Pressing play on that lesson opens the pay dialog in the activity's own fragment
        // manager.
        screen.findViewById(R.id.play_btn).performClick();
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("show_weke_pay_dialog"));
        // The earlier getNextStartedService already took the player's request, so null here means
        // the refused lesson started no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** W7: comments are read, one added, the own one deleted, another's reported */
    @Test
    public void w7_comments() {
        backend.login();
        WekeCommentActivity screen = start(WekeCommentActivity.class, "specialId", "sp2", "courseId", "c21");
        RecyclerView rv = screen.findViewById(R.id.comment_recycleview);
        // Two comments are listed; sending one makes three.
        assertEquals(2, count(rv));
        ((EditText) screen.findViewById(R.id.content_ed)).setText("孩子很喜欢");
        screen.findViewById(R.id.send_btn).performClick();
        idle();
        assertEquals(3, count(rv));

        clickItem(rv, 2); // 自己的 "讲得很实用"
        // The own comment opens the user menu, and option 1 deletes it, leaving two stored
        // comments.
        clickItem(dialogList(screen, "story_comment_user_menu"), 1);
        assertEquals(2, backend.store.objects("wekeComments").size());

        clickItem(rv, 1); // 别人的 "同感"
        // Another user's comment opens weke_comment_dialog instead, and option 1 there leads to
        // the complaint screen.
        clickItem(dialogList(screen, "weke_comment_dialog"), 1);
        WekeCommentComplainActivity complain = open(WekeCommentComplainActivity.class);
        // The reason at grid position 3 is chosen by clicking both the item and its
        // item_complain_rt view.
        clickItem(complain.findViewById(R.id.grid_view), 3);
        ((RecyclerView) complain.findViewById(R.id.grid_view)).findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.item_complain_rt).performClick();
        ((EditText) complain.findViewById(R.id.content_ed)).setText("广告");
        complain.findViewById(R.id.submit_btn).performClick();
        idle();
        // The complaint is stored with cm2, the id of the comment at list position 1.
        assertEquals("cm2", backend.store.objects("wekeComplaints").get(0).get("commentId").getAsString());
    }
}
