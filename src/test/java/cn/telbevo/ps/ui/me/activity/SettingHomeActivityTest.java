/*
 * Robolectric tests of account and settings screens. They cover registering, resetting and
 * changing the password on SetPasswordActivity, logging out by hand and through an expired
 * session, and the settings items, reminder switches and general switches. The helpers open a
 * screen from an intent, tap a view and idle the main looper, type into an EditText, pop the next
 * started activity and reduce its component to the bare class name. setPassword fills the form in
 * order: get code, the code read from the Backend rule's store for that mobile, the password
 * twice, then confirm.
 */
package cn.telbevo.ps.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.util.MessageRemindUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingHomeActivityTest {
    @Rule
    public Backend backend = new Backend();

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        // Drops everything up to the last dot, so a short name such as .ui.home.HomeActivity
        // becomes HomeActivity.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * The type extra picks the screen's mode; these tests use 0 to register, 1 to reset a
     * forgotten password and 2 to change it.
     */
    private static Intent passwordScreen(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class).putExtra("type", type);
    }

    /** fills the SMS code that "get code" sent and the new password twice, then confirms */
    private void setPassword(SetPasswordActivity screen, String mobile, String password, String again) {
        click(screen, R.id.code_btn);
        type(screen, R.id.code_ed, backend.store.smsCodes.get(mobile));
        type(screen, R.id.new_password, password);
        type(screen, R.id.define_new_password, again);
        click(screen, R.id.login_btn);
    }

    /** the logout task posts from its own thread: wait until the login screen is opened */
    private static Intent awaitLogin() throws InterruptedException {
        // Up to 100 rounds of idle, check and 20 ms sleep, about two seconds, before failing. Each
        // next() call consumes one started intent, so other screens started meanwhile are passed
        // over.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = next();
            if (next != null && name(next).equals("LoginActivity")) return next;
            Thread.sleep(20);
        }
        throw new AssertionError("no login screen");
    }

    /** L6: a new mobile registers with an SMS code and a password and lands logged in on home */
    @Test
    public void l6_registerLogsIn() {
        SetPasswordActivity register = open(SetPasswordActivity.class, passwordScreen(0));
        type(register, R.id.mobile_ed, "13900001111");
        setPassword(register, "13900001111", "abc123", "abc123");
        assertEquals("HomeActivity", name(next()));
        // The store assigns the user id at registration, so it is looked up by mobile.
        String uid = backend.store.find("users", "mobile", "13900001111").get("userId").getAsString();
        assertEquals(uid, SharePrefUtil.getInstance().getUserId());
        assertEquals(uid, backend.store.sessions.get(SharePrefUtil.getInstance().getUserToken()));
    }

    /** L6: a forgotten password is reset (type 1); a logged-in parent changes it (type 2), typed twice alike */
    @Test
    public void forgotAndChangedPassword_replaceTheOldOne() {
        SetPasswordActivity forgot = open(SetPasswordActivity.class, passwordScreen(1));
        type(forgot, R.id.mobile_ed, "13800138000");
        setPassword(forgot, "13800138000", "newpass1", "newpass1");
        assertEquals("HomeActivity", name(next()));
        // The store keeps the password as an MD5 hex digest, so the digests are compared.
        assertEquals(DigestUtils.md5Hex("newpass1"), backend.store.user("u1001").get("md5pwd").getAsString());
        SetPasswordActivity change = open(SetPasswordActivity.class, passwordScreen(2));
        // In change mode the mobile row is hidden; the code is still read from the store under
        // this mobile.
        assertEquals(View.GONE, change.findViewById(R.id.mobile_layout).getVisibility());
        setPassword(change, "13800138000", "secret9", "secret8");
        // Two different passwords are refused with this toast.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.define_new_password, "secret9");
        // The passwords now match but the code is wrong: 2222 when the sent code is 1111,
        // otherwise 1111.
        type(change, R.id.code_ed, "1111".equals(backend.store.smsCodes.get("13800138000")) ? "2222" : "1111");
        click(change, R.id.login_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A full pass with a fresh code and matching passwords succeeds; the screen then finishes
        // instead of opening home.
        setPassword(change, "13800138000", "secret9", "secret9");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals(DigestUtils.md5Hex("secret9"), backend.store.user("u1001").get("md5pwd").getAsString());
    }

    /** B3: logging out in the settings ends the session and lands on the login screen with the token cleared */
    @Test
    public void b3_logoutEndsAtLogin() throws Exception {
        backend.login();
        SettingHomeActivity settings = open(SettingHomeActivity.class, null);
        click(settings, R.id.login_out);
        // The confirmation is a DialogFragment tagged logout; done_btn confirms it.
        View dialog = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("logout")).getView();
        dialog.findViewById(R.id.done_btn).performClick();
        // The session is gone as soon as the tap returns, while the login screen only arrives
        // later.
        assertTrue(backend.store.sessions.isEmpty());
        // The login intent carries FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((awaitLogin().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("", SharePrefUtil.getInstance().getUserToken());
        assertTrue(settings.isFinishing());
    }

    /** B3: any request answered "login" (the session is gone) logs out the same way */
    @Test
    public void expiredSession_anyRequestLogsOut() throws Exception {
        backend.login();
        // Clearing the store's sessions while the app keeps its saved token makes the next request
        // fail as logged out.
        backend.store.sessions.clear();
        NewMessgeReminderActivity reminder = open(NewMessgeReminderActivity.class, null);
        // Toggling a reminder switch sends a request, which is enough to trigger the logout.
        click(reminder, R.id.news_ch);
        awaitLogin();
        assertEquals("", SharePrefUtil.getInstance().getUserToken());
    }

    /** M3: the settings show the version and open the reminders, general settings, password change, help and version check */
    @Test
    public void m3_settingsOpenEachItem() {
        backend.login();
        SettingHomeActivity settings = open(SettingHomeActivity.class, null);
        assertEquals("当前版本号: 1.0.0", ((TextView) settings.findViewById(R.id.version_code_tv)).getText().toString());
        StringBuilder opened = new StringBuilder();
        // Each item's started intent is popped in turn, and its type extra is appended, -1 meaning
        // none.
        for (int id : new int[]{R.id.set_new_message_reminder, R.id.set_currency, R.id.set_password, R.id.help_center, R.id.check_new_version}) {
            click(settings, id);
            Intent next = next();
            opened.append(name(next)).append(next.getIntExtra("type", -1)).append(' ');
            if (id == R.id.help_center) assertEquals("https://app.example/help/list.do", next.getStringExtra("url"));
        }
        // Only the password screen gets a type, 2, the change mode.
        assertEquals("NewMessgeReminderActivity-1 SetCurrencyActivity-1 SetPasswordActivity2 NormalWebActivity-1 "
                + "VersionUpdateActivity-1 ", opened.toString());
        // the newer version found is marked from then on
        assertEquals(View.VISIBLE, open(SettingHomeActivity.class, null).findViewById(R.id.setting_mark_iv).getVisibility());
    }

    /** H4: with no newer version than 1.0.0 (versionCode 1) the check says so and offers nothing */
    @Test
    public void upToDate_noVersionOffered() {
        // With entry 1 of the seeded versions removed, none newer than 1.0.0 is left.
        backend.store.list("homeVersions").remove(1);
        backend.login();
        SettingHomeActivity settings = open(SettingHomeActivity.class, null);
        click(settings, R.id.check_new_version);
        assertEquals("当前版本号1.0.0, 没有需要更新的版本!", ShadowToast.getTextOfLatestToast());
        // No update screen is started and the new-version mark stays hidden.
        assertEquals(null, next());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_mark_iv).getVisibility());
    }

    /** M4: the reminder switches are saved on the server and gate the local notifications */
    @Test
    public void m4_reminderSwitchesSavedAndRead() {
        backend.login();
        NewMessgeReminderActivity reminder = open(NewMessgeReminderActivity.class, null);
        // Starting state: accept on, night off.
        assertTrue(((CheckBox) reminder.findViewById(R.id.accept_ch)).isChecked());
        assertFalse(((CheckBox) reminder.findViewById(R.id.night_ch)).isChecked());
        click(reminder, R.id.classzone_ch);
        // After the classzone tap the saved object has qMsgNew 0 and the other switches unchanged,
        // with deviceType 1.
        assertEquals("{\"deviceType\":1,\"accept\":1,\"disturbanceAtNight\":0,\"qMsgNew\":0}",
                backend.store.user("u1001").get("reminder").toString());
        // The local reminder flags follow the saved switches.
        assertFalse(MessageRemindUtil.getInstance().isClasszoneMsgRemind());
        assertTrue(MessageRemindUtil.getInstance().isNotifyMsgRemind());
        click(reminder, R.id.accept_ch);
        assertEquals(0, backend.store.user("u1001").getAsJsonObject("reminder").get("accept").getAsInt());
        assertFalse(MessageRemindUtil.getInstance().isNotifyMsgRemind());
        // A fresh screen reads the accept switch back as off.
        assertFalse(((CheckBox) open(NewMessgeReminderActivity.class, null).findViewById(R.id.accept_ch)).isChecked());
    }

    /** M5: the general switches (play and download on mobile data) are kept and shown again */
    @Test
    public void m5_generalSwitchesKept() {
        // No login here: the general switches are kept in preferences through SharePrefUtil.
        SetCurrencyActivity currency = open(SetCurrencyActivity.class, null);
        click(currency, R.id.play_switch_ch);
        assertTrue(SharePrefUtil.getInstance().getStorePlaySwitch(currency));
        // Only the play switch changed; the download switch stays off.
        assertFalse(SharePrefUtil.getInstance().getStoreDownloadSwitch(currency));
        assertTrue(((CheckBox) open(SetCurrencyActivity.class, null).findViewById(R.id.play_switch_ch)).isChecked());
    }
}
