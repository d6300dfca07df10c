/*
 * Covers the homework screens under Robolectric: the list of both children's homework, a reviewed
 * homework's detail, the excellent-homework list and its tip, submitting and then editing a
 * submission, and the rules that refuse a submission. Each test logs in through the Backend rule,
 * builds an activity from an intent with workId, msgId or stuId extras, and checks both the views
 * and the records in backend.store. Rows are read with NoticeJobsTest.row, which lays the list out
 * so every row has a holder. Downloads and uploads are waited on with NoticeJobsTest.await. Picks
 * from other screens are simulated with receiveResult on the shadow activity.
 */
package cn.telbevo.ps.ui.notify;

import static cn.telbevo.ps.ui.notify.NoticeJobsTest.await;
import static cn.telbevo.ps.ui.notify.NoticeJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Collections;

import me.rosuh.filepicker.config.FilePickerManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Writes the text as UTF-8 into the cache dir under the given name, replacing any earlier
     * file, so that both the file name and the extension are set by the test.
     */
    private static File file(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** N3: the homework of both children, newest first; an attachment downloads inline; "去提交" goes to the submit screen */
    @Test
    public void n3_homeworkListDownloadsAndGoesToSubmit() throws Exception {
        backend.login();
        HomeworkActivity activity = Robolectric.buildActivity(HomeworkActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Position 0 is the header, so the homework rows sit at positions 1 to 3, and each row's
        // button text shows that homework's state.
        assertEquals(1 + 3 + 1, list.getAdapter().getItemCount()); // 头部, 3 条, "没有更多"
        assertEquals("查看详情", text(row(list, 1), R.id.confir_tv));
        assertEquals("老师已批改", text(row(list, 2), R.id.confir_tv));
        View w201 = row(list, 3);
        assertEquals("去提交", text(w201, R.id.confir_tv));
        // Clicks position 1 of the attachment list nested inside row 3; the download is confirmed
        // only by the toast awaited next.
        row(w201.findViewById(R.id.file_rv), 1).performClick();
        await(() -> "下载完成!".equals(ShadowToast.getTextOfLatestToast()));
        w201.findViewById(R.id.confir_tv).performClick();
        // The 去提交 button uses a plain start that carries the child's stuId, s2001, for the submit
        // screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s2001", next.getStringExtra("stuId"));
    }

    /** N4: a reviewed homework shows the assignment, the child's submission and the teacher's review; no more editing */
    @Test
    public void n4_reviewedHomeworkDetail() {
        backend.login();
        // Homework w202 is already reviewed for s2002; submitRules later tries to resubmit the
        // same homework and is refused.
        Intent intent = new Intent().putExtra("msgId", "w202").putExtra("stuId", "s2002");
        HomeworkDetailActivity activity = Robolectric.buildActivity(HomeworkDetailActivity.class, intent).setup().get();
        assertEquals("数学: 口算练习", text(activity.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("口算练习已完成。", text(activity.getWindow().getDecorView(), R.id.stu_content_tv));
        assertEquals("全部正确, 继续加油!", text(activity.getWindow().getDecorView(), R.id.tch_content_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.stu_edit_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.submit_btn).getVisibility());
        // The good-homework link passes the homework's id as workId, the extra
        // HomeworkGoodActivity is built with in n6.
        activity.findViewById(R.id.good_hk_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkGoodActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("w202", next.getStringExtra("workId"));
    }

    /** N6: the excellent homework of a class; the first-visit tip, once closed, stays closed */
    @Test
    public void n6_excellentHomework() {
        backend.login();
        Intent intent = new Intent().putExtra("workId", "w201");
        HomeworkGoodActivity activity = Robolectric.buildActivity(HomeworkGoodActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("王小明的作业", text(row(list, 0), R.id.homework_name_text));
        assertEquals("王老师", text(row(list, 0), R.id.tch_name_text));
        activity.findViewById(R.id.close_image_btn).performClick();
        // A second activity is built from the same intent; its hidden tip shows that closing the
        // tip was remembered beyond the first instance.
        activity = Robolectric.buildActivity(HomeworkGoodActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.hint_ly).getVisibility());
    }

    /** N5: text, a photo, an audio recording and a file are uploaded and submitted; the submission is then edited */
    @Test
    public void n5_submitAndEditHomework() throws Exception {
        backend.login();
        // Grants camera and audio permissions up front so that the screen's permission checks pass
        // for the image and recording steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent().putExtra("workId", "w201").putExtra("stuId", "s2001");
        HomeworkSubmitActivity activity = Robolectric.buildActivity(HomeworkSubmitActivity.class, intent).setup().get();
        ShadowActivity screen = shadowOf(activity);
        ((EditText) activity.findViewById(R.id.content_ed)).setText("已背诵, 录音见附件");
        // 图片: 选图结果
        activity.findViewById(R.id.select_image_btn).performClick();
        // The select-image click records a started intent; the test answers it with the file URI
        // of a photo.png it has just written.
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("photo.png", "png"))));
        // 录音
        activity.findViewById(R.id.record_audio_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The recorder dialog is a fragment tagged notify; its views are reached through
        // getDialog() because it is shown as a dialog.
        DialogFragment record = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("notify");
        record.getDialog().findViewById(R.id.audio_iv).performClick();
        Thread.sleep(3100); // 录音至少 3 秒(按真实时间计)
        record.getDialog().findViewById(R.id.audio_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's right button confirms the recording, which then sits at index 1 of the file
        // list, between the photo and the pdf.
        record.getDialog().findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 文件: 选择器留下的路径
        activity.findViewById(R.id.select_file_btn).performClick();
        // The picker library's saved data is filled with the chosen path before the result
        // arrives, and the result carries null data, so the screen must take the path from the
        // picker.
        FilePickerManager.INSTANCE.saveData(Collections.singletonList(file("说明.pdf", "pdf").getPath()));
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, null);
        BaseQuickAdapter<FileBean, ?> files = (BaseQuickAdapter<FileBean, ?>) ((RecyclerView) activity.findViewById(R.id.file_rv)).getAdapter();
        // Three entries in pick order: photo, recording, pdf.
        assertEquals(3, files.getItemCount());
        // 录音机留下的文件
        Files.write(new File(files.getItem(1).getFilePath()).toPath(), new byte[]{1, 2, 3});
        activity.findViewById(R.id.submit_btn).performClick();
        // The activity finishes once the submit succeeds, so await polls isFinishing() instead of
        // looking for a toast.
        await(activity::isFinishing);
        // Index 2 is used for the new submission, which relies on the store holding two
        // submissions before this test adds one.
        JsonObject sub = backend.store.objects("homeworkSubmits").get(2);
        assertEquals("已背诵, 录音见附件", sub.get("content").getAsString());
        assertEquals(3, sub.getAsJsonArray("files").size());
        assertEquals("3", sub.getAsJsonArray("files").get(1).getAsJsonObject().get("fileParam").getAsString());

        // 修改: 从详情页的编辑按钮进入, 删掉录音, 改文字
        intent = new Intent().putExtra("msgId", "w201").putExtra("stuId", "s2001");
        // w201 for s2001 now has a submission that is not yet reviewed, so the detail screen shows
        // the edit button.
        HomeworkDetailActivity detail = Robolectric.buildActivity(HomeworkDetailActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.stu_edit_btn).getVisibility());
        detail.findViewById(R.id.stu_edit_btn).performClick();
        // The submit screen is built from the edit button's intent, so it opens with the existing
        // submission and its three files.
        activity = Robolectric.buildActivity(HomeworkSubmitActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.content_ed)).setText("重新录了一遍");
        // Row 1 of the file list is the recording again; its del button removes it, which leaves
        // two files to submit.
        row(activity.findViewById(R.id.file_rv), 1).findViewById(R.id.del).performClick();
        activity.findViewById(R.id.submit_btn).performClick();
        await(activity::isFinishing);
        // sub is the object read before the edit, so these checks show the stored submission was
        // changed in place rather than a new one added.
        assertEquals("重新录了一遍", sub.get("content").getAsString());
        assertEquals(2, sub.getAsJsonArray("files").size());
    }

    /** Nothing to submit, a file over 10 MB, a file type it cannot take: refused on the phone; a reviewed homework: refused by the server */
    @Test
    public void submitRules() throws Exception {
        backend.login();
        // w202 for s2002 is already reviewed, so the last submit in this test is the one the
        // server refuses.
        Intent intent = new Intent().putExtra("workId", "w202").putExtra("stuId", "s2002");
        HomeworkSubmitActivity activity = Robolectric.buildActivity(HomeworkSubmitActivity.class, intent).setup().get();
        ShadowActivity screen = shadowOf(activity);
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入文本或者选择附件!", ShadowToast.getTextOfLatestToast());
        // setLength grows the file to 11 * 1024 * 1024 = 11,534,336 bytes without writing data,
        // which is past the 10 MB limit.
        File big = file("试卷.pdf", "");
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            out.setLength(11 * 1024 * 1024);
        }
        // Each pair holds a picked path and the toast that picking it must produce.
        String[][] picks = {{big.getPath(), "单个文件大小不能超过10M"}, {file("setup.exe", "exe").getPath(), "无法选择该文件类型"}};
        for (String[] pick : picks) {
            activity.findViewById(R.id.select_file_btn).performClick();
            FilePickerManager.INSTANCE.saveData(Collections.singletonList(pick[0]));
            screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, null);
            assertEquals(pick[1], ShadowToast.getTextOfLatestToast());
        }
        // Neither refused pick was added, so the file list stays empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.file_rv)).getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.content_ed)).setText("再交一次");
        activity.findViewById(R.id.submit_btn).performClick();
        await(() -> "老师已批改, 不能再修改".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the stored submission still has its old content.
        assertEquals("口算练习已完成。", backend.store.objects("homeworkSubmits").get(0).get("content").getAsString());
    }
}
