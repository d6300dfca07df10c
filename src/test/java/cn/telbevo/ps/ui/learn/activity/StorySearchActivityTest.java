/*
 * Robolectric test of story search. A hot word on the search screen opens the result screen, a
 * found story starts playing through GllPlayService, and a second search screen then lists the
 * word in its history. The item helper returns the laid-out row view at a position, relying on the
 * tall h1200dp screen so the rows exist.
 */
package cn.telbevo.ps.ui.learn.activity;

import static cn.telbevo.ps.ui.learn.LearnTests.idle;
import static cn.telbevo.ps.ui.learn.LearnTests.next;
import static cn.telbevo.ps.ui.learn.LearnTests.services;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.LearnTests;
import cn.telbevo.ps.ui.learn.entity.StoryEntity;
import cn.telbevo.ps.ui.learn.service.GllPlayService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StorySearchActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        backend.login();
        LearnTests.phone();
    }

    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** LR5: a hot word searches series and stories, the word goes to the history, and a found story plays */
    @Test
    public void lr5_hotWordSearchHistoryAndResults() {
        StorySearchActivity search = Robolectric.buildActivity(StorySearchActivity.class).setup().get();
        idle();
        RecyclerView hot = search.findViewById(R.id.hot_rv);
        assertEquals(3, hot.getAdapter().getItemCount());
        // No search has been made yet, so the history block starts hidden.
        assertEquals(View.GONE, search.findViewById(R.id.history_layout).getVisibility());
        item(hot, 1).performClick();

        StorySearchResultActivity result = next(StorySearchResultActivity.class);
        RecyclerView found = result.findViewById(R.id.search_result_rv);
        // 系列音频, 恐龙世界, divider, 音频, 霸王龙来了, 会飞的翼龙
        assertEquals(6, found.getAdapter().getItemCount());
        assertEquals("恐龙世界", ((TextView) item(found, 1).findViewById(R.id.name)).getText().toString());
        assertEquals("会飞的翼龙", ((TextView) item(found, 5).findViewById(R.id.name)).getText().toString());
        // Row 5 is the second story under the story header, so playing it must make st5 the
        // service's playing story.
        item(found, 5).performClick();
        services();
        assertEquals("st5", GllPlayService.getPlayingStory().getDataId());
        next(GllPlayActivity.class);

        // The new screen's history block is checked straight after setup, before idle(); the row
        // text is read only after idle() lets the list bind.
        search = Robolectric.buildActivity(StorySearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_layout).getVisibility());
        RecyclerView history = search.findViewById(R.id.history_rv);
        idle();
        // The first history row holds the word searched earlier.
        assertEquals("恐龙", ((TextView) item(history, 0).findViewById(R.id.name)).getText().toString());
    }
}
