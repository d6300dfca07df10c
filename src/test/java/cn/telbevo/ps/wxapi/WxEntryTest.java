/*
 * Exercises the two WeChat entry activities under Robolectric. The payment test opens the pay
 * screen for order WK1003 and hands a failed PayResp to WXPayEntryActivity. It then checks that
 * the entry screen finishes, that the pay screen shows its "pay_result_dialog" fragment, and that
 * the store still holds orderStatus "1". The message test feeds WXEntryActivity an empty message,
 * expecting LaunchActivity to follow, and then an app-extend message whose extInfo must appear as
 * the latest toast.
 */
package cn.telbevo.ps.wxapi;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.telbevo.ps.Backend;
import cn.telbevo.ps.ui.home.LaunchActivity;
import cn.telbevo.ps.ui.weke.activity.WekeOrderPayActivity;

import static cn.telbevo.ps.ui.weke.WekeTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WxEntryTest {
    @Rule
    public Backend backend = new Backend();

    /** WX1: WeChat's failed-payment answer reaches the pay screen, which reports it; the order stays unpaid */
    @Test
    public void wx1_payResultFailed() {
        backend.login();
        Intent payIntent = new Intent(RuntimeEnvironment.getApplication(), WekeOrderPayActivity.class).putExtra("Ordersn", "WK1003");
        // The pay screen is built first so that it is alive when the payment answer arrives.
        WekeOrderPayActivity pay = Robolectric.buildActivity(WekeOrderPayActivity.class, payIntent).setup().get();
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // ERR_COMM is the WeChat SDK's general failure code.
        resp.errCode = PayResp.ErrCode.ERR_COMM;
        result.onResp(resp);
        // Runs main-looper work due within the next second, so a delayed hand-off of the result
        // still happens before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(result.isFinishing());
        assertNotNull(pay.getSupportFragmentManager().findFragmentByTag("pay_result_dialog"));
        // The stored status is unchanged by a failed answer.
        assertEquals("1", backend.store.find("wekeOrders", "ordersn", "WK1003").get("orderStatus").getAsString());
    }

    /** WX2: a message from WeChat opens the app; an app message shows its extInfo */
    @Test
    public void wx2_openFromWechat() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        // next is the shared WekeTests helper, used here to expect LaunchActivity as the following
        // screen.
        next(LaunchActivity.class);
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "来自微信的消息";
        WXMediaMessage message = new WXMediaMessage();
        // The extInfo travels inside the message's mediaObject, which is what the entry activity
        // reads to build its toast.
        message.mediaObject = ext;
        entry.onShowMessageFromWXReq(message);
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
    }
}
