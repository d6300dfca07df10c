/*
 * Robolectric tests of how BaseObserver routes server answers. The Backend rule gives each test a
 * fresh stub server and runs Rx work at once. Each observer records a line in calls from onSuccess
 * or onError, so the assertions read which outcomes happened, in order. Answers are built by
 * parsing JSON into Data.
 */
package cn.telbevo.ps.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.ui.login.LoginActivity;
import cn.telbevo.ps.util.GsonUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Shared by every observer within one test; JUnit makes a new instance, and so an empty list,
     * for each test.
     */
    private final List<String> calls = new ArrayList<>();

    private BaseObserver<Data> observer() {
        return new BaseObserver<Data>() {
            @Override
            public void onSuccess(Data data) {
                calls.add("success " + data.getResultMsg());
            }

            @Override
            public void onError(int code, String msg) {
                calls.add("error " + code + " " + msg);
            }
        };
    }

    private static Data answer(int code, String msg) {
        // answer(2, "x") parses {"resultCode":2,"resultMsg":"x"}.
        return GsonUtil.getInstance().toObject("{\"resultCode\":" + code + ",\"resultMsg\":\"" + msg + "\"}", Data.class);
    }

    /** resultCode 1 succeeds, any other code is an error with the server's message, a failed connection is above 10 */
    @Test
    public void successErrorAndNetworkFailure() {
        observer().onNext(answer(1, "ok"));
        observer().onNext(answer(2, "通知不存在"));
        observer().onError(new IOException("refused"));
        assertEquals("success ok", calls.get(0));
        assertEquals("error 2 通知不存在", calls.get(1));
        // The third line reads "error <code> <msg>", so the second space-separated word is the
        // code.
        int code = Integer.parseInt(calls.get(2).split(" ")[1]);
        assertTrue(code > 10);
    }

    /** B3: a "login" answer logs out: token cleared, the login screen opened */
    @Test
    public void loginAnswerLogsOut() throws Exception {
        // Stores a token first, so the test can check that the logout clears it.
        backend.login();
        observer().onNext(answer(10, "login"));
        Intent next = null;
        // Waits up to 50 rounds of 20ms, running the main looper until an activity start is
        // recorded.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After logout the stored token reads as an empty string.
        assertEquals("", SharePrefUtil.getInstance().getUserToken());
        // A "login" answer reaches neither callback.
        assertTrue(calls.isEmpty());
    }
}
