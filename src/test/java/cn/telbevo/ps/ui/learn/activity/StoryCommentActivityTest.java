/*
 * Robolectric test of the comment screen for story st1. It posts a comment, replies through a
 * comment's menu, deletes the user's own comment and reports another's. The list and the
 * learnReplies and learnComplaints objects in the Backend rule's store are checked after each
 * action. setUp logs in before building the activity, so the first load runs with a session, and
 * keeps the activity and its comment list in fields for the helpers. menu taps a row and hands
 * over to pick, which finds the dialog by tag and taps a row of its recycler_view. send fills
 * content_ed and taps send_btn. Each helper ends with idle(), so the assertions see the settled
 * list.
 */
package cn.telbevo.ps.ui.learn.activity;

import static cn.telbevo.ps.ui.learn.LearnTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.adapter.StoryReplyAdapter;
import cn.telbevo.ps.ui.learn.entity.LearnComment;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StoryCommentActivityTest {
    @Rule
    public Backend backend = new Backend();
    private StoryCommentActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        backend.login();
        activity = Robolectric.buildActivity(StoryCommentActivity.class, new Intent().putExtra("storyId", "st1")).setup().get();
        list = activity.findViewById(R.id.comment_recycleview);
        idle();
    }

    /**
     * Reads the adapter's item, not a view; a comment just sent appears at position 0.
     */
    private LearnComment comment(int position) {
        return (LearnComment) ((StoryReplyAdapter) list.getAdapter()).getItem(position);
    }

    /** Taps a comment, then the item of the menu the screen opens under that tag */
    private void menu(int comment, String tag, int item) {
        list.findViewHolderForAdapterPosition(comment).itemView.performClick();
        idle();
        pick(tag, item);
    }

    private void pick(String tag, int item) {
        // If no fragment has this tag, the cast gives null and the next line throws
        // NullPointerException.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((RecyclerView) dialog.getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(item).itemView.performClick();
        idle();
    }

    private void send(String text) {
        ((EditText) activity.findViewById(R.id.content_ed)).setText(text);
        activity.findViewById(R.id.send_btn).performClick();
        idle();
    }

    /** LR8: comment, reply to another parent, delete my own comment, report another's */
    @Test
    public void lr8_commentReplyDeleteReport() {
        assertEquals("声音很好听", comment(0).content);
        send("讲得真好");
        assertEquals("讲得真好", comment(0).content);
        // The store starts with two replies, so the new comment makes three.
        assertEquals(3, backend.store.objects("learnReplies").size());

        menu(2, "story_comment_menu", 0); // 豆豆爸爸: 回复
        assertEquals("回复豆豆爸爸", ((EditText) activity.findViewById(R.id.content_ed)).getHint().toString());
        send("谢谢推荐");
        assertEquals("谢谢推荐", comment(0).content);
        // The reply keeps the content of the comment it answers.
        assertEquals("孩子听了三遍", comment(0).parentReplyContent);

        // Position 0 is now the reply just sent; deleting it brings the earlier comment back to
        // the top and removes it from the store.
        menu(0, "story_comment_menu", 1); // mine: 删除
        assertEquals("讲得真好", comment(0).content);
        List<JsonObject> replies = backend.store.objects("learnReplies");
        assertFalse(replies.stream().anyMatch(r -> "谢谢推荐".equals(r.get("content").getAsString())));

        // Position 2 is the other parent's comment again. Menu item 1 reports it, and complaint
        // item 3 picks the reason, which is stored as the complaint's content together with reply
        // id r1.
        menu(2, "story_comment_menu", 1); // 豆豆爸爸: 举报
        pick("story_comment_complain", 3);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        JsonObject complaint = backend.store.objects("learnComplaints").get(0);
        assertEquals("营销广告", complaint.get("content").getAsString());
        assertEquals("r1", complaint.get("replyId").getAsString());
    }

    /** LR8: a comment's menu shows 取消, which closes it and leaves the comment alone */
    @Test
    public void lr8_menuCancelCloses() {
        // Taps the first comment directly, so the cancel button of the menu it opens can be
        // checked.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        View cancel = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("story_comment_menu")).getView().findViewById(R.id.cancel_btn);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("story_comment_menu"));
        // Still the two seeded replies: cancelling neither added nor deleted anything.
        assertEquals(2, backend.store.objects("learnReplies").size());
    }
}
