/*
 * Robolectric test of the favourites screen. It favourites series se2 on its page and one of its
 * stories in the player, then opens the favourites screen, reads both tabs and deletes the story
 * there. Each step is checked against the learnFavors objects in the Backend rule's store. The
 * list and name helpers reach through the fragment manager and the adapter, so the assertions
 * compare item names rather than view text. The tall h1200dp qualifier lays out more rows, so
 * findViewHolderForAdapterPosition returns holders instead of null.
 */
package cn.telbevo.ps.ui.learn.activity;

import static cn.telbevo.ps.ui.learn.LearnTests.idle;
import static cn.telbevo.ps.ui.learn.LearnTests.next;
import static cn.telbevo.ps.ui.learn.LearnTests.services;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.LearnTests;
import cn.telbevo.ps.ui.learn.adapter.AllStoryAdapter;
import cn.telbevo.ps.ui.learn.entity.AllStoryEntity;
import cn.telbevo.ps.ui.learn.fragments.StoryCollectSeriesFragemnt;
import cn.telbevo.ps.ui.learn.fragments.StoryCollectStoryFragemnt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StoryCollectActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Logs in through the rule before any screen is built, so every request the screens send
        // carries a session.
        backend.login();
        LearnTests.phone();
    }

    /**
     * Returns the recycler_view of the first attached fragment that is an instance of the tab
     * class. If no such fragment is attached, it throws AssertionError with the class, so the
     * failure names the missing tab.
     */
    static RecyclerView list(StoryCollectActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError(tab);
    }

    static String name(RecyclerView list, int position) {
        // Assumes the adapter is an AllStoryAdapter holding AllStoryEntity items, and reads the
        // name of the wrapped story rather than a bound view.
        return ((AllStoryEntity) ((AllStoryAdapter) list.getAdapter()).getItem(position)).getStory().getName();
    }

    /** LR4: a series favourited on its page and a story favourited in the player are listed in 我的收藏; one is removed there */
    @Test
    public void lr4_favouriteSeriesAndStory() {
        StorySeriesInfoActivity series = Robolectric.buildActivity(StorySeriesInfoActivity.class,
                new Intent().putExtra("id", "se2")).setup().get();
        idle();
        // idle() lets the favourite request and the label update finish before the label is read.
        series.findViewById(R.id.story_list_favor_layout).performClick();
        idle();
        assertEquals("已收藏", ((TextView) series.findViewById(R.id.story_list_favor_tv)).getText().toString());
        RecyclerView stories = series.findViewById(R.id.story_topic_rv);
        // Row 1 of the episode list opens the player; services() and next() then pick up the
        // GllPlayActivity it started.
        stories.findViewHolderForAdapterPosition(1).itemView.performClick();
        services();
        GllPlayActivity player = next(GllPlayActivity.class);
        player.findViewById(R.id.favorite_btn).performClick();
        idle();
        assertEquals("已收藏", ((TextView) player.findViewById(R.id.favorite_text)).getText().toString());
        // One favourite for the series and one for the story.
        assertEquals(2, backend.store.objects("learnFavors").size());

        StoryCollectActivity collect = Robolectric.buildActivity(StoryCollectActivity.class).setup().get();
        idle();
        RecyclerView favSeries = list(collect, StoryCollectSeriesFragemnt.class);
        RecyclerView favStories = list(collect, StoryCollectStoryFragemnt.class);
        assertEquals("恐龙世界", name(favSeries, 0));
        assertEquals("会飞的翼龙", name(favStories, 0));
        // Deleting the only favourited story leaves the adapter showing its empty view, and only
        // the se2 series favourite remains in the store.
        favStories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.del_btn).performClick();
        idle();
        assertEquals(1, ((AllStoryAdapter) favStories.getAdapter()).getEmptyViewCount());
        assertEquals("se2", backend.store.objects("learnFavors").get(0).get("dataId").getAsString());
        assertEquals(1, backend.store.objects("learnFavors").size());
    }
}
