/*
 * Tests the notice screens, and also provides the list, dialog and wait helpers that the homework
 * tests import. row() forces a tall exact layout so that a row far down the list has a view
 * holder. confirmDialog() presses the done button of a dialog fragment found by tag. await()
 * alternates idling the main looper with real sleeps, so work on other threads can finish. The
 * tests cover the notice list and its receipt, a notice's detail with a file download and open,
 * paging by the last msgId, and code-2 errors for unknown or foreign ids.
 */
package cn.telbevo.ps.ui.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.util.FileUtil;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
    @Rule
    public Backend backend = new Backend();

    /** The row of a list at an adapter position (header included), laid out tall enough to hold every row */
    public static View row(RecyclerView list, int position) {
        // Idles first so pending adapter updates reach the list before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080 by 8000 size leaves room for many rows; a position that does not exist or
        // does not fit gives a null holder, and itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void confirmDialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Idling before the lookup lets the show transaction commit, and idling after the click
        // lets the confirm's follow-up work run before the caller checks.
        dialog.getDialog().findViewById(R.id.done_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the app's threads run until the condition holds (at most 10 s) */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms of sleep plus idling, about 10 s; the final assertTrue checks
        // the condition again, so a timeout fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** N1: the notice list shows the parent's notices; a receipt is confirmed from the list */
    @Test
    public void n1_noticeListAndReceipt() {
        backend.login();
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The header plus three notices for this parent.
        assertEquals(1 + 3, list.getAdapter().getItemCount());
        TextView receipt = row(list, 1).findViewById(R.id.confir_tv);
        assertEquals("标记已读", receipt.getText().toString());
        receipt.performClick();
        confirmDialog(activity, "notice_mark");
        assertEquals("已读", ((TextView) row(list, 1).findViewById(R.id.confir_tv)).getText().toString());
        // The new confirmation is the second entry in n103's confirms, after an entry already in
        // the store.
        assertEquals("u1001", backend.store.find("noticeList", "msgId", "n103").getAsJsonArray("confirms")
                .get(1).getAsJsonObject().get("destUserId").getAsString());
    }

    /** N2: a notice's detail; its file is downloaded (with Range) and then opened; the receipt is confirmed here too */
    @Test
    public void n2_noticeDetailDownloadsAndOpensFile() throws Exception {
        backend.login();
        Intent intent = new Intent().putExtra("msgId", "n103").putExtra("status", 2);
        NoticeDetailActivity activity = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        assertEquals("王老师", ((TextView) activity.findViewById(R.id.notice_teacher_name_text)).getText().toString());
        RecyclerView files = activity.findViewById(R.id.file_rv);
        assertEquals(2, files.getAdapter().getItemCount());
        TextView state = row(files, 1).findViewById(R.id.del);
        assertEquals("点击下载", state.getText().toString());
        row(files, 1).performClick();
        // The expected path comes from FileUtil.fileDownloadPath with the attachment's name, so
        // the check reads the place the app resolves for that file.
        File saved = new File(FileUtil.fileDownloadPath("家长会议程.txt"));
        await(() -> "下载完成!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").startsWith("本周五下午3点"));
        // After the download the same row's label changes, and a second click opens the saved file
        // with ACTION_VIEW instead of downloading it again.
        assertEquals("查看", ((TextView) row(files, 1).findViewById(R.id.del)).getText().toString());
        row(files, 1).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith(".txt"));

        activity.findViewById(R.id.notice_detail_reader_mark).performClick();
        confirmDialog(activity, "notice_mark");
        assertEquals("已读", ((TextView) activity.findViewById(R.id.notice_detail_reader_mark)).getText().toString());
        // Confirming from the detail screen also updates the mark's label; the student list holds
        // two entries.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.notice_student_recycle)).getAdapter().getItemCount());
    }

    /** The list pages after the last notice it holds (refMsgId) until a page comes back short */
    @Test
    public void noticeListPagesByLastMsgId() {
        backend.login();
        // Adds 21 copies of n102 as x0 to x20, so the store holds 24 notices in all, more than the
        // 20 the first page returns.
        for (int i = 0; i < 21; i++) {
            JsonObject n = backend.store.find("noticeList", "msgId", "n102").deepCopy();
            n.addProperty("msgId", "x" + i);
            backend.store.list("noticeList").add(n);
        }
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1 + 20 + 1, list.getAdapter().getItemCount()); // 头部, 20 条, 加载更多
        // Laying out position 21, the footer, brings it on screen, which is what sets off the
        // next-page request here.
        row(list, 21);
        shadowOf(Looper.getMainLooper()).idle();
        // The second page is short, with 4 notices, so all 24 are shown under the header and no
        // footer position is left.
        assertEquals(1 + 24, list.getAdapter().getItemCount());
    }

    /** An unknown notice, a notice of a class none of the children is in, another family's child: code 2 */
    @Test
    public void unknownOrForeignIdsAnswerCode2() {
        backend.login();
        for (String msgId : new String[]{"n999", "n100"}) {
            // setup() alone is enough, because the lookup runs during creation and its failure
            // shows up as a toast.
            Robolectric.buildActivity(NoticeDetailActivity.class, new Intent().putExtra("msgId", msgId)).setup();
            assertEquals("通知不存在", ShadowToast.getTextOfLatestToast());
        }
        // s3001 is a child of another family, so the homework lookup fails with its student
        // message rather than the notice one.
        Intent intent = new Intent().putExtra("msgId", "w201").putExtra("stuId", "s3001");
        Robolectric.buildActivity(HomeworkDetailActivity.class, intent).setup();
        assertEquals("学生不存在", ShadowToast.getTextOfLatestToast());
    }
}
