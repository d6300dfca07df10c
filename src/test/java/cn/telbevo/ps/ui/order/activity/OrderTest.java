/*
 * Robolectric tests that drive the order screens against the in-memory store of the Backend rule.
 * Each test logs in, builds a screen, runs the main looper and then checks views, the next started
 * intent or the store's JsonObjects. The shared WekeTests helpers do the looper runs, the list
 * layout and the intent checks. The started intents sit in a queue, so each click that starts a
 * screen needs its own next call, in the same order, before the following check. Store changes are
 * read back through the same JsonObject the test looked up, so no reload is needed.
 */
package cn.telbevo.ps.ui.order.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.order.OrderStatus;
import cn.telbevo.ps.ui.order.bean.OrderDetail;
import cn.telbevo.ps.ui.weke.activity.WekeCourseDetailActivity;
import cn.telbevo.ps.ui.weke.activity.WekeOrderPayActivity;
import cn.telbevo.ps.view.adapter.FileEntity;

import static cn.telbevo.ps.ui.weke.WekeTests.clickItem;
import static cn.telbevo.ps.ui.weke.WekeTests.count;
import static cn.telbevo.ps.ui.weke.WekeTests.idle;
import static cn.telbevo.ps.ui.weke.WekeTests.itemView;
import static cn.telbevo.ps.ui.weke.WekeTests.next;
import static cn.telbevo.ps.ui.weke.WekeTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Backend
     * rule and starts from that rule's own data.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * setup runs create, start and resume. The idle that follows lets work posted to the main
     * looper during setup finish before the caller asserts. The generic type lets callers keep the
     * concrete activity class.
     */
    private static <T extends FragmentActivity> T start(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The view must exist and be a TextView, otherwise this fails with a null pointer or a cast
     * error.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** O1: the overview counts orders by status, shows the latest two with their action, and recommends courses */
    @Test
    public void o1_ordersOverview() {
        backend.login();
        OrderMyActivity screen = Robolectric.buildActivity(OrderMyActivity.class).setup().get();
        // Without this idle, the badges and lists would be read before the main-thread callbacks
        // have filled them.
        idle();
        // Each of the three status badges expects exactly one order in the seeded data.
        assertEquals("1", text(screen, R.id.qz_order_wait_pay_mark));
        assertEquals("1", text(screen, R.id.qz_order_wait_employ_mark));
        assertEquals("1", text(screen, R.id.qz_order_wait_evaluate_mark));
        View latest = screen.findViewById(R.id.order_new_item_1);
        assertEquals("待付款", ((TextView) latest.findViewById(R.id.pay_status)).getText().toString());
        // The action of the unpaid item starts the pay screen with the key "Ordersn" (capital O).
        // The detail screen uses "ordersn", so the two keys are not interchangeable.
        latest.findViewById(R.id.right_btn).performClick();
        assertEquals("WK1003", next(WekeOrderPayActivity.class).getStringExtra("Ordersn"));
        screen.findViewById(R.id.qz_order_wait_pay_btn).performClick();
        // The badge button opens the list screen with the status filter as a string extra, here
        // the unpaid status.
        assertEquals(OrderStatus.ORDER_STATUS_PAY, next(OrderMainActivity.class).getStringExtra(OrderStatus.ORDER_STATUS));
        RecyclerView recommend = screen.findViewById(R.id.recycler_view);
        // count reads data items only, so header and load-more rows do not inflate the expected 3.
        assertEquals(3, count(recommend));
        clickItem(recommend, 0);
        // The returned intent is unused, but next still asserts the class and takes the intent out
        // of the queue.
        next(WekeCourseDetailActivity.class);
    }

    /** O2: all orders, and those to evaluate, whose action opens the evaluation */
    @Test
    public void o2_ordersByStatus() {
        backend.login();
        // The "all" filter must list all three orders. Position 0 is WK1003, the same order the
        // overview showed as the latest.
        OrderMainActivity all = start(OrderMainActivity.class, OrderStatus.ORDER_STATUS, OrderStatus.ORDER_STATUS_All);
        RecyclerView rv = all.findViewById(R.id.recycler_view);
        assertEquals(3, count(rv));
        clickItem(rv, 0);
        assertEquals("WK1003", next(OrderDetailActivity.class).getStringExtra("ordersn"));
        // For the evaluate list, the order goes to the evaluate screen as a serialized OrderDetail
        // under "datas", not as an order number.
        OrderMainActivity evaluate = start(OrderMainActivity.class, OrderStatus.ORDER_STATUS, OrderStatus.ORDER_STATUS_DONE);
        rv = evaluate.findViewById(R.id.recycler_view);
        assertEquals(1, count(rv));
        itemView(rv, 0).findViewById(R.id.right_btn).performClick();
        assertEquals("QZ1001", ((OrderDetail) next(OrderEvaluateActivity.class).getSerializableExtra("datas")).getOrdersn());
    }

    /** O3: an unpaid order shows cancel and pay, its product opens the course, and it is cancelled */
    @Test
    public void o3_orderDetailAndCancel() {
        backend.login();
        OrderDetailActivity screen = start(OrderDetailActivity.class, "ordersn", "WK1003");
        assertEquals("待付款", text(screen, R.id.qx_order_detail_pay_statue_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qx_order_detail_cancel_btn).getVisibility());
        screen.findViewById(R.id.qx_order_detail_pay_btn).performClick();
        // Paying from the detail screen passes the course id c12, not the order number that the
        // overview's pay action sends.
        assertEquals("c12", next(WekeOrderPayActivity.class).getStringExtra("courseId"));
        screen.findViewById(R.id.qx_order_detail_layout).performClick();
        assertEquals("sp1", next(WekeCourseDetailActivity.class).getStringExtra("specialId"));
        // Cancel shows a DialogFragment. Fragment transactions commit through the main looper, so
        // the idle below must run before the tag lookup finds it.
        screen.findViewById(R.id.qx_order_detail_cancel_btn).performClick();
        idle();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("show_cancel_order"))
                .getView().findViewById(R.id.done_btn).performClick();
        // This second idle delivers the cancel response, which both shows the toast and changes
        // the store.
        idle();
        assertEquals("取消订单成功!", ShadowToast.getTextOfLatestToast());
        // After a cancel, the stored order's status becomes "2".
        assertEquals("2", backend.store.find("wekeOrders", "ordersn", "WK1003").get("orderStatus").getAsString());
    }

    /** O4: an order is rated with stars, text and a photo, which is uploaded first */
    @Test
    public void o4_evaluateWithPhoto() throws Exception {
        backend.login();
        // datas carries only the order number and the amount. The title checked below is not among
        // them.
        OrderDetail datas = new OrderDetail();
        datas.setOrdersn("QZ1001");
        datas.setBuyAmount("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderEvaluateActivity.class)
                .putExtra("datas", datas).putExtra("type", 0);
        OrderEvaluateActivity screen = Robolectric.buildActivity(OrderEvaluateActivity.class, intent).setup().get();
        idle();
        assertEquals("周末亲子烘焙体验", text(screen, R.id.qx_order_detail_title_tv));

        // With the camera permission already granted, tapping the add tile starts the picker for a
        // result instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        itemView(screen.findViewById(R.id.et_evaluate_pics), 0).findViewById(R.id.image).performClick();
        // The picker's intent is kept so that receiveResult can answer that same request.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cake.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A few bytes are enough for the file to exist and not be empty when it is uploaded.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((RatingBar) screen.findViewById(R.id.room_ratingbar)).setRating(4);
        ((EditText) screen.findViewById(R.id.et_evaluate_content)).setText("孩子玩得很开心");
        // Submitting uploads the photo first and saves the evaluation afterwards, so the result
        // arrives asynchronously.
        screen.findViewById(R.id.btn_commit_evaluate).performClick();
        JsonObject order = backend.store.find("wekeOrders", "ordersn", "QZ1001");
        // The loop polls up to 100 times at 50 ms each, about 5 seconds, and stops early once
        // isEvaluate leaves 0. Each pass idles the main looper so that callbacks posted from the
        // upload thread can run.
        for (int i = 0; i < 100 && order.get("isEvaluate").getAsInt() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A rating of 4 is stored as the string "4".
        assertEquals("4", order.get("score").getAsString());
        assertEquals("孩子玩得很开心", order.get("content").getAsString());
        // fileIds must hold the id of the uploaded file, which is a key in the store's files map.
        assertTrue(backend.store.files.containsKey(order.get("fileIds").getAsString()));
    }

    /** O4: an evaluated order, opened for modifying from its detail, shows its stored photo, which can be removed */
    @Test
    public void o4_modifyRemovesStoredPhoto() {
        backend.login();
        // The store object is edited in place before the detail screen opens. This marks QZ1001 as
        // evaluated with one stored file, img1.
        JsonObject order = backend.store.find("wekeOrders", "ordersn", "QZ1001");
        order.addProperty("isEvaluate", 1);
        order.addProperty("score", "4");
        order.addProperty("content", "孩子玩得很开心");
        order.addProperty("fileIds", "img1");
        // Tapping the comment item starts the evaluate screen in modify mode. open then builds
        // that screen from the started intent.
        start(OrderDetailActivity.class, "ordersn", "QZ1001").findViewById(R.id.rl_comment_item).performClick();
        RecyclerView pics = open(OrderEvaluateActivity.class).findViewById(R.id.et_evaluate_pics);
        // The two items are the stored photo and the add tile.
        assertEquals(2, pics.getAdapter().getItemCount());
        itemView(pics, 0).findViewById(R.id.del_btn).performClick();
        assertEquals(1, pics.getAdapter().getItemCount());
        // Once the photo is deleted, only the add tile remains, at position 0 and of type
        // TIEM_TYPE_ADD.
        assertEquals(FileEntity.TIEM_TYPE_ADD, pics.getAdapter().getItemViewType(0));
    }
}
