/*
 * Robolectric tests drive the buying flow against the Backend rule's store. One submits a lesson
 * order with a coupon and follows it to the pay screen; the other lists, redeems and claims
 * coupons. Each test logs in first, builds an activity from an intent, and calls idle after each
 * action before asserting on views or on the store objects the backend wrote. Intents a screen
 * starts are taken with next and fed to the following screen, so the steps run in the order a user
 * would take them.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;

import static cn.telbevo.ps.ui.weke.WekeTests.clickItem;
import static cn.telbevo.ps.ui.weke.WekeTests.count;
import static cn.telbevo.ps.ui.weke.WekeTests.idle;
import static cn.telbevo.ps.ui.weke.WekeTests.itemView;
import static cn.telbevo.ps.ui.weke.WekeTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WekeBuyTest {
    @Rule
    public Backend backend = new Backend();

    /** W8: a lesson's order is submitted with the usable coupon; WeChat and Alipay are tried and the order stays unpaid */
    @Test
    public void w8_orderWithCouponStaysUnpaid() throws Exception {
        backend.login();
        // These extras match those the course detail's pay dialog passes on (sku12 at 9.9), and
        // the course has one usable coupon worth 5.
        Intent submit = new Intent(RuntimeEnvironment.getApplication(), WekeSubmitOrderActivity.class)
                .putExtra("imageUrl", "").putExtra("name", "第2课 自己收拾书包").putExtra("price", "9.9")
                .putExtra("skuItemId", "sku12").putExtra("specialId", "sp1").putExtra("courseId", "c12");
        WekeSubmitOrderActivity order = Robolectric.buildActivity(WekeSubmitOrderActivity.class, submit).setup().get();
        idle();
        // Worked through: 9.9 minus the 5 coupon gives 4.9, so the coupon reads -5 and the price
        // to pay reads 4.9.
        assertEquals("-5", ((TextView) order.findViewById(R.id.weike_submit_order_coupon_tv)).getText().toString());
        assertEquals("4.9", ((TextView) order.findViewById(R.id.weike_order_pay_price_tv)).getText().toString());
        order.findViewById(R.id.weike_order_pay_done_btn).performClick();
        idle();
        Intent payIntent = next(WekeOrderPayActivity.class);
        // The pay screen's Ordersn extra keys the stored order. Money is kept with two decimals,
        // so 4.9 reads back as "4.90", while the discount reads "5".
        JsonObject stored = backend.store.find("wekeOrders", "ordersn", payIntent.getStringExtra("Ordersn"));
        assertEquals("4.90", stored.get("sumPrice").getAsString());
        assertEquals("5", stored.get("discountPrice").getAsString());

        WekeOrderPayActivity pay = Robolectric.buildActivity(WekeOrderPayActivity.class, payIntent).setup().get();
        ((RadioButton) pay.findViewById(R.id.weike_order_pay_wepay_checkbox1)).setChecked(true);
        pay.findViewById(R.id.weike_order_pay_done_btn).performClick();
        idle();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        ((RadioButton) pay.findViewById(R.id.weike_order_pay_alipay_checkbox1)).setChecked(true);
        pay.findViewById(R.id.weike_order_pay_done_btn).performClick();
        // Polls at most 50 times, stopping once pay_result_dialog exists. Each pass sleeps 20 ms
        // of real time and moves the paused main looper 300 ms forward, so the Alipay attempt gets
        // about 1 s of wall time and 15 s of looper time to show its result.
        for (int i = 0; i < 50 && pay.getSupportFragmentManager().findFragmentByTag("pay_result_dialog") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        assertNotNull(pay.getSupportFragmentManager().findFragmentByTag("pay_result_dialog"));
        // stored is the object found before paying, and its status is still 1 after both attempts,
        // so the order stays unpaid.
        assertEquals("1", stored.get("orderStatus").getAsString());
        // Neither failed payment starts another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** W9: my coupons are listed; a code is redeemed, an open coupon claimed, and a course coupon leads to its course */
    @Test
    public void w9_coupons() {
        backend.login();
        MyWeKeCouponActivity screen = Robolectric.buildActivity(MyWeKeCouponActivity.class).setup().get();
        idle();
        RecyclerView mine = screen.findViewById(R.id.weike_coupon_recycle);
        // One coupon is held at the start, and the coupon layout has two children.
        assertEquals(1, count(mine));
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.coupon_layout)).getChildCount());

        ((EditText) screen.findViewById(R.id.weike_coupon_code)).setText("WEKE2024");
        screen.findViewById(R.id.weike_coupon_change).performClick();
        idle();
        assertEquals(2, count(mine));

        // Tapping the title opens coupon_dialog, and the list of open coupons is read from that
        // dialog's own view.
        screen.findViewById(R.id.weike_coupon_title_rootview).performClick();
        idle();
        RecyclerView open = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("coupon_dialog"))
                .getView().findViewById(R.id.recycler_view);
        // Claiming the open coupon at position 1 brings the list to 3.
        itemView(open, 1).findViewById(R.id.weike_coupon_discount_state).performClick();
        idle();
        assertEquals(3, count(mine));

        clickItem(mine, 2); // 习惯课专享券 → 好习惯养成课
        assertEquals("sp1", next(WekeCourseDetailActivity.class).getStringExtra("specialId"));
    }
}
