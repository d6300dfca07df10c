/*
 * Robolectric tests of the child screens: the children list, the child detail with its edit
 * dialogs, the business activation screen, the attendance card screen and the avatar upload, all
 * run against the in-test backend. Each test opens its first screen through start(), which logs
 * in, builds the activity through setup() and idles the looper. click() idles after every press so
 * that anything the press posts to the main looper has run before the next assertion. Assertions
 * read both the screens and backend.store, and the tests also edit the store to create the states
 * the server refuses.
 */
package cn.telbevo.ps.ui.child;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.child.bean.Child;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChildTest {
    /**
     * Base64 text that cam2 decodes and writes as the content of its avatar file.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Rule
    public Backend backend = new Backend();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling right after the click lets dialogs, started screens and posted results settle before
     * the caller looks at them.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Logs in before setup(), so the screen is created in a logged-in state;
     * cardRules_unknownChild calls this twice and so logs in twice.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        backend.login();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Finds the DialogFragment by tag and returns the root view of its dialog window; if no
     * fragment carries that tag, meaning the dialog was never shown, this throws
     * NullPointerException.
     */
    private static View dialogView(ChildDetailActivity activity, String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /**
     * Returns the stored children record for stuId; tests both assert on it and change it with
     * addProperty.
     */
    private JsonObject child(String stuId) {
        return backend.store.find("children", "stuId", stuId);
    }

    /** C1: both children listed with their business state; an item opens its detail */
    @Test
    public void c1_myChildren() {
        MyChildActivity activity = start(MyChildActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // RecyclerView has no item views before layout, so getChildAt would return null;
        // measure(0, 0) uses unspecified specs, and a 1080x1920 layout binds both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("未开通", ((TextView) list.getChildAt(1).findViewById(R.id.bug_open_state)).getText().toString());
        // Row 1 is the second child, which must show 未开通 and open the detail with stuId s2002.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChildDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s2002", detail.getStringExtra("stuId"));
    }

    /** C2: sex, birthday and relation changed through their dialogs, kept by the server and shown again */
    @Test
    public void c2_editChildProfile() {
        ChildDetailActivity activity = start(ChildDetailActivity.class, new Intent().putExtra("stuId", "s2001"));
        assertEquals("女", text(activity, R.id.sex_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.open_btn).getVisibility());
        click(activity, R.id.sex_layout);
        // The sex dialog is found under the tag edit_name; picking male must store sex 1 and show
        // 男.
        dialogView(activity, "edit_name").findViewById(R.id.choose_sex_male_layout).performClick();
        idle();
        assertEquals(1, child("s2001").get("sex").getAsInt());
        assertEquals("男", text(activity, R.id.sex_tv));

        click(activity, R.id.birthday_layout);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so updateDate(2015, 5, 1) is 1 June and the field must
        // show 2015-06-01.
        date.updateDate(2015, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2015-06-01", text(activity, R.id.birthday_tv));
        assertEquals("生日信息修改成功!", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.relation_layout);
        RecyclerView relations = dialogView(activity, "show_relation").findViewById(R.id.recycler_view);
        // The relation dialog's list needs the same manual layout before its rows exist; row 1
        // must be 爸爸, both on the server and on screen.
        relations.measure(0, 0);
        relations.layout(0, 0, 1080, 1920);
        relations.getChildAt(1).performClick();
        idle();
        assertEquals("爸爸", child("s2001").get("relationName").getAsString());
        assertEquals("爸爸", text(activity, R.id.relation_tv));
    }

    /** C3: the business screen shows the state; activation by serial code is refused and nothing opens */
    @Test
    public void c3_businessCodeRefused() {
        BusinessMainActivity activity = start(BusinessMainActivity.class, new Intent().putExtra("stuId", "s2001"));
        assertEquals("林小雨 未开通业务", text(activity, R.id.state_tv));
        // The first press has an empty code field and only shows a prompt; after the code is
        // filled in, the press is refused with 开通码无效, and smsFlag must stay 0.
        click(activity, R.id.open_btn);
        assertEquals("请输入开通码", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.sncode_ed)).setText("ABCD-1234");
        click(activity, R.id.open_btn);
        assertEquals("开通码无效", ShadowToast.getTextOfLatestToast());
        assertEquals(0, child("s2001").get("smsFlag").getAsInt());
        assertEquals("林小雨 未开通业务", text(activity, R.id.state_tv));
    }

    /** A6: from the child detail 工卡绑定, a card bound, then unbound; the detail shows the returned child */
    @Test
    public void a6_cardBoundAndUnbound() {
        ChildDetailActivity detail = start(ChildDetailActivity.class, new Intent().putExtra("stuId", "s2001"));
        // The attendance row starts AttendCardActivity; its Intent is taken from the detail's
        // shadow and used to build the card screen.
        click(detail, R.id.attend_layout);
        Intent cardIntent = shadowOf(detail).getNextStartedActivity();
        AttendCardActivity card = Robolectric.buildActivity(AttendCardActivity.class, cardIntent).setup().get();
        assertEquals("未绑定", text(card, R.id.card_state_tv));
        ((TextView) card.findViewById(R.id.card_no_ed)).setText("0008000001");
        // The same submit button binds when the card is unbound and unbinds when it is bound: the
        // first press binds 0008000001, the second clears it, leaving cardNo an empty string in
        // the store.
        click(card, R.id.submit_btn);
        assertEquals("已绑定: 0008000001", text(card, R.id.card_state_tv));
        click(card, R.id.submit_btn);
        assertEquals("未绑定", text(card, R.id.card_state_tv));
        assertEquals("", child("s2001").getAsJsonObject("cardInfo").get("cardNo").getAsString());
        ((TextView) card.findViewById(R.id.card_no_ed)).setText("0008000001");
        click(card, R.id.submit_btn);
        // After binding again, back sets the card screen's result; receiveResult hands that result
        // to the detail as if the card screen had returned, and the detail must then show 已绑定.
        card.onBackPressed();
        shadowOf(detail).receiveResult(cardIntent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        idle();
        assertEquals("已绑定", text(detail, R.id.attend_tv));
    }

    /** CAM2: the avatar picked in the album (MatisseUtil), uploaded and set on the child */
    @Test
    public void cam2_avatarPickedAndUploaded() throws Exception {
        ChildDetailActivity activity = start(ChildDetailActivity.class, new Intent().putExtra("stuId", "s2001"));
        click(activity, R.id.head_layout);
        dialogView(activity, "user_info").findViewById(R.id.photo_btn).performClick();
        // The photo button starts the picker for a result, and that request must be an
        // ACTION_GET_CONTENT pick.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Files.write(png.toPath(), Base64.getDecoder().decode(PNG));
        // The pick is answered with a file Uri to a real cached file, so the upload has bytes to
        // read.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload and the avatar change finish asynchronously: the loop idles and sleeps 50 ms,
        // up to 100 times, until the stored avatar starts with http, then idles once more for the
        // toast.
        for (int i = 0; i < 100 && !child("s2001").get("avatar").getAsString().startsWith("http"); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        String fileId = backend.store.objects("uploads").get(0).get("fileId").getAsString();
        // The avatar must equal the URL the store gives for the first upload's file id, which ties
        // that upload to the child.
        assertEquals(backend.store.fileUrl(fileId), child("s2001").get("avatar").getAsString());
        assertEquals("头像修改成功!", ShadowToast.getTextOfLatestToast());
    }

    /** Card rules: a card already on another child is refused, a child's card row hidden for bizPrice 3;
     * another parent's or an unknown child answers code 2 (the detail stays empty) */
    @Test
    public void cardRules_unknownChild() {
        // The child goes in as a Child bean parsed from the stored JSON under the child extra,
        // whereas in a6 the detail builds the Intent itself.
        Child s2001 = new Gson().fromJson(child("s2001"), Child.class);
        AttendCardActivity card = start(AttendCardActivity.class, new Intent().putExtra("child", s2001));
        ((TextView) card.findViewById(R.id.card_no_ed)).setText("0008123456");
        click(card, R.id.submit_btn);
        assertEquals("该卡号已被绑定", ShadowToast.getTextOfLatestToast());
        assertEquals("未绑定", text(card, R.id.card_state_tv));

        ChildDetailActivity detail = start(ChildDetailActivity.class, new Intent().putExtra("stuId", "s2002"));
        // For s2002 both the card row and the basic photo row must be GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.attend_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.basic_photo_layout).getVisibility());

        // Moving s2002 to parent u9999 makes loading its detail fail with the backend's message,
        // and the name field must stay empty.
        child("s2002").addProperty("parentId", "u9999");
        detail = start(ChildDetailActivity.class, new Intent().putExtra("stuId", "s2002"));
        assertEquals("学生s2002不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(detail, R.id.name_tv));
    }
}
