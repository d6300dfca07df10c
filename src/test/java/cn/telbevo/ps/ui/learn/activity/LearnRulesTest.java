/*
 * Each test logs in and prepares the phone through LearnTests. It then drives activities or calls
 * LearnApi directly against the Backend stub, reading outcomes from toasts, views, adapters or the
 * stub store's object lists. Direct LearnApi calls with blockingFirst check result codes and
 * messages the UI does not show. UI clicks check the guards the app applies before any request.
 * The topic helper opens StoryTopicDetailActivity for an id and idles once so its story list is
 * loaded.
 */
package cn.telbevo.ps.ui.learn.activity;

import static cn.telbevo.ps.ui.learn.LearnTests.idle;
import static cn.telbevo.ps.ui.learn.LearnTests.next;
import static cn.telbevo.ps.ui.learn.LearnTests.player;
import static cn.telbevo.ps.ui.learn.LearnTests.services;
import static cn.telbevo.ps.ui.learn.LearnTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.LearnTests;
import cn.telbevo.ps.ui.learn.adapter.AllStoryAdapter;
import cn.telbevo.ps.ui.learn.adapter.SearchResultAdapter;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.ui.learn.fragments.StoryCollectStoryFragemnt;
import cn.telbevo.ps.ui.learn.mvp.LearnApi;
import cn.telbevo.ps.view.dialog.LearnStoryNetworkPlayDialog;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The rules the story house jobs rest on: unknown ids, comment rules, paging, the mobile-data and network gates */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LearnRulesTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        backend.login();
        LearnTests.phone();
    }

    private StoryTopicDetailActivity topic(String id) {
        StoryTopic bean = new StoryTopic();
        bean.setId(id);
        StoryTopicDetailActivity topic = Robolectric.buildActivity(StoryTopicDetailActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        idle();
        return topic;
    }

    /** A series and a story's comments that the server does not know answer code 2; a topic has no favourite; the player with nothing to play closes */
    @Test
    public void unknownIdsAnswerCode2() {
        // Unknown ids come back with the server's message, which the page shows as a toast.
        Robolectric.buildActivity(StorySeriesInfoActivity.class, new Intent().putExtra("id", "se9")).setup();
        assertEquals("系列 se9不存在", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(StoryCommentActivity.class, new Intent().putExtra("storyId", "st9")).setup();
        assertEquals("故事 st9不存在", ShadowToast.getTextOfLatestToast());

        // topics have no favourite: the topic page does not show the series list's 收藏
        assertEquals(View.GONE, topic("tp1").findViewById(R.id.story_list_favor_layout).getVisibility());

        // Opened with no extras there is nothing to play, so the activity is already finishing
        // after setup.
        assertTrue(Robolectric.buildActivity(GllPlayActivity.class).setup().get().isFinishing());
    }

    /** Comments: at most 140 characters; only one's own comment can be deleted; another's comment is reported once */
    @Test
    public void commentRules() {
        StoryCommentActivity comments = Robolectric.buildActivity(StoryCommentActivity.class,
                new Intent().putExtra("storyId", "st1")).setup().get();
        StringBuilder longText = new StringBuilder();
        // 141 characters is one over the limit. The store keeps its two seeded replies, so the
        // check rejects the comment before any request.
        for (int i = 0; i < 141; i++) longText.append('好');
        ((EditText) comments.findViewById(R.id.content_ed)).setText(longText);
        comments.findViewById(R.id.send_btn).performClick();
        assertEquals("评论字数应在140字以内", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.store.objects("learnReplies").size());

        LearnApi api = LearnApi.getInstance();
        // Result code 5 means refused: r1 belongs to someone else and cannot be deleted, and r2 is
        // one's own and cannot be reported. Code 1 is the accepted report of r1.
        Data delete = api.learnSignStoryReplyDeleteRequest("st1", "r1").blockingFirst();
        assertEquals(5, delete.getResultCode());
        assertEquals(2, backend.store.objects("learnReplies").size());
        assertEquals(5, api.learnStoryReplyComplainRequest(1, "st1", "其他", "r2").blockingFirst().getResultCode());
        assertEquals(1, api.learnStoryReplyComplainRequest(1, "st1", "其他", "r1").blockingFirst().getResultCode());
        // A second report of r1, even with a different type, is refused, so only one complaint is
        // stored.
        assertEquals("您已举报过该评论", api.learnStoryReplyComplainRequest(2, "st1", "其他", "r1").blockingFirst().getResultMsg());
        assertEquals(1, backend.store.objects("learnComplaints").size());
    }

    /** Favourites come 20 at a time, search results 10 at a time; the next page follows on scrolling */
    @Test
    public void listsPage() {
        // Copies the story at index 5 fourteen times as bear1 to bear14, named 小熊的故事1 to 14,
        // giving the search 14 hits.
        JsonObject seed = backend.store.objects("learnStories").get(5);
        for (int i = 1; i <= 14; i++) {
            JsonObject bear = seed.deepCopy();
            bear.addProperty("dataId", "bear" + i);
            bear.addProperty("name", "小熊的故事" + i);
            backend.store.add("learnStories", bear);
        }
        // Favours every stored story for u1001, the seeded ones and the 14 copies, so the list
        // needs more than one page of 20.
        for (JsonObject story : backend.store.objects("learnStories")) {
            JsonObject favor = new JsonObject();
            favor.addProperty("uid", "u1001");
            favor.addProperty("dataType", 1);
            favor.add("dataId", story.get("dataId"));
            favor.addProperty("seqId", backend.store.newId());
            backend.store.add("learnFavors", favor);
        }
        StoryCollectActivity collect = Robolectric.buildActivity(StoryCollectActivity.class).setup().get();
        idle();
        AllStoryAdapter favourites = (AllStoryAdapter) StoryCollectActivityTest.list(collect, StoryCollectStoryFragemnt.class).getAdapter();
        // The first page holds positions 0 to 19 and nothing at 20.
        assertNotNull(favourites.getItem(19));
        assertNull(favourites.getItem(20));
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            // Calls the load-more hook directly, as reaching the list's end by scrolling would.
            if (f instanceof StoryCollectStoryFragemnt) ((StoryCollectStoryFragemnt) f).onLoadMoreRequested();
        }
        // Position 20, the first item of the second page, is 三只小猪(上).
        assertEquals("三只小猪(上)", StoryCollectActivityTest.name(StoryCollectActivityTest.list(collect, StoryCollectStoryFragemnt.class), 20));

        StorySearchResultActivity search = Robolectric.buildActivity(StorySearchResultActivity.class,
                new Intent().putExtra("keyword", "小熊")).setup().get();
        SearchResultAdapter found = (SearchResultAdapter) ((RecyclerView) search.findViewById(R.id.search_result_rv)).getAdapter();
        idle(); // the list's end shows, the next 10 follow: 音频 title and 14 stories
        // The title row plus 14 stories fill positions 0 to 14. A direct request returns a page of
        // only 10, so the rest came from the second page loaded on idle.
        assertNotNull(found.getItem(14));
        assertNull(found.getItem(15));
        assertEquals(10, LearnApi.getInstance().learnSearchListRequest("小熊", 0, 1).blockingFirst().getData().getStoryList().size());
    }

    /** With no network a story does not play; on mobile data the player and the download ask first */
    @Test
    public void mobileDataAsksBeforePlayingOrDownloading() throws Exception {
        // No active network: the tap only shows the toast, and the player never starts.
        LearnTests.network(-1);
        StoryTopicDetailActivity topic = topic("tp1");
        RecyclerView stories = topic.findViewById(R.id.story_topic_rv);
        stories.findViewHolderForAdapterPosition(0).itemView.performClick();
        services();
        assertEquals("网络不可用, 请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isPlaying());

        // On mobile data the tap opens LearnStoryNetworkPlayDialog instead of playing; confirming
        // it starts the player.
        LearnTests.network(ConnectivityManager.TYPE_MOBILE);
        stories.findViewHolderForAdapterPosition(1).itemView.performClick();
        services();
        assertFalse(player.isPlaying());
        LearnStoryNetworkPlayDialog ask = next(LearnStoryNetworkPlayDialog.class);
        ask.findViewById(R.id.normal_dialog_done).performClick();
        idle();
        assertTrue(player.isPlaying());

        // A download on mobile data waits for the confirm dialog, so the server has no log until
        // it is accepted.
        stories.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.down_btn).performClick();
        idle();
        assertTrue(backend.store.objects("learnDownlogs").isEmpty());
        DialogFragment confirm = (DialogFragment) topic.getSupportFragmentManager().findFragmentByTag("learn_story_play_network_download");
        confirm.getView().findViewById(R.id.normal_dialog_done).performClick();
        until(() -> !backend.store.objects("learnDownlogs").isEmpty());
        assertEquals("st1", backend.store.objects("learnDownlogs").get(0).get("storyId").getAsString());
    }
}
