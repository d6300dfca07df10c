/*
 * Tests AttendanceActivity's month and day view of a child's records, the correction form, and the
 * gate its empty view shows. The gate appears when the child's service is not open or no card is
 * bound. start logs in and opens the screen for a stuId. open edits the child's JSON inside the
 * stub store (smsFlag 1 and a card number), so it must run before start for the screen to see the
 * change. Small helpers read the empty view's button and the next activity started by the
 * application.
 */
package cn.telbevo.ps.ui.attend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.attend.bean.ChildAttend;
import cn.telbevo.ps.ui.child.BindingCardActivity;
import cn.telbevo.ps.ui.home.MediaBrowseActivity;
import cn.telbevo.ps.ui.child.BusinessMainActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {
    @Rule
    public Backend backend = new Backend();

    private AttendanceActivity start(String stuId) {
        backend.login();
        Intent intent = new Intent().putExtra("stuId", stuId).putExtra("stuName", "林小雨");
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Changes the stored object in place, so the backend answers with the new flags from then on.
     */
    private static void open(JsonObject child, String cardNo) {
        child.addProperty("smsFlag", 1);
        child.getAsJsonObject("cardInfo").addProperty("cardNo", cardNo);
    }

    /** The empty view's button ("开通业务"/"立即绑卡"), or null when it is hidden */
    private static TextView gateButton(AttendanceActivity activity) {
        TextView btn = activity.adapter.getEmptyView().findViewById(R.id.btn);
        // Null for a hidden button, so the caller can assert a hidden gate with assertEquals(null,
        // …).
        return btn.getVisibility() == View.VISIBLE ? btn : null;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A1: the month of the seeded records picked in the calendar popup, then a day; a photo opens enlarged, 纠错 goes to A2 */
    @Test
    public void a1_monthAndDayCalendar() {
        open(backend.store.find("children", "stuId", "s2001"), "0008000001");
        AttendanceActivity activity = start("s2001");
        activity.findViewById(R.id.attend_home_time_layout).performClick();
        Calendar now = Calendar.getInstance();
        // Counts months as year × 12 + month, with zero-based months (10 is November). Three
        // months after the seeded month the difference is 3, so the left button is pressed three
        // times.
        int back = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - (2026 * 12 + 10);
        for (int i = 0; i < back; i++) activity.calendarView.findViewById(R.id.popup_attend_calendar_left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026年11月", ((TextView) activity.calendarView.findViewById(R.id.popup_attend_calendar_time)).getText().toString());
        ViewGroup month = activity.calendarView.findViewById(R.id.popup_attend_calendar_view);
        // Row 0 of the calendar is skipped. Only day cells drawn in black count, so a
        // same-numbered cell drawn in another colour is not clicked.
        for (int row = 1; row < month.getChildCount(); row++) {
            ViewGroup line = (ViewGroup) month.getChildAt(row);
            for (int col = 0; col < line.getChildCount(); col++) {
                TextView cell = (TextView) line.getChildAt(col);
                if ("16".equals(cell.getText().toString()) && cell.getCurrentTextColor() == Color.BLACK) cell.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-11-16", ((TextView) activity.findViewById(R.id.attend_home_time_text)).getText().toString());
        RecyclerView recycle = activity.findViewById(R.id.attend_home_recycle);
        // The seeded day holds two records.
        assertEquals(2, recycle.getAdapter().getItemCount());
        // Layout is needed before the record views exist to be clicked.
        recycle.measure(0, 0);
        recycle.layout(0, 0, 1080, 1920);
        // The first record's photo opens the media browser; the second record's button opens the
        // correction form for at2.
        recycle.getChildAt(0).findViewById(R.id.imahge_iv).performClick();
        assertEquals(MediaBrowseActivity.class.getName(), nextStarted().getComponent().getClassName());
        recycle.getChildAt(1).findViewById(R.id.btn).performClick();
        Intent error = nextStarted();
        assertEquals(AttendErrorSubmitActivity.class.getName(), error.getComponent().getClassName());
        assertEquals("at2", ((ChildAttend) error.getSerializableExtra("detail")).getAttendId());
    }

    /** A2: a reason picked, its text as the description, submitted */
    @Test
    public void a2_errorReported() {
        backend.login();
        ChildAttend detail = new Gson().fromJson(backend.store.find("attendRecords", "attendId", "at1"), ChildAttend.class);
        Intent intent = new Intent().putExtra("detail", detail).putExtra("stuName", "林小雨");
        AttendErrorSubmitActivity activity = Robolectric.buildActivity(AttendErrorSubmitActivity.class, intent).setup().get();
        activity.findViewById(R.id.submit_btn).performClick();
        // Submitting without a reason only toasts and sends nothing.
        assertEquals("请选择纠错原因", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.error_cb_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject complain = backend.store.objects("attendComplains").get(0);
        assertEquals("at1", complain.get("attendId").getAsString());
        // The chosen reason is stored with type 0 together with the record's attendId.
        assertEquals(0, complain.get("type").getAsInt());
        assertTrue(activity.isFinishing());
    }

    /** The business gate: not open → 4 "开通业务"; open without attendance (bizPrice 3) → 3, no button;
     * open without a card → 2 "立即绑卡", whose bind result reloads the month */
    @Test
    public void businessGate_codes432() {
        // s2001 has not been opened at this point, so the gate offers to open the service and the
        // month picker stays hidden.
        AttendanceActivity activity = start("s2001");
        assertEquals("开通业务", gateButton(activity).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.attend_home_time_layout).getVisibility());
        gateButton(activity).performClick();
        assertEquals(BusinessMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // s2002 is opened with a card, yet the gate stays up with only the help button, per the
        // test's bizPrice 3 case.
        open(backend.store.find("children", "stuId", "s2002"), "0008123456");
        activity = start("s2002");
        assertEquals(null, gateButton(activity));
        assertTrue(activity.adapter.getEmptyView().findViewById(R.id.help_btn).isShown());

        // Open but with an empty card number, so the gate offers card binding.
        open(backend.store.find("children", "stuId", "s2001"), "");
        activity = start("s2001");
        gateButton(activity).performClick();
        Intent bind = nextStarted();
        assertEquals(BindingCardActivity.class.getName(), bind.getComponent().getClassName());
        BindingCardActivity binding = Robolectric.buildActivity(BindingCardActivity.class, bind).setup().get();
        ((TextView) binding.findViewById(R.id.card_no_ed)).setText("0008000001");
        binding.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.isFinishing());
        // Feeding the bind result back reloads the month, and the picker then shows.
        shadowOf(activity).receiveResult(bind, Activity.RESULT_OK, shadowOf(binding).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.attend_home_time_layout).getVisibility());
    }
}
