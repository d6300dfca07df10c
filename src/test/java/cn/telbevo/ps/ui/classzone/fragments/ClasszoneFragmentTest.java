/*
 * Robolectric tests that drive the class-circle feed inside a real HomeActivity against the
 * in-memory data of the Backend rule, covering paging, photo and video posts, likes, comments and
 * replies, deleting, reporting and pushed posts. openFeed logs in, builds the home screen, finds
 * the ClasszoneFragment among its fragments and keeps the list's adapter. Each test then clicks
 * views and checks either the adapter's items or the objects the store now holds, read back
 * through post and child. Changes to the store's children made before openFeed shape what the feed
 * loads, and feed and adapter stay null until openFeed has run.
 */
package cn.telbevo.ps.ui.classzone.fragments;

import static cn.telbevo.ps.ui.classzone.Screens.await;
import static cn.telbevo.ps.ui.classzone.Screens.confirm;
import static cn.telbevo.ps.ui.classzone.Screens.file;
import static cn.telbevo.ps.ui.classzone.Screens.idle;
import static cn.telbevo.ps.ui.classzone.Screens.list;
import static cn.telbevo.ps.ui.classzone.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.push.PushDataAnalyze;
import cn.telbevo.ps.ui.classzone.Screens;
import cn.telbevo.ps.ui.classzone.activity.ClasszoneChooseAlbumActivity;
import cn.telbevo.ps.ui.classzone.activity.ClasszoneComplainActivity;
import cn.telbevo.ps.ui.classzone.activity.ClasszoneReleaseActivity;
import cn.telbevo.ps.ui.classzone.activity.ClasszoneVideoReleaseActivity;
import cn.telbevo.ps.ui.classzone.adapter.ClasszoneMsgAdapter;
import cn.telbevo.ps.ui.home.HomeActivity;
import cn.telbevo.ps.ui.home.fragments.HomeFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClasszoneFragmentTest {
    /**
     * JUnit builds a new Backend for each test, so posts, replies and uploads written by one test
     * never reach another.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * The three fields are set only by openFeed; a test that uses a helper before calling it fails
     * with a NullPointerException.
     */
    private HomeActivity home;
    private ClasszoneFragment feed;
    private ClasszoneMsgAdapter adapter;

    /**
     * The home screen after login: its class-circle tab loads once the children are in. (Tapping the tab reports
     * to Umeng, whose jar fails the JVM's bytecode check; the ViewPager keeps the tab beside the first one alive.)
     */
    private void openFeed() {
        // Login comes before the activity is built, so HomeActivity starts with a session and
        // loads the seeded children and their feed.
        backend.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The feed is found by type among the home screen's fragments rather than by tab position;
        // the last match wins, and if there is none, feed stays null and the next line throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClasszoneFragment) feed = (ClasszoneFragment) f;
        }
        adapter = (ClasszoneMsgAdapter) ((RecyclerView) feed.getView().findViewById(R.id.recycler_view)).getAdapter();
    }

    /** A view of the feed's row (the header is the list's first row) */
    private View view(int position, int id) {
        // Row 0 of the list is the header, so view(0, id) reaches the newest post and view(1, id)
        // the one below it.
        return row(feed.getView().findViewById(R.id.recycler_view), position + 1).findViewById(id);
    }

    private int rows() {
        return Screens.rows(feed.getView().findViewById(R.id.recycler_view));
    }

    private JsonObject post(String msgId) {
        // This is a linear scan of the stored posts. It returns null when no post has that id,
        // which the delete test uses to prove a post is gone.
        for (JsonObject o : backend.store.objects("czMsgs")) if (o.get("msgId").getAsString().equals(msgId)) return o;
        return null;
    }

    private JsonObject child() {
        // The first seeded child is the one the feed shows. Tests set its msgPower or smsFlag here
        // to change what the app is allowed to do.
        return backend.store.objects("children").get(0);
    }

    /**
     * Typing the text, clicking the send button and then accepting the submit dialog must happen
     * in that order: the dialog exists only after the click.
     */
    private void send(String text, int buttonId, Activity release) {
        ((EditText) release.findViewById(R.id.content_ed)).setText(text);
        release.findViewById(buttonId).performClick();
        confirm((androidx.fragment.app.FragmentActivity) release, "submit_classzone"); // 非wifi 提示
    }

    @Test
    public void z1_feedRefreshesAndLoadsMore() {
        openFeed();
        // The first page shows 10 rows. Loading more adds the last 2, giving 12. After the newest
        // post is removed from the store, a refresh shows 10 again with a different post on top,
        // so a refresh replaces the list instead of appending to it.
        assertEquals(10, rows());
        assertEquals("春游的照片来啦", adapter.getItem(0).getContent());
        // The load-more callback is called directly instead of scrolling to the bottom of the
        // list.
        feed.onLoadMoreRequested();
        assertEquals(12, rows());
        backend.store.remove("czMsgs", post("m3012"));
        feed.onRefresh();
        idle();
        assertEquals(10, rows());
        assertEquals("小雨今天读完了一本书", adapter.getItem(0).getContent());
    }

    /** Z2: "+" → 拍照: the photo the camera took is posted, shown pending, then sent */
    @Test
    public void z2_photoPostShownPendingThenSent() throws Exception {
        openFeed();
        // With both permissions already granted, the camera button goes straight to the capture
        // intent and no permission request is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        feed.getView().findViewById(R.id.title_right_icon).performClick();
        idle();
        // The "+" button adds a child fragment tagged "classzone"; its camera button starts the
        // capture for a result from the home activity.
        feed.getChildFragmentManager().findFragmentByTag("classzone").getView().findViewById(R.id.camera_btn).performClick();
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test plays the camera: it writes a real image into the URI the app passed as
        // EXTRA_OUTPUT, so the app finds a photo when the result arrives.
        try (OutputStream out = home.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(new File(file(home, "photo.png")).toPath()));
        }
        // After RESULT_OK the app starts the release screen, and that intent is the next one
        // started; it is used to build the screen.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        send("今天的手工作品", R.id.title_right_text, Robolectric.buildActivity(ClasszoneReleaseActivity.class, intent).setup().get());
        // The order of the waits matters. The first wait catches the local copy at the top while
        // its msgId is still empty (the pending state). The second wait sees the id the server
        // gave it.
        await(() -> "今天的手工作品".equals(adapter.getItem(0).getContent()));
        assertTrue(TextUtils.isEmpty(adapter.getItem(0).getMsgId()));
        await(() -> !TextUtils.isEmpty(adapter.getItem(0).getMsgId()));
        assertEquals("今天的手工作品", adapter.getItem(0).getContent());
        assertEquals("news", adapter.getItem(0).getMsgType());
        // The posted item's first file id must be a key in the store's files, which shows the
        // photo bytes were uploaded and linked to the post.
        String fileId = adapter.getItem(0).getFiles().get(0).getFileId();
        assertTrue(backend.store.files.containsKey(fileId));
    }

    @Test
    public void z3_videoPostToChosenAlbum() throws Exception {
        openFeed();
        // The video screen is opened directly with a file path in the "video" extra, without going
        // through the "+" menu.
        Intent intent = new Intent(home, ClasszoneVideoReleaseActivity.class).putExtra("video", file(home, "clip.mp4"));
        ClasszoneVideoReleaseActivity release = Robolectric.buildActivity(ClasszoneVideoReleaseActivity.class, intent).setup().get();
        release.findViewById(R.id.send_to_layout).performClick();
        // The album chooser is started for a result. The test builds it itself, taps its first row
        // and hands its result code and intent back to the release screen.
        Intent choose = shadowOf(release).getNextStartedActivityForResult().intent;
        ClasszoneChooseAlbumActivity albums = Robolectric.buildActivity(ClasszoneChooseAlbumActivity.class, choose).setup().get();
        row(albums.findViewById(R.id.choose_album_recycle), 0).performClick();
        shadowOf(release).receiveResult(choose, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        assertEquals("春游", ((TextView) release.findViewById(R.id.send_to_text)).getText().toString());
        send("运动会跑步", R.id.send_btn, release);
        await(() -> !TextUtils.isEmpty(adapter.getItem(0).getMsgId()) && "运动会跑步".equals(adapter.getItem(0).getContent()));
        assertEquals("video", adapter.getItem(0).getMsgType());
        // After the post, album a302, which was picked above, must hold four pictures in the
        // store.
        assertEquals(4, backend.store.objects("czAlbumPics").stream().filter(p -> p.get("albumId").getAsString().equals("a302")).count());
    }

    /** "+" only with msgPower > 0; a post the server refuses (code 4) stays at the top as failed and can be resent */
    @Test
    public void z2_postNeedsMsgPower_failedPostIsResent() throws Exception {
        // msgPower is set to 0 before openFeed, so the loaded child has no right to post and the
        // "+" icon is hidden.
        child().addProperty("msgPower", 0);
        openFeed();
        assertEquals(View.GONE, feed.getView().findViewById(R.id.title_right_icon).getVisibility());
        ArrayList<String> images = new ArrayList<>();
        images.add(file(home, "photo.png"));
        // With "+" hidden, the release screen is started directly with a one-image list in the
        // "images" extra.
        Intent intent = new Intent(home, ClasszoneReleaseActivity.class).putExtra("images", images);
        send("周末去公园", R.id.title_right_text, Robolectric.buildActivity(ClasszoneReleaseActivity.class, intent).setup().get());
        // Send state 3 is the failed state the server's refusal leaves on the post. The post stays
        // at position 0 and shows its upload layout with the resend control.
        await(() -> adapter.getItem(0).getSendState() == 3);
        assertEquals(View.VISIBLE, view(0, R.id.upload_layout).getVisibility());
        // The right to post is given back only now, so that the resend, unlike the first attempt,
        // is accepted.
        child().addProperty("msgPower", 1);
        view(0, R.id.item_error_send).performClick();
        await(() -> "周末去公园".equals(adapter.getItem(0).getContent()) && !TextUtils.isEmpty(adapter.getItem(0).getMsgId()));
        // After the refused attempt and the accepted resend, the store holds exactly one upload.
        assertEquals(1, backend.store.list("uploads").size());
    }

    @Test
    public void z4_likeAndUnlike() {
        openFeed();
        // The second post (m3011) is liked with one tap and unliked with a second tap on the same
        // button; the button's text is the like count.
        view(1, R.id.zan_btn).performClick();
        idle();
        JsonArray zans = post("m3011").getAsJsonArray("zans");
        // One like was seeded. The logged-in parent's like is added after it at index 1, so the
        // count becomes 2.
        assertEquals(2, zans.size());
        assertEquals("林小雨家长", zans.get(1).getAsJsonObject().get("personName").getAsString());
        assertEquals("2", ((TextView) view(1, R.id.zan_btn)).getText().toString());
        view(1, R.id.zan_btn).performClick();
        idle();
        // zans is the array read before the unlike, and it is checked again after the second
        // click.
        assertEquals(1, zans.size());
        assertEquals("1", ((TextView) view(1, R.id.zan_btn)).getText().toString());
    }

    @Test
    public void z5_commentReplyCopyAndDelete() {
        openFeed();
        // One input box belongs to the fragment and is shared by all posts. Which post and which
        // person it answers depends on what was tapped last.
        EditText input = feed.getView().findViewById(R.id.content_ed);
        view(0, R.id.comment_btn).performClick();
        input.setText("照片真好看");
        feed.getView().findViewById(R.id.send_btn).performClick();
        idle();
        JsonArray replies = post("m3012").getAsJsonArray("replies");
        // The new comment is at index 1, after the one seeded reply.
        assertEquals("照片真好看", replies.get(1).getAsJsonObject().get("content").getAsString());
        // 回复陈同学家长的评论
        ((ViewGroup) view(0, R.id.comment_layout)).getChildAt(0).findViewById(R.id.name).performClick();
        assertEquals("回复陈同学家长", input.getHint().toString());
        input.setText("一起去");
        feed.getView().findViewById(R.id.send_btn).performClick();
        idle();
        assertEquals("陈同学家长", replies.get(2).getAsJsonObject().get("toPersonName").getAsString());
        // 自己的评论: 复制, 删除
        ((ViewGroup) view(0, R.id.comment_layout)).getChildAt(2).findViewById(R.id.name).performClick();
        row(list(home, "classzone_item", R.id.recycler_view), 0).performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("一起去", clip.getText().toString());
        ((ViewGroup) view(0, R.id.comment_layout)).getChildAt(1).findViewById(R.id.name).performClick();
        row(list(home, "classzone_item", R.id.recycler_view), 1).performClick();
        idle();
        assertEquals(2, replies.size());
        assertEquals("2", ((TextView) view(0, R.id.comment_btn)).getText().toString());
    }

    /** Z5: a reply closed unsent (the list scrolled) leaves no reply target: the post's next comment is a plain one */
    @Test
    public void z5_closedReplyThenPlainComment() {
        openFeed();
        EditText input = feed.getView().findViewById(R.id.content_ed);
        ((ViewGroup) view(0, R.id.comment_layout)).getChildAt(0).findViewById(R.id.name).performClick();
        assertEquals("回复陈同学家长", input.getHint().toString());
        assertTrue(input.isShown());
        ((RecyclerView) feed.getView().findViewById(R.id.recycler_view)).smoothScrollBy(0, 300); // closes the input
        assertFalse(input.isShown());
        view(0, R.id.comment_btn).performClick();
        // The plain hint after reopening is the first sign that the reply target was cleared.
        assertEquals("评论", input.getHint().toString());
        input.setText("照片真好看");
        feed.getView().findViewById(R.id.send_btn).performClick();
        idle();
        JsonObject comment = post("m3012").getAsJsonArray("replies").get(1).getAsJsonObject();
        assertEquals("照片真好看", comment.get("content").getAsString());
        // The stored comment has no toPersonName, so it went out as a plain comment and not as a
        // reply.
        assertFalse(comment.has("toPersonName"));
    }

    @Test
    public void z7_deleteMyPost() {
        openFeed();
        // The second post (m3011) is the parent's own. Its menu hides "complain" and offers
        // "delete", which needs a confirm dialog.
        view(1, R.id.more_btn).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, popup.findViewById(R.id.classzone_btn_complain).getVisibility());
        popup.findViewById(R.id.classzone_btn_delete).performClick();
        confirm(home, "classzone_msg_delete");
        assertEquals(null, post("m3011"));
        // Once m3011 is gone, m3010 moves up to position 1.
        assertEquals("m3010", adapter.getItem(1).getMsgId());
    }

    @Test
    public void z8_reportPost() {
        openFeed();
        // The newest post belongs to someone else, so its menu hides "delete".
        view(0, R.id.more_btn).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, popup.findViewById(R.id.classzone_btn_delete).getVisibility());
        popup.findViewById(R.id.classzone_btn_complain).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ClasszoneComplainActivity complain = Robolectric.buildActivity(ClasszoneComplainActivity.class, intent).setup().get();
        // Tapping the grid's fourth cell (position 3) stores report type 4, one more than the cell
        // position.
        row(complain.findViewById(R.id.grid_view), 3).findViewById(R.id.item_complain_rt).performClick();
        ((EditText) complain.findViewById(R.id.content_ed)).setText("这是广告");
        complain.findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        JsonObject report = backend.store.objects("czComplains").get(0);
        assertEquals("m3012", report.get("msgId").getAsString());
        assertEquals(4, report.get("type").getAsInt());
    }

    /** A pushed new post is fetched only while the tab shows and the child's business is open (smsFlag 1) */
    @Test
    public void pushedPostNeedsOpenBusiness() {
        openFeed();
        // The tab is marked visible by hand because the ViewPager does not do it in this test.
        feed.setUserVisibleHint(true); // what the ViewPager does when the tab is shown
        // The push is type 2: a class-circle post m3001 in class q301.
        String push = "{\"pushType\":2,\"pushJson\":{\"msgType\":1,\"qId\":\"q301\",\"msgId\":\"m3001\",\"pushAccountId\":\"t3001\",\"title\":\"班级圈\"}}";
        PushDataAnalyze.analyze(home, push);
        idle();
        // While smsFlag is not 1, the push does not add a row and the feed stays at 10.
        assertEquals(10, rows());
        child().addProperty("smsFlag", 1); // the business opened
        // HomeFragment reloads the children, so the changed smsFlag reaches the app before the
        // same push is sent again.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) ((HomeFragment) f).onRefresh();
        idle();
        PushDataAnalyze.analyze(home, push);
        idle();
        // The same push now adds a row, giving 11, with m3001 at the top.
        assertEquals(11, rows());
        assertEquals("m3001", adapter.getItem(0).getMsgId());
    }
}
