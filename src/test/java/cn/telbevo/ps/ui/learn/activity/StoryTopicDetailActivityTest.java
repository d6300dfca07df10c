/*
 * Robolectric test of a topic page opened with only an id in its StoryTopic extra. The page must
 * load its own name and story list. A tapped story starts the player with the whole topic as the
 * play list, and the share action adds its dialog fragment.
 */
package cn.telbevo.ps.ui.learn.activity;

import static cn.telbevo.ps.ui.learn.LearnTests.idle;
import static cn.telbevo.ps.ui.learn.LearnTests.next;
import static cn.telbevo.ps.ui.learn.LearnTests.services;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.LearnTests;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.ui.learn.service.GllPlayService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StoryTopicDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** LR7: a topic opened by id (as the home's jumps open it) shows its stories; one plays with the topic as the queue; it shares */
    @Test
    public void lr7_topicStoriesPlayAndShare() {
        backend.login();
        LearnTests.phone();
        // Only the id is set, so the name asserted below must come from the page's own load.
        StoryTopic bean = new StoryTopic();
        bean.setId("tp1");
        StoryTopicDetailActivity topic = Robolectric.buildActivity(StoryTopicDetailActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        idle();
        assertEquals("睡前故事专题", ((TextView) topic.findViewById(R.id.name_tv)).getText().toString());
        RecyclerView stories = topic.findViewById(R.id.story_topic_rv);
        assertEquals(3, stories.getAdapter().getItemCount());
        // Row 1 of the three stories is the one started.
        stories.findViewHolderForAdapterPosition(1).itemView.performClick();
        services();
        next(GllPlayActivity.class);
        assertEquals("晚安月亮", GllPlayService.getPlayingStory().getName());
        // All three topic stories are queued, matching the three rows listed.
        assertEquals(3, GllPlayService.playList.size());

        topic.findViewById(R.id.title_right_text).performClick();
        idle();
        assertNotNull(topic.getSupportFragmentManager().findFragmentByTag("share_story_topic"));
    }
}
