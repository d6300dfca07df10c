/*
 * Exercises the leave screens (list, new-leave form and detail) against the Backend stub's
 * attendLeaves collection, which starts with one leave, lv1. home() logs in, loads child s2001
 * from the store with Gson and opens the list with it as the "attend_leave" extra. pick drives the
 * two pickers in order: a click on a field opens a DatePickerDialog, and confirming it opens a
 * TimePickerDialog. The idle calls between steps let each dialog appear before
 * ShadowDialog.getLatestDialog reads it. Results are read from views, toasts, started intents and
 * the stub store.
 */
package cn.telbevo.ps.ui.attend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.attend.bean.LeaveInfo;
import cn.telbevo.ps.ui.child.bean.Child;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttendLeaveTest {
    @Rule
    public Backend backend = new Backend();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AttendLeaveHomeActivity home() {
        backend.login();
        // The child record is turned into the same bean the screens receive, so the test starts
        // from seeded data.
        Child child = new Gson().fromJson(backend.store.find("children", "stuId", "s2001"), Child.class);
        AttendLeaveHomeActivity home = Robolectric.buildActivity(AttendLeaveHomeActivity.class,
                new Intent().putExtra("attend_leave", child)).setup().get();
        idle();
        return home;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.attend_leave_list_recycle);
    }

    /** Picks a day (days from today) and a time in the screen's two picker dialogs */
    private static void pick(Activity activity, int field, int days, int hour) {
        activity.findViewById(field).performClick();
        idle();
        Calendar day = Calendar.getInstance();
        // Days are counted from today, so the test does not depend on the date it runs; minutes
        // are always 0.
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A3: the parent's leaves listed with their state; an item opens its detail */
    @Test
    public void a3_leaveList() {
        AttendLeaveHomeActivity home = home();
        RecyclerView list = list(home);
        assertEquals(1, list.getAdapter().getItemCount());
        // Without measure and layout the RecyclerView has no child views, and getChildAt(0) would
        // find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View item = list.getChildAt(0);
        assertEquals("感冒发烧，在家休息", ((TextView) item.findViewById(R.id.attend_leave_reason)).getText().toString());
        assertEquals("已回复", ((TextView) item.findViewById(R.id.attend_leave_state)).getText().toString());
        item.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AttendLeaveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("lv1", ((LeaveInfo) detail.getSerializableExtra("attend_leave_detail")).getId());
    }

    /** A4: "发起请假", start tomorrow 08:00, end the day after 12:00 (28 h = 1.5 days), a quick reason, submitted and listed */
    @Test
    public void a4_newLeaveIsListed() {
        AttendLeaveHomeActivity home = home();
        home.findViewById(R.id.title_right_text).performClick();
        // This intent is used both to build the form and later, in receiveResult, to deliver its
        // result.
        Intent add = shadowOf(home).getNextStartedActivity();
        AttendLeaveActivity activity = Robolectric.buildActivity(AttendLeaveActivity.class, add).setup().get();
        pick(activity, R.id.rl_leave_start_time, 1, 8);
        pick(activity, R.id.rl_leave_end_time, 2, 12);
        // Tomorrow 08:00 to the day after at 12:00 shows 1.5 days; the stored leaveDays must carry
        // the same value.
        assertEquals("共：1.5天", ((TextView) activity.findViewById(R.id.tv_leave_time)).getText().toString());
        activity.findViewById(R.id.tv_leave_reason_1).performClick();
        idle();
        activity.findViewById(R.id.tv_leave_submit).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Index 1 is the new leave, stored after the seeded lv1.
        JsonObject leave = backend.store.objects("attendLeaves").get(1);
        assertEquals("1.5", leave.get("leaveDays").getAsString());
        // Delivers the form's result as the system would, which makes the list reload.
        shadowOf(home).receiveResult(add, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        idle();
        assertEquals(2, list(home).getAdapter().getItemCount());
        // After the reload the first item's reason type must read the quick reason's text.
        assertEquals("病假", ((LeaveInfo) ((BaseQuickAdapter) list(home).getAdapter()).getItem(0)).getWhys());
    }

    /** A5: the detail shows the parent's request and the teacher's reply */
    @Test
    public void a5_leaveDetail() {
        backend.login();
        LeaveInfo leave = new Gson().fromJson(backend.store.byId("attendLeaves", "lv1"), LeaveInfo.class);
        Activity activity = Robolectric.buildActivity(AttendLeaveDetailActivity.class,
                new Intent().putExtra("attend_leave_detail", leave)).setup().get();
        idle();
        assertEquals("小雨妈妈", ((TextView) activity.findViewById(R.id.leave_detail_parent_name)).getText().toString());
        assertEquals("王老师", ((TextView) activity.findViewById(R.id.leave_detail_teacher_name)).getText().toString());
        assertEquals("好的，注意休息", ((TextView) activity.findViewById(R.id.attend_leave_detail_reply_content)).getText().toString());
    }

    /** Leave times: an end before the start is refused on the screen; an end equal to the start passes the
     * screen, the server refuses it; an emoji is filtered out of the reason */
    @Test
    public void leaveTimes_refused() {
        backend.login();
        Child child = new Gson().fromJson(backend.store.find("children", "stuId", "s2001"), Child.class);
        AttendLeaveActivity activity = Robolectric.buildActivity(AttendLeaveActivity.class,
                new Intent().putExtra("attend_leave", child)).setup().get();
        // Start in two days, end tomorrow: the end comes before the start, so the screen refuses
        // it and clears the end field.
        pick(activity, R.id.rl_leave_start_time, 2, 8);
        pick(activity, R.id.rl_leave_end_time, 1, 8);
        assertEquals("请假结束时间必须晚于请假开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_leave_end_time)).getText().toString());
        // An end equal to the start is not refused on screen.
        pick(activity, R.id.rl_leave_end_time, 2, 8);
        EditText reason = activity.findViewById(R.id.tv_leave_content);
        // The escaped symbol character is refused with a toast; plain text replaces it before
        // submitting.
        reason.setText("发烧\u2600");
        assertEquals("请假不支持输入自定义表情", ShadowToast.getTextOfLatestToast());
        reason.setText("发烧");
        idle();
        activity.findViewById(R.id.tv_leave_submit).performClick();
        idle();
        // The refusal now comes from the server with the same text, and the store still holds only
        // lv1.
        assertEquals("请假结束时间必须晚于请假开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store.list("attendLeaves").size());
    }

    /** The list pages by the last item's id, 20 at a time; an unknown leave id shows no detail */
    @Test
    public void leaveListPages_unknownDetail() {
        // 25 copies of lv1 with their own ids and rising createdate values make 26 leaves, more
        // than one page.
        for (int i = 0; i < 25; i++) {
            JsonObject leave = backend.store.byId("attendLeaves", "lv1").deepCopy();
            leave.addProperty("id", "p" + i);
            leave.addProperty("createdate", 1700000000000L + i);
            backend.store.add("attendLeaves", leave);
        }
        AttendLeaveHomeActivity home = home();
        // The first page holds 20 leaves and the adapter adds one load-more row.
        assertEquals(20 + 1, list(home).getAdapter().getItemCount()); // and the load-more row
        // Called directly instead of scrolling; the next page is asked for after the last shown
        // item's id.
        home.onLoadMoreRequested();
        idle();
        // 26 is every leave in the store.
        assertEquals(26, list(home).getAdapter().getItemCount());

        // An id the store does not know, so the detail request finds nothing.
        LeaveInfo unknown = new Gson().fromJson("{\"id\":\"nope\"}", LeaveInfo.class);
        Activity detail = Robolectric.buildActivity(AttendLeaveDetailActivity.class,
                new Intent().putExtra("attend_leave_detail", unknown)).setup().get();
        idle();
        assertEquals("", ((TextView) detail.findViewById(R.id.leave_detail_parent_name)).getText().toString());
    }
}
