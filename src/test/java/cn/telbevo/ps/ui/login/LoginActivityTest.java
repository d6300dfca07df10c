/*
 * Robolectric test of the login screen. It covers logging in by SMS code, and refusing an
 * unregistered mobile, a wrong code and a wrong password before the right password logs in. The
 * helpers share the login field: open builds a fresh screen and types the mobile, type fills a
 * field, click taps a view and idles the main looper, and next pops the next started activity from
 * the application's shadow. Codes are read from the Backend rule's store, so no fixed code is
 * assumed.
 */
package cn.telbevo.ps.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public Backend backend = new Backend();

    private LoginActivity login;

    private LoginActivity open(String mobile) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_ed)).setText(mobile);
        return login;
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** L5: the mobile is shown 3-4-4; "get code" sends a code, which logs in and opens home */
    @Test
    public void l5_logInBySmsCode() {
        open("13800138000");
        // The field shows spaces, while the store's codes are keyed by the bare digits.
        assertEquals("138 0013 8000", ((TextView) login.findViewById(R.id.account_ed)).getText().toString());
        click(R.id.code_btn);
        // Sending a code starts the resend countdown on the button.
        assertEquals("60s后重发", ((TextView) login.findViewById(R.id.code_btn)).getText().toString());
        type(R.id.code_ed, backend.store.smsCodes.get("13800138000"));
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        click(R.id.login_btn);
        assertEquals("cn.telbevo.ps.ui.home.HomeActivity", next().getComponent().getClassName());
        SharePrefUtil sp = SharePrefUtil.getInstance();
        assertEquals("u1001", sp.getUserId());
        // The saved token maps to the user in the store's sessions, so the login created a real
        // session.
        assertEquals("u1001", backend.store.sessions.get(sp.getUserToken()));
        assertEquals("小雨妈妈", sp.getNickName());
    }

    /** L5: a wrong password or SMS code and an unregistered mobile are refused and said so; the right password logs in */
    @Test
    public void wrongPasswordOrCode_refused() {
        open("13900000000");
        click(R.id.code_btn);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        open("13800138000");
        click(R.id.code_btn);
        // Picks a code other than the one sent: 2222 when the sent code is 1111, otherwise 1111.
        type(R.id.code_ed, "1111".equals(backend.store.smsCodes.get("13800138000")) ? "2222" : "1111");
        click(R.id.login_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // pwd_rt switches the form to password login.
        click(R.id.pwd_rt);
        type(R.id.password_ed, "654321");
        click(R.id.login_btn);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // After three refusals no activity was started and the token is still empty.
        assertNull(next());
        assertEquals("", SharePrefUtil.getInstance().getUserToken());
        type(R.id.password_ed, "123456");
        click(R.id.login_btn);
        assertEquals("cn.telbevo.ps.ui.home.HomeActivity", next().getComponent().getClassName());
        // The saved appLoginId is 2 after this password login.
        assertEquals(2, (int) SharePrefUtil.getInstance().get("appLoginId", 0));
    }
}
