/*
 * Robolectric tests of the class-circle message detail screen, opened with the msgId and qId
 * extras the related-to-me list uses. The first test adds a like and a comment, then checks three
 * things: the tab counts on screen, the stored post's likes and replies, and the result Intent
 * sent back on exit. The second test covers the refusals: a message with no record, a class none
 * of the cached children is in, and a post whose comments are turned off.
 */
package cn.telbevo.ps.ui.classzone.activity;

import static cn.telbevo.ps.ui.classzone.Screens.idle;
import static cn.telbevo.ps.ui.classzone.Screens.loggedInWithClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClasszoneMsgDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** The detail as "跟我相关" opens it: msgId and qId */
    private ClasszoneMsgDetailActivity open(String msgId, String qId) {
        // The explicit component and both extras match the launching screen's Intent; setup() then
        // runs create through resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClasszoneMsgDetailActivity.class)
                .putExtra("msgId", msgId).putExtra("qId", qId);
        ClasszoneMsgDetailActivity detail = Robolectric.buildActivity(ClasszoneMsgDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    /**
     * Reads a tab title, where the counts are shown as 评论(n) and 点赞(n).
     */
    private String tab(ClasszoneMsgDetailActivity detail, int index) {
        return ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(index).getText().toString();
    }

    @Test
    public void z6_detailWithCommentAndLikeTabs() {
        loggedInWithClass(backend);
        ClasszoneMsgDetailActivity detail = open("m3012", "q301");
        assertEquals("评论(1)", tab(detail, 0));
        assertEquals("点赞(1)", tab(detail, 1));
        detail.findViewById(R.id.zan_btn).performClick();
        // This check comes before any idling, so the like count must change on screen as soon as
        // the button is clicked.
        assertEquals("点赞(2)", tab(detail, 1));
        idle();
        detail.findViewById(R.id.comments_tv).performClick();
        idle();
        // The comment dialog is found by the tag classzone_detail_comment only after the idle
        // above has run its fragment transaction.
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("classzone_detail_comment");
        ((EditText) dialog.getView().findViewById(R.id.content_ed)).setText("辛苦老师了");
        dialog.getView().findViewById(R.id.send_btn).performClick();
        assertEquals("评论(2)", tab(detail, 0));
        // The first czMsgs record must now hold two likes, with the new reply at index 1 of its
        // replies.
        JsonObject post = backend.store.objects("czMsgs").get(0);
        assertEquals(2, post.getAsJsonArray("zans").size());
        assertEquals("辛苦老师了", post.getAsJsonArray("replies").get(1).getAsJsonObject().get("content").getAsString());
        detail.onBackPressed();
        // Back must put the updated message into the result under msg, and that message must list
        // two replies.
        ClasszoneMsg back = (ClasszoneMsg) shadowOf(detail).getResultIntent().getSerializableExtra("msg");
        assertEquals(2, back.getReplies().size());
    }

    /** A deleted post answers code 2 (toast, close); a class none of my children is in cannot be read; no comments when closed */
    @Test
    public void detailRefusals() {
        loggedInWithClass(backend);
        // m9999 has no record, so the detail must show the backend's message and finish.
        ClasszoneMsgDetailActivity gone = open("m9999", "q301");
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(gone.isFinishing());
        // q999 is a class none of the cached children is in, so the detail must refuse it and
        // finish.
        assertTrue(open("m3012", "q999").isFinishing());
        assertEquals("班级信息获取异常, 无法查看消息详情!", ShadowToast.getTextOfLatestToast());
        // Setting commentFlag to 0 on the record at index 2 must hide the bottom bar when m3010 is
        // opened, while m3012 still shows it.
        backend.store.objects("czMsgs").get(2).addProperty("commentFlag", 0);
        assertEquals(View.GONE, open("m3010", "q301").findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.VISIBLE, open("m3012", "q301").findViewById(R.id.bottom_layout).getVisibility());
    }
}
