/*
 * Drives the story player end to end. GllPlayActivity is opened through the se1 series page's
 * play-all, then the tests cover play, pause, next, seek, queue picks, the listening history, how
 * history and downloads affect each other, both sleep timers, and sharing. After each action that
 * starts the player service, LearnTests.services() passes the queued intents to the single
 * GllPlayService. The test then reads the shadow MediaPlayer captured by LearnTests.phone() for
 * its state and data source.
 */
package cn.telbevo.ps.ui.learn.activity;

import static cn.telbevo.ps.ui.learn.LearnTests.idle;
import static cn.telbevo.ps.ui.learn.LearnTests.idleFor;
import static cn.telbevo.ps.ui.learn.LearnTests.next;
import static cn.telbevo.ps.ui.learn.LearnTests.player;
import static cn.telbevo.ps.ui.learn.LearnTests.services;
import static cn.telbevo.ps.ui.learn.LearnTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.LearnTests;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.mvp.LearnApi;
import cn.telbevo.ps.ui.learn.service.GllPlayService;
import cn.telbevo.ps.view.dialog.GllPlayQueDialog;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GllPlayActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Runs before each test. phone() also clears the static player and service left by an earlier
     * test, so each test captures its own.
     */
    @Before
    public void setUp() {
        backend.login();
        LearnTests.phone();
    }

    /** The series page's "play all" queues its three stories and opens the player */
    private GllPlayActivity playSeries() {
        StorySeriesInfoActivity series = Robolectric.buildActivity(StorySeriesInfoActivity.class,
                new Intent().putExtra("id", "se1")).setup().get();
        idle();
        series.findViewById(R.id.story_list_play).performClick();
        // The play-all click only queues a service start: services() delivers it so the
        // MediaPlayer exists, then next() builds the activity the click started.
        services();
        return next(GllPlayActivity.class);
    }

    private static String title(GllPlayActivity player) {
        return ((TextView) player.findViewById(R.id.title_view).findViewById(R.id.title_center_text)).getText().toString();
    }

    /** LR2: play, pause, next, seek and pick from the queue; each story played is in the history */
    @Test
    public void lr2_playPauseNextSeekQueue() {
        GllPlayActivity activity = playSeries();
        assertEquals("三只小猪(上)", title(activity));
        assertTrue(player.isPlaying());
        // The first story streams from the stub server's file endpoint for aud1.
        assertEquals(DataSource.toDataSource(backend.server.url() + "/app/file/get.do?fileId=aud1"), shadowOf(player).getDataSource());

        activity.findViewById(R.id.play_btn).performClick();
        services();
        assertTrue(GllPlayService.isPause);
        assertFalse(player.isPlaying());

        activity.findViewById(R.id.play_next).performClick();
        services();
        assertEquals("三只小猪(中)", title(activity));
        assertTrue(player.isPlaying());

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // Calls the listener directly with fromUser true as a drag to 60000 ms would; the position
        // is then checked within 1000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60000, true);
        services();
        assertEquals(60000, player.getCurrentPosition(), 1000);

        activity.findViewById(R.id.play_list_btn).performClick();
        idle();
        // The queue dialog is found by the tag it is shown under; its count label reads 3 for the
        // three queued stories.
        GllPlayQueDialog queue = (GllPlayQueDialog) activity.getSupportFragmentManager().findFragmentByTag("learn_story_play_queue");
        assertEquals("播放列表(3)", ((TextView) queue.getView().findViewById(R.id.play_count_tv)).getText().toString());
        RecyclerView list = queue.getView().findViewById(R.id.recycler_view);
        // Adapter position 2 is the third story, so the title switches to 三只小猪(下).
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        services();
        assertEquals("三只小猪(下)", title(activity));

        // Three stories were played, so the history has three entries. st3, played last, comes
        // first, so the newest is at the top.
        List<AllStory> history = StoryDbUtil.getInstance().queryTiningStoryList();
        assertEquals(3, history.size());
        assertEquals("st3", history.get(0).getDataId());
    }

    /** LR9: downloading a series already heard keeps its story in the history, and hearing it again keeps it downloaded */
    @Test
    public void lr9_downloadKeepsHistoryAndPlayKeepsDownload() throws Exception {
        // Only the first story, st1, is played here, which is why the history below has exactly
        // one entry.
        playSeries();
        StorySeriesInfoActivity series = Robolectric.buildActivity(StorySeriesInfoActivity.class,
                new Intent().putExtra("id", "se1")).setup().get();
        idle();
        series.findViewById(R.id.story_list_down).performClick();
        // Waits until the local database marks st1 as downloaded (flag 1).
        until(() -> StoryDbUtil.getInstance().queryDownloadById("st1") == 1);
        List<AllStory> history = StoryDbUtil.getInstance().queryTiningStoryList();
        assertEquals(1, history.size());
        assertEquals("st1", history.get(0).getDataId());

        // heard again, started by id (a banner): the server's object has download flag 0
        StoryDbUtil.getInstance().installTiningStory(LearnApi.getInstance().learnSingleDetailRequest("st1").blockingFirst().getData());
        // Re-saving st1 to the history with the server's copy must leave the local download flag
        // at 1.
        assertEquals(1, StoryDbUtil.getInstance().queryDownloadById("st1"));
    }

    /** Picks a timer in the player's timer dialog (types of GllPlayActivity.playTimingType) */
    private static void timer(GllPlayActivity activity, int type) {
        activity.findViewById(R.id.play_timing_btn).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("learn_story_play_type_setting");
        // Timer options are found by the integer tag equal to their type: the LR3 test uses 1 for
        // ten minutes and 4 for three stories.
        dialog.getView().findViewById(R.id.timing_group).findViewWithTag(type).performClick();
        idle();
        services();
    }

    /** LR3: "10 minutes" pauses the story 10 minutes later; "after 3 stories" plays on and pauses when the third ends */
    @Test
    public void lr3_sleepTimerByMinutesAndByCount() {
        // stories of 15 minutes: the player's countdown restarts from the wall clock at each new story
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(900000, 0));
        GllPlayActivity activity = playSeries();
        TextView timing = activity.findViewById(R.id.play_timing_text);
        timer(activity, 1);
        // The countdown has already ticked once, showing 09:59 of the 10 minutes chosen.
        assertEquals("09:59", timing.getText().toString());
        // At 9 minutes the story is still playing; one more minute reaches the 10-minute mark,
        // where the service pauses and the label returns to 定时播放.
        idleFor(Duration.ofMinutes(9));
        assertTrue(player.isPlaying());
        idleFor(Duration.ofMinutes(1));
        assertTrue(GllPlayService.isPause);
        assertFalse(player.isPlaying());
        assertEquals("定时播放", timing.getText().toString());

        // Picking the count timer resumes playback. The label's 剩余2个 means the story now playing
        // is counted as the first of three.
        timer(activity, 4);
        assertEquals("剩余2个", timing.getText().toString());
        assertTrue(player.isPlaying());
        // Stories last 15 minutes, so three of them take at most 45 minutes. At 25 minutes the
        // service is at currentPlay 2 and still playing, and the 20 minutes after that run past
        // the third story's end, where playback pauses.
        idleFor(Duration.ofMinutes(25));
        assertEquals(2, GllPlayService.currentPlay);
        assertTrue(player.isPlaying());
        idleFor(Duration.ofMinutes(20));
        assertTrue(GllPlayService.isPause);
        assertFalse(player.isPlaying());
        assertEquals("定时播放", timing.getText().toString());
    }

    /** SH1: sharing the playing story to WeChat goes through ShareSDK, which reports a failure here */
    @Test
    public void sh1_shareStoryReportsFailure() {
        GllPlayActivity activity = playSeries();
        activity.findViewById(R.id.title_right_text).performClick();
        idle();
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share_story_sgin");
        share.getView().findViewById(R.id.layout_share_wechat).performClick();
        idle();
        // Sharing cannot succeed under Robolectric, so the failure toast is the expected result.
        assertEquals("分享失败！！！", ShadowToast.getTextOfLatestToast());
    }
}
