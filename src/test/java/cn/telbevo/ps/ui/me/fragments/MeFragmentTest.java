/*
 * Drives the Me tab of the home screen under Robolectric and checks the header, the row
 * navigation, the avatar upload, the personal-info edit round trip and the favourites screen. Each
 * test first calls meTab(), which logs in through the Backend rule, builds HomeActivity, switches
 * to the Me tab and returns the fragment's view; it also sets home, which later steps use to
 * receive results. Clicks post their work to the main looper, so idle() runs between a click and
 * the check that follows it. next() takes started activities from the application's queue in
 * order. Server-side effects are read back through backend.store.
 */
package cn.telbevo.ps.ui.me.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.priraren.framework.http.OkhttpUtil;
import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.home.HomeActivity;
import cn.telbevo.ps.ui.me.activity.MyFavorActivity;
import cn.telbevo.ps.ui.me.activity.PersonDocumnetActivity;
import cn.telbevo.ps.util.ImageUtil;

import com.google.gson.JsonObject;
import com.next.easynavigation.view.EasyNavigationBar;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Set only by meTab(), so any test that reads home must call meTab() first.
     */
    private HomeActivity home;

    /** the Me tab of the home screen, with the user info loaded */
    private View meTab() {
        // Login must come before setup(), because setup() runs the activity's creation and
        // whatever loading the tab does at that time.
        backend.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EasyNavigationBar) home.findViewById(R.id.navigation_bar)).selectTab(4);
        // Runs the tab switch's pending fragment transaction, so that MeFragment is attached and
        // has a view before it is looked up.
        idle();
        // The fragment is found by its type rather than by tag or id; the first MeFragment in the
        // list is the one used.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return f.getView();
        }
        throw new AssertionError("no Me tab");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Removes and returns the oldest recorded activity start, or null once none are left; the
     * drain loop in m1 relies on that null.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Drops everything up to the last dot, so ".ui.me.activity.MyFavorActivity" becomes
     * "MyFavorActivity"; assertions compare only simple names.
     */
    private static String name(Intent intent) {
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * Idles first so the dialog's show transaction is committed; an unknown tag gives null and
     * getView() then throws NullPointerException.
     */
    private static View dialog(FragmentActivity activity, String tag) {
        idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** M1: the header shows the nickname; each row opens its section; a picked photo becomes the avatar */
    @Test
    public void m1_profileHeaderSectionsAndAvatar() throws Exception {
        View me = meTab();
        assertEquals("小雨妈妈", text(me, R.id.me_user_name));
        while (next() != null) ;
        StringBuilder opened = new StringBuilder();
        // Rows are clicked in the same order as the expected string lists them; a click that
        // starts nothing makes next() null and name() throw.
        for (int id : new int[]{R.id.child_layout, R.id.classzone_his_layout, R.id.order_layout, R.id.album_layout,
                R.id.coupon_layout, R.id.me_setting_layout}) {
            me.findViewById(id).performClick();
            idle();
            opened.append(name(next())).append(' ');
        }
        assertEquals("MyChildActivity HistoryClasszoneActivity OrderMyActivity MyAlbumPictureActivity "
                + "MyWeKeCouponActivity SettingHomeActivity ", opened.toString());
        // The header opens its media dialog in the Me fragment's child fragment manager under the
        // tag user_info, not in the activity's manager.
        me.findViewById(R.id.me_head_layout).performClick();
        idle();
        Fragment mediaDialog = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get().getChildFragmentManager().findFragmentByTag("user_info");
        mediaDialog.getView().findViewById(R.id.photo_btn).performClick();
        // The photo button starts a for-result pick, which the shadow records instead of
        // launching; the pick is later answered through this record.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // The decoded bytes are written as me.png, and the file's URI is returned as the picked
        // image.
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        // The result goes to home with the pick's own intent, which routes it back to the fragment
        // that started the pick and begins the upload.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits in real time as well as idling, for up to 100 rounds of 50 ms (about 5 s), until
        // the success toast shows; the assertion after the loop fails on timeout.
        for (int i = 0; i < 100 && !"头像上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        // The server store links the user's avatarId to a stored file entry, and that entry keeps
        // the uploaded file's name.
        String avatarId = backend.store.user("u1001").get("avatarId").getAsString();
        assertEquals("me.png", backend.store.files.get(avatarId).name);
        // the header's avatar URL now serves the new picture
        okhttp3.Request avatar = new okhttp3.Request.Builder().url(ImageUtil.headerPicByUserIdRefresh("u1001")).build();
        // Fetches the header avatar URL with the app's shared OkHttp client and checks that the
        // byte count equals the size of the written file.
        assertEquals(photo.length(), OkhttpUtil.getOkhttpClient().newCall(avatar).execute().body().bytes().length);
    }

    /** M2: nickname, sex and birthday are edited, saved on the server and shown back on the Me tab */
    @Test
    public void m2_personalInfoEditedAndShown() {
        View me = meTab();
        me.findViewById(R.id.me_person_document).performClick();
        idle();
        // The document row starts the editor for result; the test then builds that activity itself
        // from the recorded intent so it gets the same extras.
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        PersonDocumnetActivity person = Robolectric.buildActivity(PersonDocumnetActivity.class, edit.intent).setup().get();
        View page = person.getWindow().getDecorView();
        assertEquals("女", text(page, R.id.sex_tv));
        page.findViewById(R.id.nickname_layout).performClick();
        View nameDialog = dialog(person, "edit_name");
        ((EditText) nameDialog.findViewById(R.id.edit_text)).setText("雨妈");
        nameDialog.findViewById(R.id.done_btn).performClick();
        page.findViewById(R.id.sex_layout).performClick();
        // The sex dialog is found by its tag edit_sex and the male option is clicked; no done
        // button is pressed for this dialog.
        dialog(person, "edit_sex").findViewById(R.id.choose_sex_male_layout).performClick();
        page.findViewById(R.id.birthday_layout).performClick();
        idle();
        // The birthday row shows a platform DatePickerDialog rather than a dialog fragment, so it
        // is taken from ShadowDialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (1989, 0, 2) is expected back as 1989-01-02
        // on screen and in the store.
        date.updateDate(1989, 0, 2);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("雨妈 男 1989-01-02", text(page, R.id.nickname_tv) + " " + text(page, R.id.sex_tv) + " " + text(page, R.id.birthday_tv));
        JsonObject user = backend.store.user("u1001");
        // The male choice is stored on the server as sex 1, next to the new nickname and the
        // birthday string.
        assertEquals("雨妈 1 1989-01-02", user.get("nickName").getAsString() + " " + user.get("sex").getAsInt() + " " + user.get("birthday").getAsString());
        // The test built the editor itself, so its result code and intent are handed to home by
        // hand; that delivery is what lets the Me tab show the new nickname.
        person.onBackPressed();
        shadowOf(home).receiveResult(edit.intent, shadowOf(person).getResultCode(), shadowOf(person).getResultIntent());
        idle();
        assertEquals("雨妈", text(me, R.id.me_user_name));
    }

    /** M6: the favourites row leads to the story and the course favourites */
    @Test
    public void m6_favouritesLeadToStoriesAndCourses() {
        meTab().findViewById(R.id.me_user_favor).performClick();
        idle();
        // The favourites row uses a plain start rather than a for-result one, so its intent comes
        // from next() and MyFavorActivity is built from it.
        MyFavorActivity favor = Robolectric.buildActivity(MyFavorActivity.class, next()).setup().get();
        favor.findViewById(R.id.story_favor_layout).performClick();
        idle();
        assertEquals("StoryCollectActivity", name(next()));
        favor.findViewById(R.id.course_favor_layout).performClick();
        idle();
        assertEquals("WekeCourseFavorActivity", name(next()));
    }
}
