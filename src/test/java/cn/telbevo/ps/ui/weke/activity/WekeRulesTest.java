/*
 * Robolectric tests that drive the weke course screens against the Backend rule's in-memory store.
 * Each test logs in, seeds or edits store records, and opens a screen through start. It then taps
 * views and checks the toast text, a shown label, the next started activity or a store record
 * count. start sets the activity up from the given intent, then idles so queued work finishes
 * before any view is read. The WekeTests helpers supply the list and scheduler steps: idle, count,
 * itemView, clickItem and next.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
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
import cn.telbevo.ps.ui.order.activity.OrderDetailActivity;
import cn.telbevo.ps.ui.weke.fragments.WeikeCourseDetailFragment;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;

import static cn.telbevo.ps.ui.weke.WekeTests.clickItem;
import static cn.telbevo.ps.ui.weke.WekeTests.count;
import static cn.telbevo.ps.ui.weke.WekeTests.idle;
import static cn.telbevo.ps.ui.weke.WekeTests.itemView;
import static cn.telbevo.ps.ui.weke.WekeTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WekeRulesTest {
    /**
     * Backend is a JUnit rule, so it must be a public field for JUnit to apply it around each
     * test.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Points the intent at the screen class with the application context, so callers pass only
     * extras; setup runs create, start and resume, and idle then drains queued work.
     */
    private static <T extends androidx.fragment.app.FragmentActivity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return activity;
    }

    /**
     * Expects the view with this id to be a TextView; otherwise the cast or the null lookup fails
     * the test.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds the extras given to WekeSubmitOrderActivity: a fixed name and special id sp1, plus
     * the sku item and price under test, such as sku13 at 0.01.
     */
    private static Intent submit(String sku, String price) {
        return new Intent().putExtra("name", "课").putExtra("price", price).putExtra("skuItemId", sku).putExtra("specialId", "sp1");
    }

    /** Course lists page by 20: the rest of a category loads when the list's end is shown */
    @Test
    public void courseList_pagesByTwenty() {
        backend.login();
        // Adds 21 copies of sp2 with ids spx0 to spx20, so the category holds more specials than
        // one page of 20.
        for (int i = 0; i < 21; i++) {
            JsonObject special = backend.store.find("wekeSpecials", "specialId", "sp2").deepCopy();
            special.addProperty("specialId", "spx" + i);
            backend.store.add("wekeSpecials", special);
        }
        WekeTypeActivity screen = start(WekeTypeActivity.class, new Intent().putExtra("type", 2));
        RecyclerView rv = screen.findViewById(R.id.recycler_view);
        // The first page stops at 20 although more are stored.
        assertEquals(20, count(rv));
        // Asking for item 20, the first past the loaded page, shows the list's end and triggers
        // the next page; after idle the count is 22, the category's full size.
        itemView(rv, 20);
        idle();
        assertEquals(22, count(rv));
    }

    /** A course needs no purchase when it is free, bought (the store marks an order paid) or the user is a member */
    @Test
    public void courseDetail_freeBoughtOrMemberNeedNoPurchase() {
        backend.login();
        assertEquals("免费", text(start(WekeCourseDetailActivity.class, new Intent().putExtra("specialId", "sp2")), R.id.weike_special_price_buy));
        // Copies order WK1003 but points it at sku31 with status 3, which the store treats as
        // paid, so sp3 counts as bought.
        JsonObject paid = backend.store.find("wekeOrders", "ordersn", "WK1003").deepCopy();
        paid.addProperty("ordersn", "WK2001");
        paid.addProperty("skuItemId", "sku31");
        paid.addProperty("orderStatus", "3");
        backend.store.add("wekeOrders", paid);
        WekeCourseDetailActivity bought = start(WekeCourseDetailActivity.class, new Intent().putExtra("specialId", "sp3"));
        assertEquals("已购买", text(bought, R.id.weike_special_price_buy));
        // Tapping pay on a bought course opens the player with that special's id.
        bought.findViewById(R.id.weike_special_order_pay).performClick();
        assertEquals("sp3", next(WekePlayActivity.class).getStringExtra("specialId"));

        // The member flag in shared preferences makes sp1 show the member-free label.
        SharePrefUtil.getInstance().put(SpKEY.IS_OPEN_BIS_WEKE, true);
        WekeCourseDetailActivity member = start(WekeCourseDetailActivity.class, new Intent().putExtra("specialId", "sp1"));
        assertEquals("限时会员免费学", text(member, R.id.weike_special_price_buy));
        // The lesson list lives in WeikeCourseDetailFragment, so the test searches the attached
        // fragments for it and taps position 1, which must open lesson c12.
        for (Fragment f : member.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeikeCourseDetailFragment) clickItem(f.getView().findViewById(R.id.story_topic_rv), 1);
        }
        assertEquals("c12", next(WekePlayActivity.class).getStringExtra("courseId"));
    }

    /** The server refuses an order whose price was changed (submit can be tapped again), an order of a free lesson, and paying a cancelled order */
    @Test
    public void order_refusedWhenPriceWrongFreeOrNotPending() {
        backend.login();
        // sku13 submitted at 0.01 does not match its stored price, so it is refused; the button
        // must be enabled again so the user can retry.
        WekeSubmitOrderActivity refused = start(WekeSubmitOrderActivity.class, submit("sku13", "0.01"));
        refused.findViewById(R.id.weike_order_pay_done_btn).performClick();
        idle();
        assertEquals("订单金额有误", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.findViewById(R.id.weike_order_pay_done_btn).isEnabled());
        // A price of 0 for sku11 is refused as free; the order count staying at 3 shows that
        // neither refused submit added an order.
        start(WekeSubmitOrderActivity.class, submit("sku11", "0")).findViewById(R.id.weike_order_pay_done_btn).performClick();
        idle();
        assertEquals("免费课程无需购买", ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.store.objects("wekeOrders").size());

        // Status 2 makes WK1003 no longer pending, so tapping pay on it is refused.
        backend.store.find("wekeOrders", "ordersn", "WK1003").addProperty("orderStatus", "2");
        start(WekeOrderPayActivity.class, new Intent().putExtra("Ordersn", "WK1003")).findViewById(R.id.weike_order_pay_done_btn).performClick();
        idle();
        assertEquals("订单不是待付款状态", ShadowToast.getTextOfLatestToast());
    }

    /** An unknown course or order answers code 2; a wrong redeem code and a coupon already held are refused */
    @Test
    public void unknownIdsAndCoupons_refused() {
        backend.login();
        // sp9 and NO1 are absent from the store; the toast must already show after start, which
        // has idled.
        start(WekeCourseDetailActivity.class, new Intent().putExtra("specialId", "sp9"));
        assertEquals("专题 sp9不存在", ShadowToast.getTextOfLatestToast());
        start(OrderDetailActivity.class, new Intent().putExtra("ordersn", "NO1"));
        assertEquals("订单 NO1不存在", ShadowToast.getTextOfLatestToast());

        MyWeKeCouponActivity coupons = start(MyWeKeCouponActivity.class, new Intent());
        ((EditText) coupons.findViewById(R.id.weike_coupon_code)).setText("BAD");
        // Redeeming the code BAD fails.
        coupons.findViewById(R.id.weike_coupon_change).performClick();
        idle();
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        // Tapping the coupon title opens the dialog tagged coupon_dialog; its first coupon is
        // already held, so claiming it is refused and the user-coupon count stays at 1.
        coupons.findViewById(R.id.weike_coupon_title_rootview).performClick();
        idle();
        RecyclerView open = ((DialogFragment) coupons.getSupportFragmentManager().findFragmentByTag("coupon_dialog"))
                .getView().findViewById(R.id.recycler_view);
        itemView(open, 0).findViewById(R.id.weike_coupon_discount_state).performClick();
        idle();
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store.objects("wekeUserCoupons").size());
    }

    /** A comment over 140 characters is not sent */
    @Test
    public void comment_over140Refused() {
        backend.login();
        WekeCommentActivity screen = start(WekeCommentActivity.class, new Intent().putExtra("specialId", "sp2").putExtra("courseId", "c21"));
        StringBuilder text = new StringBuilder();
        // Builds 141 characters, one over the limit.
        for (int i = 0; i < 141; i++) text.append('字');
        ((EditText) screen.findViewById(R.id.content_ed)).setText(text);
        screen.findViewById(R.id.send_btn).performClick();
        idle();
        assertEquals("评论字数应在140字以内", ShadowToast.getTextOfLatestToast());
        // The comment count stays at 2, so nothing was sent.
        assertEquals(2, backend.store.objects("wekeComments").size());
    }
}
