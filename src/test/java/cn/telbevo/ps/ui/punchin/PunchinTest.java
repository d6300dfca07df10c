/*
 * Robolectric tests for the punch-in screens: task list, task detail, release, detail, report,
 * ranking, all punch-ins and a student's home. They run against the Backend store collections
 * clockMsgs and clockComplains. The @Before method logs in before every test. The private helpers
 * run the main looper, lay out lists at a fixed size, find shown dialogs by tag, take started
 * intents from the queue and look up messages by msgId. The store starts with seven clockMsgs.
 * Tests that create a message wait until the size leaves 7 and then read index 7, and the delete
 * test expects 6.
 */
package cn.telbevo.ps.ui.punchin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;

import com.google.android.material.tabs.TabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PunchinTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * JUnit runs this before each test, so every screen below is built while logged in.
     */
    @Before
    public void login() {
        backend.login();
    }

    /** P1: the class's tasks are listed with their state; "立即打卡" opens the release screen */
    @Test
    public void p1_taskListOpensRelease() {
        FragmentActivity a = Robolectric.buildActivity(PunchinTaskActivity.class).setup().get();
        idle();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The class has five tasks. items counts data rows only.
        assertEquals(5, items(rv));
        // Position 2 is task k101, whose button should offer a punch-in now.
        View k101 = itemView(rv, 2);
        assertEquals("每日朗读打卡", text(k101, R.id.punchin_name));
        assertEquals("立即打卡", text(k101, R.id.task_btn));
        // The task at position 1 has ended.
        assertEquals("已结束", text(itemView(rv, 1), R.id.task_btn));
        k101.findViewById(R.id.task_btn).performClick();
        Intent next = next(PunchinReleaseActivity.class);
        // The release screen receives both the task id and the unit id, c301, from the list item.
        assertEquals("k101", next.getStringExtra("clockId"));
        assertEquals("c301", next.getStringExtra("unitId"));
    }

    /** P2: header with rules, state and podium; today's class punch-ins; liking one is kept */
    @Test
    public void p2_taskDetailListsTodayAndLikes() {
        FragmentActivity a = Robolectric.buildActivity(PunchinTaskDetailActivity.class, task("k101")).setup().get();
        idle();
        assertEquals("每日朗读打卡", text(a, R.id.name_tv));
        // The rules line shows the task's punch-in frequency.
        assertEquals("打卡频次: 每天", text(a, R.id.pundhin_number));
        assertEquals("立即打卡", text(a, R.id.punchin_btn));
        // The third podium image is visible, so at least three students are ranked.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rank_iv3).getVisibility());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Two punch-ins exist today. itemView uses adapter positions, which count header rows, so
        // the second of them is read at position 2, while items counts data only.
        assertEquals(2, items(rv));
        View cm2 = itemView(rv, 2);
        assertEquals("李小红", text(cm2, R.id.name));
        cm2.findViewById(R.id.zan_btn).performClick();
        idle();
        // The like is kept in the store: cm2's zans array goes from empty to one entry.
        assertEquals(1, msg("cm2").getAsJsonArray("zans").size());
        // The item view is fetched again after the idle because the list may have rebound it when
        // the like was applied.
        assertEquals("1", text(itemView(rv, 2), R.id.zan_btn));
        a.findViewById(R.id.punchin_all_layout).performClick();
        // The "all" entry opens the all-punch-ins screen with dateType 2.
        assertEquals(2, next(PunchinAllActivity.class).getIntExtra("dateType", 0));
    }

    /** P3: text and a photo: the photo is uploaded on a thread, then the punch-in is created and listed */
    @Test
    public void p3_releaseWithPhoto() throws Exception {
        // releaseWithPhoto returns with the non-wifi confirm dialog already shown.
        FragmentActivity a = releaseWithPhoto();
        dialogView(a, "submit_classzone").findViewById(R.id.done_btn).performClick(); // 非wifi网络的提示
        // This polls up to 100 times at 50 ms each while clockMsgs still has its seeded 7. The
        // idle on each pass lets callbacks from the upload thread run.
        for (int i = 0; i < 100 && backend.store.list("clockMsgs").size() == 7; i++) {
            idle();
            Thread.sleep(50);
        }
        // One more idle lets the screen's follow-up after the punch-in is created run before the
        // started intent is checked.
        idle();
        JsonObject m = backend.store.objects("clockMsgs").get(7);
        assertEquals("读了《草房子》", m.get("content").getAsString());
        assertEquals("news", m.get("msgType").getAsString());
        // The first file's id is a key of the store's files, so the upload finished before the
        // message was created.
        assertTrue(backend.store.files.containsKey(m.getAsJsonArray("fileList").get(0).getAsJsonObject().get("fileId").getAsString()));
        // After a successful release, the screen opens the detail of the same task.
        assertEquals("k101", next(PunchinTaskDetailActivity.class).getStringExtra("clockId"));
    }

    /** P3: the non-wifi confirm tapped twice while the photo is still uploading creates the punch-in once */
    @Test
    public void p3_doubleConfirmCreatesOnce() throws Exception {
        FragmentActivity a = releaseWithPhoto();
        View done = dialogView(a, "submit_classzone").findViewById(R.id.done_btn);
        // Both clicks happen before the upload has answered, so any guard must block the second
        // creation.
        done.performClick();
        done.performClick(); // 上传还没回来
        // The wait is a fixed 60 times 50 ms, about 3 seconds, with no early exit. A duplicate
        // creation would have time to arrive.
        for (int i = 0; i < 60; i++) {
            idle();
            Thread.sleep(50);
        }
        // 8 is the 7 seeded messages plus exactly one new one.
        assertEquals(8, backend.store.list("clockMsgs").size());
    }

    /** P4: a punch-in with its comments and likes; like and unlike; the student's home; my own one deleted */
    @Test
    public void p4_detailLikeUnlikeDeleteMine() {
        Intent intent = new Intent().putExtra("msgId", "cm1").putExtra("position", 0);
        PunchinDetailActivity a = Robolectric.buildActivity(PunchinDetailActivity.class, intent).setup().get();
        idle();
        assertEquals("王小明", text(a, R.id.name));
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // The comment tab title includes the comment count, here 1.
        assertEquals("评论(1)", tabs.getTabAt(0).getText().toString());
        // The like button toggles. The first click adds the user's like, taking zans from 1 to 2,
        // and the second click removes it, back to 1. The like tab's title follows each change.
        a.findViewById(R.id.zan_btn).performClick();
        idle();
        assertEquals(2, msg("cm1").getAsJsonArray("zans").size());
        assertEquals("点赞(2)", tabs.getTabAt(1).getText().toString());
        a.findViewById(R.id.zan_btn).performClick();
        idle();
        assertEquals(1, msg("cm1").getAsJsonArray("zans").size());
        assertEquals("点赞(1)", tabs.getTabAt(1).getText().toString());
        a.findViewById(R.id.persone_home).performClick();
        // The avatar area opens the student's home with the message author's stuId.
        assertEquals("s3001", next(PunchinUserHomeActivity.class).getStringExtra("stuId"));

        // cm3 belongs to the logged-in user. The more button opens a popup, and its delete entry
        // asks for confirmation in a dialog.
        a = Robolectric.buildActivity(PunchinDetailActivity.class, new Intent().putExtra("msgId", "cm3")).setup().get();
        idle();
        a.findViewById(R.id.more_btn).performClick();
        // The popup is taken from the application shadow because it is not part of the activity's
        // view tree.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.classzone_btn_delete).performClick();
        idle();
        dialogView(a, "classzone_msg_delete").findViewById(R.id.done_btn).performClick();
        idle();
        // 6 is the 7 seeded messages less the deleted one. The screen then finishes.
        assertEquals(6, backend.store.list("clockMsgs").size());
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** P5: a report with a reason and a description is kept */
    @Test
    public void p5_reportPunchin() {
        FragmentActivity a = Robolectric.buildActivity(PunchinComplainActivity.class, new Intent().putExtra("msgId", "cm1")).setup().get();
        idle();
        // The grid has no header, so position 3 is the fourth reason. In this case it is stored as
        // type 4.
        itemView(a.findViewById(R.id.grid_view), 3).findViewById(R.id.item_complain_rt).performClick();
        ((TextView) a.findViewById(R.id.content_ed)).setText("广告");
        a.findViewById(R.id.submit_btn).performClick();
        idle();
        // The report is the first and only object in clockComplains, holding the message id and
        // the reason type.
        JsonObject c = backend.store.objects("clockComplains").get(0);
        assertEquals("cm1", c.get("msgId").getAsString());
        assertEquals(4, c.get("type").getAsInt());
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** P6: my rank, the podium and the rest; the rules dialog; an item opens the student's home */
    @Test
    public void p6_rankingWithRules() {
        FragmentActivity a = Robolectric.buildActivity(PunchinRankingActiviy.class, task("k101")).setup().get();
        idle();
        // The logged-in child ranks second, while the leader on the podium has 21 points.
        assertEquals("2", text(a, R.id.me_ranking_tv));
        assertEquals("林小雨", text(a, R.id.me_name_tv));
        assertEquals("王小明", text(a, R.id.ranking_name_tv1));
        assertEquals("21分", text(a, R.id.ranking_score_tv1));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Two students are listed after the podium.
        assertEquals(2, items(rv));
        // The title's right text shows the rules dialog, whose text must include the per-day
        // points rule.
        a.findViewById(R.id.title_right_text).performClick();
        idle();
        assertTrue(text(dialogView(a, "rank_rule_delete"), R.id.rule_tv).contains("每个打卡日得10分"));
        // The first row after the podium opens that student's home with both the stuId and the
        // task's clockId.
        itemView(rv, 0).performClick();
        Intent home = next(PunchinUserHomeActivity.class);
        assertEquals("s3003", home.getStringExtra("stuId"));
        assertEquals("k101", home.getStringExtra("clockId"));
    }

    /** P7: all punch-ins of the task; one student's punch-in home */
    @Test
    public void p7_allAndUserHome() {
        // dateType 2 asks for every punch-in of the task, which here means all 7 seeded messages.
        Activity a = Robolectric.buildActivity(PunchinAllActivity.class, task("k101").putExtra("dateType", 2)).setup().get();
        idle();
        assertEquals(7, items(a.findViewById(R.id.recycler_view)));
        Intent intent = new Intent().putExtra("clockId", "k101").putExtra("stuId", "s3001");
        a = Robolectric.buildActivity(PunchinUserHomeActivity.class, intent).setup().get();
        idle();
        assertEquals("王小明", text(a, R.id.name_tv));
        // The count line combines the student's total punch-ins and rank in one string.
        assertEquals("累计打卡 2 次    排名 1", text(a, R.id.count_tv));
        assertEquals(2, items(a.findViewById(R.id.recycler_view)));
    }

    /** Rules of today's state: the frequency decides 今日无需打卡, a later start 未开始, a punch-in today 已打卡; the server refuses a punch-in on a day without one */
    @Test
    public void p1p3_todayStateRules() {
        // ISO day numbers put Saturday at 6 and Sunday at 7. On a weekday, today's punch-in goes
        // to k102, and position 3 must read 已打卡 while position 4 reads 今日无需打卡. On a weekend the
        // task and the two texts swap, so the test holds on any day.
        boolean weekend = LocalDate.now().getDayOfWeek().getValue() >= 6;
        JsonObject today = new JsonObject();
        today.addProperty("msgId", "t1");
        today.addProperty("clockId", weekend ? "k103" : "k102");
        today.addProperty("stuId", "s2001");
        // createdate is the current time in milliseconds, so the seeded punch-in falls on today.
        today.addProperty("createdate", System.currentTimeMillis());
        today.add("zans", new JsonArray());
        backend.store.add("clockMsgs", today);
        FragmentActivity a = Robolectric.buildActivity(PunchinTaskActivity.class).setup().get();
        idle();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The task at position 0 starts later, so it is not yet open.
        assertEquals("未开始", text(itemView(rv, 0), R.id.task_btn));
        assertEquals(weekend ? "今日无需打卡" : "已打卡", text(itemView(rv, 3), R.id.task_btn));
        assertEquals(weekend ? "已打卡" : "今日无需打卡", text(itemView(rv, 4), R.id.task_btn));

        // This releases for the task that is not due today. The server refuses with a toast, and
        // the store keeps 8, the 7 seeded plus t1.
        a = Robolectric.buildActivity(PunchinReleaseActivity.class, task(weekend ? "k102" : "k103")).setup().get();
        ((TextView) a.findViewById(R.id.content_ed)).setText("口算一页");
        a.findViewById(R.id.title_right_text).performClick();
        idle();
        dialogView(a, "submit_classzone").findViewById(R.id.done_btn).performClick();
        idle();
        assertEquals("今日无需打卡", ShadowToast.getTextOfLatestToast());
        assertEquals(8, backend.store.list("clockMsgs").size());
    }

    /** A short video instead of photos: uploaded, and the punch-in is a video one */
    @Test
    public void p3_releaseWithVideo() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(PunchinReleaseActivity.class, task("k101")).setup().get();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        itemView(a.findViewById(R.id.recycler_view), 0).findViewById(R.id.image).performClick();
        idle();
        // After the media dialog, the video option starts a recorder whose result is answered
        // below.
        dialogView(a, "media").findViewById(R.id.video_btn).performClick();
        File video = new File(a.getCacheDir(), "v.mp4");
        // A few bytes are enough for the file to exist and be uploaded.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // The result carries the extras the release screen reads from the recorder: a result type
        // and the output file path.
        Intent recorded = new Intent().putExtra("result_type", 4002).putExtra("output_path", video.getPath());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, recorded);
        // The visible video layout shows that the screen accepted the recorded file.
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_layout).getVisibility());
        a.findViewById(R.id.title_right_text).performClick();
        idle();
        dialogView(a, "submit_classzone").findViewById(R.id.done_btn).performClick();
        // This uses the same bounded wait as the photo release: up to about 5 seconds while
        // clockMsgs still has 7.
        for (int i = 0; i < 100 && backend.store.list("clockMsgs").size() == 7; i++) {
            idle();
            Thread.sleep(50);
        }
        JsonObject m = backend.store.objects("clockMsgs").get(7);
        assertEquals("video", m.get("msgType").getAsString());
        // The video file is stored with fileType 4.
        assertEquals(4, m.getAsJsonArray("fileList").get(0).getAsJsonObject().get("fileType").getAsInt());
    }

    /** An unknown task or another class's task answers code 2: the detail and the ranking close */
    @Test
    public void p2p6_unknownTaskCloses() {
        // An unknown task, k999, finishes the detail screen during setup.
        assertTrue(Robolectric.buildActivity(PunchinTaskDetailActivity.class, task("k999")).setup().get().isFinishing());
        // This drains the first screen's pending main-thread work before the second screen is
        // built.
        idle();
        // A task of another class, k901, finishes the ranking screen the same way.
        assertTrue(Robolectric.buildActivity(PunchinRankingActiviy.class, task("k901")).setup().get().isFinishing());
    }

    /** A report needs a reason and a description; nothing is sent before */
    @Test
    public void p5_reportNeedsReasonAndText() {
        FragmentActivity a = Robolectric.buildActivity(PunchinComplainActivity.class, new Intent().putExtra("msgId", "cm1")).setup().get();
        idle();
        ((TextView) a.findViewById(R.id.content_ed)).setText("广告");
        a.findViewById(R.id.submit_btn).performClick();
        idle();
        // With a description but no reason, the screen only shows a toast.
        assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.content_ed)).setText(" ");
        itemView(a.findViewById(R.id.grid_view), 0).findViewById(R.id.item_complain_rt).performClick();
        a.findViewById(R.id.submit_btn).performClick();
        idle(); // 也让 ButterKnife 的 @OnClick 防抖恢复, 否则后面的测试点击无效
        assertEquals("请填写投诉描述", ShadowToast.getTextOfLatestToast());
        // Neither attempt reached the store.
        assertEquals(0, backend.store.list("clockComplains").size());
    }

    /** Ranking rules: a like is a point; on equal scores the earlier last punch-in ranks first */
    @Test
    public void p6_likesCountAndTieBreak() {
        // One more like on cm3, the logged-in user's message. At one point per like, this raises
        // that child to 21, equal to the leader.
        JsonObject zan = new JsonObject();
        zan.addProperty("id", "z9");
        zan.addProperty("creatorId", "u3001");
        msg("cm3").getAsJsonArray("zans").add(zan);
        FragmentActivity a = Robolectric.buildActivity(PunchinRankingActiviy.class, task("k101")).setup().get();
        idle();
        // On the tie at 21, the logged-in child now ranks first because the earlier last punch-in
        // wins. 王小明 drops to second with the same score.
        assertEquals("1", text(a, R.id.me_ranking_tv));
        assertEquals("林小雨", text(a, R.id.ranking_name_tv1));
        assertEquals("21分", text(a, R.id.ranking_score_tv1));
        assertEquals("王小明", text(a, R.id.ranking_name_tv2));
        assertEquals("21分", text(a, R.id.ranking_score_tv2));
    }

    /** The list pages by refId: the next page follows the last item shown */
    @Test
    public void p7_allPagesByRefId() {
        // Twenty copies of cm7 get new ids and a fixed past timestamp minus i, so the copies are
        // ordered strictly by i.
        for (int i = 0; i < 20; i++) {
            JsonObject m = msg("cm7").deepCopy();
            m.addProperty("msgId", "old" + i);
            m.addProperty("createdate", 1704067200000L - i);
            backend.store.add("clockMsgs", m);
        }
        PunchinAllActivity a = Robolectric.buildActivity(PunchinAllActivity.class, task("k101").putExtra("dateType", 2)).setup().get();
        idle();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The first page holds 20 items.
        assertEquals(20, items(rv));
        // Load-more is called directly instead of scrolling. The next page starts after the last
        // item shown, and 27 is all 7 seeded messages plus the 20 copies.
        a.onLoadMoreRequested();
        idle();
        assertEquals(27, items(rv));
    }

    /**
     * Runs every task queued on the main looper. Tests call this after setup, clicks and dialogs
     * so that posted work completes.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The release screen for k101 with text and a photo, send tapped: the non-wifi confirm shows */
    private static FragmentActivity releaseWithPhoto() throws Exception {
        // Builds the release screen for k101 with unitId c301, then fills in text and picks a
        // photo. Tapping send leaves the non-wifi confirm shown, ready for the caller to press.
        FragmentActivity a = Robolectric.buildActivity(PunchinReleaseActivity.class, task("k101").putExtra("unitId", "c301")).setup().get();
        idle();
        ((TextView) a.findViewById(R.id.content_ed)).setText("读了《草房子》");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        itemView(a.findViewById(R.id.recycler_view), 0).findViewById(R.id.image).performClick();
        idle();
        // The media dialog's photo option starts a picker, and the started intent is answered
        // below with a file Uri.
        dialogView(a, "media").findViewById(R.id.photo_btn).performClick();
        File photo = new File(a.getCacheDir(), "p.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        a.findViewById(R.id.title_right_text).performClick();
        idle();
        return a;
    }

    /**
     * Intent for a task screen, carrying the task id and a fixed task name.
     */
    private static Intent task(String clockId) {
        return new Intent(RuntimeEnvironment.getApplication(), Activity.class).putExtra("clockId", clockId).putExtra("clockName", "每日朗读打卡");
    }

    /**
     * Takes the oldest started intent from the queue and asserts its class, so calls must follow
     * the order the screens were started in.
     */
    private static Intent next(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private JsonObject msg(String msgId) {
        return backend.store.find("clockMsgs", "msgId", msgId);
    }

    /**
     * getItem on a BaseQuickAdapter returns null past the end of its data, so this counts data
     * items and skips header, footer and load-more rows.
     */
    private static int items(RecyclerView rv) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        int n = 0;
        while (adapter.getItem(n) != null) n++;
        return n;
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs. The tall layout then binds enough rows for
     * findViewHolderForAdapterPosition. This version does not scroll, so a position beyond the
     * laid-out rows gives a null holder and a NullPointerException.
     */
    private static View itemView(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The dialog must already be shown and its transaction committed, which needs an idle first.
     * Its decor view is then searched for the dialog's buttons and text.
     */
    private static View dialogView(FragmentActivity a, String tag) {
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /**
     * Searching from the decor view finds ids anywhere in the window, not only in the content
     * view.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
