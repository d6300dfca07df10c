/*
 * Logs in through the Backend rule and reads the saved user id and mobile back from SharePrefUtil.
 * It then calls the child list API with the stored token and again with the token cleared, showing
 * that the stored token decides whether the backend accepts the request.
 */
package cn.telbevo.ps.util.sp;

import static org.junit.Assert.assertEquals;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.child.http.ChildApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharePrefUtilTest {
    @Rule
    public Backend backend = new Backend();

    /** The saved login travels with every request (TokenInterceptor); once the token is cleared the server refuses */
    @Test
    public void loginStateTravelsWithRequests() {
        backend.login();
        SharePrefUtil sp = SharePrefUtil.getInstance();
        assertEquals("u1001", sp.getUserId());
        assertEquals("13800138000", sp.getLoginMobile());

        List<Data<List<Child>>> answers = new ArrayList<>();
        // answers is read on the very next line with no waiting, so the call has to complete
        // synchronously in this setup.
        ChildApi.getInstance().getChildList().subscribe(answers::add);
        assertEquals(1, answers.get(0).getResultCode());
        assertEquals(2, answers.get(0).getData().size());

        // With an empty token the backend answers with resultMsg "login" instead of the child
        // list.
        sp.put("token", "");
        ChildApi.getInstance().getChildList().subscribe(answers::add);
        assertEquals("login", answers.get(1).getResultMsg());
    }
}
