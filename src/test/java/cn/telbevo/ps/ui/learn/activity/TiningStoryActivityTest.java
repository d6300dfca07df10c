/*
 * Robolectric test of the recently played screen. It seeds two stories into the local database
 * through StoryDbUtil, fetching their details from LearnApi with blockingFirst so seeding is
 * complete before the activity is built. It then checks the newest-first order, downloads one
 * story, plays another and removes one through the bottom bar.
 */
package cn.telbevo.ps.ui.learn.activity;

import static cn.telbevo.ps.ui.learn.LearnTests.idle;
import static cn.telbevo.ps.ui.learn.LearnTests.next;
import static cn.telbevo.ps.ui.learn.LearnTests.services;
import static cn.telbevo.ps.ui.learn.LearnTests.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.LearnTests;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.mvp.LearnApi;
import cn.telbevo.ps.ui.learn.service.GllPlayService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TiningStoryActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** LR10: recently played lists the stories heard, newest first; one plays again, one downloads, one is removed */
    @Test
    public void lr10_recentlyPlayedPlayDownloadDelete() throws Exception {
        backend.login();
        LearnTests.phone();
        for (String id : new String[]{"st6", "st7"}) { // heard before, as the player records them
            StoryDbUtil.getInstance().installTiningStory(LearnApi.getInstance().learnSingleDetailRequest(id).blockingFirst().getData());
            // The short sleep keeps the two inserts apart in time, so the order read back is st7
            // first, then st6.
            Thread.sleep(5);
        }
        TiningStoryActivity recent = Robolectric.buildActivity(TiningStoryActivity.class).setup().get();
        idle();
        RecyclerView list = recent.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("晚安月亮", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());

        // Row 1 is st6. until() polls the database until st6 is marked downloaded; the store then
        // holds its download log.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.down_btn).performClick();
        until(() -> StoryDbUtil.getInstance().queryDownloadById("st6") == 1);
        assertEquals("st6", backend.store.objects("learnDownlogs").get(0).get("storyId").getAsString());

        // Row 0, st7, plays again.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        services();
        next(GllPlayActivity.class);
        assertEquals("st7", GllPlayService.getPlayingStory().getDataId());

        // After the title button, a row tap picks st6, and the bottom bar's down_btn removes it
        // from both the list and the database.
        recent.findViewById(R.id.title_right_text).performClick();
        idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        recent.findViewById(R.id.bottom_layout).findViewById(R.id.down_btn).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Only st7 remains in the recently played records.
        assertEquals("st7", StoryDbUtil.getInstance().queryTiningStoryList().get(0).getDataId());
        assertEquals(1, StoryDbUtil.getInstance().queryTiningStoryList().size());
    }
}
