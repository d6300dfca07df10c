/*
 * Robolectric test of the series page for series se1. It checks the name and episode count, the
 * introduction tab, the episode order before and after the order toggle, and the first comments
 * together with the story each belongs to. It ends by checking that sharing attaches the
 * share_story_series dialog. No screen qualifier is set, and the login happens inside the test
 * before the activity is built.
 */
package cn.telbevo.ps.ui.learn.activity;

import static cn.telbevo.ps.ui.learn.LearnTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.adapter.AllStoryAdapter;
import cn.telbevo.ps.ui.learn.adapter.StoryReplyAdapter;
import cn.telbevo.ps.ui.learn.entity.AllStoryEntity;
import cn.telbevo.ps.ui.learn.entity.LearnComment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorySeriesInfoActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** LR6: the series page shows the series, its episodes (in either order), its introduction and its comments, and shares */
    @Test
    public void lr6_seriesInfoEpisodesCommentsShare() {
        backend.login();
        StorySeriesInfoActivity series = Robolectric.buildActivity(StorySeriesInfoActivity.class,
                new Intent().putExtra("id", "se1")).setup().get();
        idle();
        assertEquals("三只小猪系列", ((TextView) series.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("3", ((TextView) series.findViewById(R.id.story_num_tv)).getText().toString());
        TabLayout tabs = series.findViewById(R.id.top_indicator);
        assertEquals("简介", tabs.getTabAt(1).getText().toString());

        // The adapter's items are read rather than views, so the order checks do not depend on
        // which rows are laid out.
        AllStoryAdapter episodes = (AllStoryAdapter) ((RecyclerView) series.findViewById(R.id.story_topic_rv)).getAdapter();
        assertEquals("三只小猪(上)", ((AllStoryEntity) episodes.getItem(0)).getStory().getName());
        // The toggle reorders the same adapter at once: with no idle() in between, the first item
        // changes from part one to part two.
        series.findViewById(R.id.story_list_asc_layout).performClick();
        assertEquals("三只小猪(下)", ((AllStoryEntity) episodes.getItem(0)).getStory().getName());

        StoryReplyAdapter comments = (StoryReplyAdapter) ((RecyclerView) series.findViewById(R.id.series_info_comment_recycle)).getAdapter();
        LearnComment newest = (LearnComment) comments.getItem(0);
        assertEquals("声音很好听", newest.content);
        assertEquals("三只小猪(上)", newest.storyName);
        assertEquals("孩子听了三遍", ((LearnComment) comments.getItem(1)).content);
        // Position 2 gives null, so only two comments are held.
        assertNull(comments.getItem(2));

        series.findViewById(R.id.title_right_text).performClick();
        idle();
        // Sharing adds a fragment under this tag.
        assertNotNull(series.getSupportFragmentManager().findFragmentByTag("share_story_series"));
    }
}
