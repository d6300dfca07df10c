/*
 * Walks the story download flow against the Backend stub: queue two stories from a topic page,
 * pause and restart the queue, download a whole series, then browse 我的下载 and play a downloaded
 * story with no network. Progress is counted by the learnDownlogs objects the stub server records.
 * The test waits for them with LearnTests.until because downloads finish on other threads.
 * LearnTests.phone runs first so the shadow MediaPlayer and Wi‑Fi exist, and services() hands the
 * player service its start intents.
 */
package cn.telbevo.ps.ui.learn.activity;

import static cn.telbevo.ps.ui.learn.LearnTests.idle;
import static cn.telbevo.ps.ui.learn.LearnTests.next;
import static cn.telbevo.ps.ui.learn.LearnTests.player;
import static cn.telbevo.ps.ui.learn.LearnTests.services;
import static cn.telbevo.ps.ui.learn.LearnTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.LearnTests;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.ui.learn.fragments.DownSeriesFragemnt;
import cn.telbevo.ps.ui.learn.fragments.DownStoryFragemnt;
import cn.telbevo.ps.ui.learn.service.GllPlayService;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

/**
 * A 1200dp-tall screen lets the lists lay out more rows, so view holders looked up by position
 * exist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DownloadingActivityTest {
    @Rule
    public Backend backend = new Backend();

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_view).findViewById(R.id.title_center_text)).getText().toString();
    }

    /**
     * Returns the recycler_view of the first attached fragment of the given tab class; fails the
     * test, naming the class, if none is attached.
     */
    private static RecyclerView list(DownloadHomeActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError(tab);
    }

    /**
     * Used as the count of finished downloads: the waits below expect 2 after the two topic
     * stories and 5 after the series.
     */
    private int downLogs() {
        return backend.store.objects("learnDownlogs").size();
    }

    /** LR9: two stories of a topic queued, the queue paused and started again, a whole series downloaded,
     *  both in 我的下载, and a downloaded story played with no network */
    @Test
    public void lr9_downloadQueueSeriesAndOfflinePlay() throws Exception {
        backend.login();
        LearnTests.phone();
        StoryTopic bean = new StoryTopic();
        bean.setId("tp1");
        StoryTopicDetailActivity topic = Robolectric.buildActivity(StoryTopicDetailActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        idle();
        RecyclerView stories = topic.findViewById(R.id.story_topic_rv);
        DownloadingActivity queue;
        // Opening the queue, checking its count and pausing all happen inside the lock, so the
        // queue is seen with both downloads unfinished; leaving the block lets the held requests
        // go.
        synchronized (backend.store) { // the server holds its answers: both downloads stay under way
            stories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.down_btn).performClick();
            stories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.down_btn).performClick();
            idle();
            DownloadHomeActivity home = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
            home.findViewById(R.id.title_right_text).performClick();
            queue = next(DownloadingActivity.class);
            assertEquals("下载中(2)", title(queue));
            queue.findViewById(R.id.stop_btn).performClick();
            idle();
        }
        // Gives any released request time to complete. The paused queue must still list two items
        // and the server must have no download log.
        Thread.sleep(300);
        idle();
        assertEquals("全部开始", ((TextView) queue.findViewById(R.id.stop_tv)).getText().toString());
        assertEquals("下载中(2)", title(queue));
        assertEquals(0, downLogs());
        // The same button, now labelled 全部开始, restarts both downloads, and the count reaches 2
        // once they finish.
        queue.findViewById(R.id.stop_btn).performClick();
        until(() -> downLogs() == 2);
        assertEquals("下载中(0)", title(queue));

        StorySeriesInfoActivity series = Robolectric.buildActivity(StorySeriesInfoActivity.class,
                new Intent().putExtra("id", "se1")).setup().get();
        idle();
        series.findViewById(R.id.story_list_down).performClick();
        // The series adds its three stories, taking the count from 2 to 5.
        until(() -> downLogs() == 5);

        // The network is cut before the library opens, so the story that plays can only come from
        // downloaded files.
        LearnTests.network(-1);
        DownloadHomeActivity library = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        idle();
        assertEquals(1, list(library, DownSeriesFragemnt.class).getAdapter().getItemCount());
        RecyclerView single = list(library, DownStoryFragemnt.class);
        assertEquals(2, single.getAdapter().getItemCount());
        single.findViewHolderForAdapterPosition(0).itemView.performClick();
        services();
        AllStory playing = GllPlayService.getPlayingStory();
        // The player's source is the local path that ToolUtils.getGllAudioPath builds from the
        // story's audio url, not a server URL.
        assertEquals(DataSource.toDataSource(ToolUtils.getGllAudioPath(playing.getAudiourl())), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // 2 single stories plus 3 stories of se1 make the 5 rows the local database holds.
        assertEquals(5, StoryDbUtil.getInstance().queryDownStoryList().size() + StoryDbUtil.getInstance().queryDownStoryBySeriesId("se1").size());
    }
}
