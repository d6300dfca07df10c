/*
 * Robolectric test of the learn tab inside the home screen. It switches to the tab through the
 * navigation bar, checks the hint words and the sections in LearnceHomeAdapter, and asks one
 * section for another batch. It also checks that a grid item and the history shortcut start the
 * expected activities. idleFor advances the main looper's clock, so tasks posted with a delay also
 * run before the assertions.
 */
package cn.telbevo.ps.ui.learn.fragments;

import static cn.telbevo.ps.ui.learn.LearnTests.idleFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.home.HomeActivity;
import cn.telbevo.ps.ui.learn.activity.StoryTopicDetailActivity;
import cn.telbevo.ps.ui.learn.activity.TiningStoryActivity;
import cn.telbevo.ps.ui.learn.adapter.LearnceHomeAdapter;
import cn.telbevo.ps.ui.learn.entity.LearnHomeData;
import cn.telbevo.ps.ui.learn.entity.LearnHomeDataEntity;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LearnFragmentTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Returns the name of the first entry in a section: each adapter item wraps a LearnHomeData,
     * and the test reads element 0 of its data list.
     */
    private static String first(LearnceHomeAdapter adapter, int section) {
        LearnHomeData data = ((LearnHomeDataEntity) adapter.getItem(section)).getMessage();
        return data.getData().get(0).getName();
    }

    /** LR1: the 学习 tab shows the banner, the sections, the latest stories, "guess you like" (another batch on 换一批)
     *  and the hint words; a section item and a shortcut open their pages */
    @Test
    public void lr1_storyHomeSectionsAndHintWords() {
        backend.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The navigation bar's second child holds the tab buttons; child 3 opens the learn tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navigation_bar)).getChildAt(1);
        tabs.getChildAt(3).performClick();
        idleFor(Duration.ofSeconds(3));
        assertEquals("三只小猪,恐龙,晚安", ((TextView) home.findViewById(R.id.resource_home_search)).getText().toString());
        RecyclerView list = home.findViewById(R.id.resource_home_recycle);
        LearnceHomeAdapter adapter = (LearnceHomeAdapter) list.getAdapter();
        // Four sections; the first stories of sections 2 and 3 are checked.
        assertEquals(4, adapter.getItemCount());
        assertEquals("三只小猪(上)", first(adapter, 2));
        assertEquals("三只小猪(下)", first(adapter, 3));

        // Scrolling and a 100 ms idle lay out row 3, so its view holder is not null.
        list.scrollToPosition(3);
        idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.resource_home_refresh_text).performClick();
        idleFor(Duration.ofSeconds(1));
        // After the refresh tap the same section holds another batch, starting with a different
        // story.
        assertEquals("会飞的翼龙", first(adapter, 3));

        list.scrollToPosition(1);
        idleFor(Duration.ofMillis(100));
        GridView choice = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.resource_home_grid);
        // performItemClick stands in for a tap on grid child 2; the topic there is tp2, passed as
        // the serializable bean extra.
        choice.performItemClick(choice.getChildAt(2), 2, 2);
        // getNextStartedActivity pops the intent, so the next call sees the shortcut's intent.
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoryTopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("tp2", ((StoryTopic) topic.getSerializableExtra("bean")).getId());

        home.findViewById(R.id.resource_home_history).performClick();
        assertEquals(TiningStoryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
