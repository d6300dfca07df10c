/*
 * One Robolectric test opens the home screen, switches the navigation bar to the course tab and
 * exercises the course home fragment shown there. The fragment is reached through WekeFragment's
 * static fragment field, and its rows and dialogs are checked against the Backend rule's data. Row
 * clicks are checked by the intent next returns, and the coupon claim by the store.
 */
package cn.telbevo.ps.ui.weke.fragments;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.home.HomeActivity;
import cn.telbevo.ps.ui.weke.activity.WekeCourseDetailActivity;
import cn.telbevo.ps.ui.weke.activity.WekeFreeActivity;
import cn.telbevo.ps.ui.weke.activity.WekeMyCourseActivity;
import cn.telbevo.ps.ui.weke.activity.WekePlayActivity;

import static cn.telbevo.ps.ui.weke.WekeTests.clickItem;
import static cn.telbevo.ps.ui.weke.WekeTests.count;
import static cn.telbevo.ps.ui.weke.WekeTests.idle;
import static cn.telbevo.ps.ui.weke.WekeTests.itemView;
import static cn.telbevo.ps.ui.weke.WekeTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WekeFragmentTest {
    @Rule
    public Backend backend = new Backend();

    /** W1: the course tab shows categories, free lessons, the coupon card and the courses; a paid course opens its detail, a free one plays; a coupon is claimed */
    @Test
    public void w1_courseHome() {
        backend.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EasyNavigationBar) home.findViewById(R.id.navigation_bar)).selectTab(2);
        idle();
        View root = WekeFragment.fragment.getView();
        RecyclerView header = root.findViewById(R.id.header_rv);
        // The header shows two categories, and header_vip stays hidden for this user.
        assertEquals(2, header.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.header_vip).getVisibility());
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        // 限免标题, 限免课程, 优惠券, 课程标题, 三个专栏
        assertEquals(7, count(rv));
        // Row 5 is the paid course sp1 and opens its detail. Row 6 is the free course sp2 and goes
        // straight to the player.
        clickItem(rv, 5);
        assertEquals("sp1", next(WekeCourseDetailActivity.class).getStringExtra("specialId"));
        clickItem(rv, 6);
        assertEquals("sp2", next(WekePlayActivity.class).getStringExtra("specialId"));
        // Row 1 opens the free lessons screen.
        clickItem(rv, 1);
        next(WekeFreeActivity.class);
        root.findViewById(R.id.title_view).findViewById(R.id.title_right_icon).performClick();
        next(WekeMyCourseActivity.class);

        // Row 3 opens coupon_dialog in the fragment's child fragment manager, so it is looked up
        // there.
        clickItem(rv, 3);
        DialogFragment dialog = (DialogFragment) WekeFragment.fragment.getChildFragmentManager().findFragmentByTag("coupon_dialog");
        RecyclerView coupons = dialog.getView().findViewById(R.id.recycler_view);
        itemView(coupons, 1).findViewById(R.id.weike_coupon_discount_state).performClick();
        idle();
        // Claiming the coupon at position 1 stores cp2; the check looks for it anywhere in
        // wekeUserCoupons.
        assertTrue(backend.store.objects("wekeUserCoupons").stream().anyMatch(c -> "cp2".equals(c.get("couponId").getAsString())));
    }
}
