/*
 * Builds the order hub screen: status buttons with pending counts, up to two recent orders, and a
 * two-column grid of recommended courses. Views are looked up by hand in initView, which must run
 * before initEvent because it creates the adapter that initEvent listens on. The data load is
 * OrderPresenter.orderHomeList, issued at start and on each pull-to-refresh. Its result arrives in
 * resultOrderHome, which fills the counts and recent-order rows, while recommendations arrive
 * separately through resultWekeSpecialList. Status buttons open OrderMainActivity with a filter
 * key, and recent-order rows open detail, payment or evaluation screens.
 */
package cn.telbevo.ps.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.order.bean.Order;
import cn.telbevo.ps.ui.order.bean.OrderDetail;
import cn.telbevo.ps.ui.order.bean.OrderHome;
import cn.telbevo.ps.ui.order.http.mvp.IOrderView;
import cn.telbevo.ps.ui.order.http.mvp.OrderPresenter;
import cn.telbevo.ps.ui.weke.activity.WekeCourseDetailActivity;
import cn.telbevo.ps.ui.weke.activity.WekeOrderPayActivity;
import cn.telbevo.ps.ui.weke.adapter.WekeRecommendAdapter;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.pay.PayData;
import cn.telbevo.ps.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = OrderPresenter.class)
public class OrderMyActivity extends BaseActivity implements IOrderView, View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    @PresenterVariable
    private OrderPresenter orderPresenter;

    private TitleBarView titleViw;
    SwipeRefreshLayout srl;
    RelativeLayout rlmyorder;
    RecyclerView recyclerView;
    RelativeLayout waitPayBtn;
    TextView waitPayMark;
    RelativeLayout waitEvaluateBtn;
    TextView waitEvaluateMark;
    RelativeLayout waitEmployBtn;
    TextView waitEmployMark;
    RelativeLayout waitRefundBtn;
    TextView waitrefundMark;
    private LinearLayout llorderNew;
    RelativeLayout orderItem_1;
    RelativeLayout orderItem_2;
    TextView commandTv;
    private final int callId_my_order = 1;
    /**
     * Backing list shared with WekeRecommendAdapter; resultWekeSpecialList refills it in place.
     */
    private List<Special> recommendList = new ArrayList<>();
    private WekeRecommendAdapter adapter;


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.order_activity_my;
    }

    public void initView() {
        titleViw = findViewById(R.id.title_view);
        srl = findViewById(R.id.my_order_refresh);
        rlmyorder = findViewById(R.id.rl_myorder);
        recyclerView = findViewById(R.id.recycler_view);
        waitPayBtn = findViewById(R.id.qz_order_wait_pay_btn);
        waitPayMark = findViewById(R.id.qz_order_wait_pay_mark);
        waitEvaluateBtn = findViewById(R.id.qz_order_wait_evaluate_btn);
        waitEvaluateMark = findViewById(R.id.qz_order_wait_evaluate_mark);
        waitEmployBtn = findViewById(R.id.qz_order_wait_employ_btn);
        waitEmployMark = findViewById(R.id.qz_order_wait_employ_mark);
        waitRefundBtn = findViewById(R.id.qz_order_wait_refund_btn);
        waitrefundMark = findViewById(R.id.qz_order_wait_refund_mark);
        llorderNew = findViewById(R.id.ll_order_new);
        orderItem_1 = findViewById(R.id.order_new_item_1);
        orderItem_2 = findViewById(R.id.order_new_item_2);
        commandTv = findViewById(R.id.weke_course_command_tv);

        srl.setOnRefreshListener(this);
        srl.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        // Two columns for the recommended-course grid.
        recyclerView.setLayoutManager(new GridLayoutManager(activity,2));
        adapter = new WekeRecommendAdapter(recommendList);
        recyclerView.setAdapter(adapter);

    }

    public void initEvent() {
        rlmyorder.setOnClickListener(this);
        waitPayBtn.setOnClickListener(this);
        waitEvaluateBtn.setOnClickListener(this);
        waitEmployBtn.setOnClickListener(this);
        waitRefundBtn.setOnClickListener(this);
        titleViw.setLeftClick(v -> onBackPressed());
        // Opens the course detail for the tapped recommendation; a null item is ignored.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Special item = (Special) adapter.getItem(position);
            if(item == null){
                return;
            }
            Intent intent = new Intent(activity, WekeCourseDetailActivity.class);
            intent.putExtra("specialId",item.getSpecialId());
            startActivity(intent);
        });
    }

    public void initData() {
        doGetMyOrder();
    }

    private void doGetMyOrder() {
        orderPresenter.orderHomeList();
    }

    @Override
    public void onClick(View v) {
        // Each button passes a key that OrderMainActivity.initOrderStatus maps to a status filter;
        // "OrderStatusRefund" has no branch there, so it opens the all-orders list.
        switch (v.getId()){
            case R.id.rl_myorder :
                orderJump("OrderStatusAll");
                break;
            case R.id.qz_order_wait_pay_btn :
                orderJump("OrderStatusPay");
                break;
            case R.id.qz_order_wait_evaluate_btn :
                orderJump("OrderStatusDone");
                break;
            case R.id.qz_order_wait_employ_btn :
                orderJump("OrderStatusEmploy");
                break;
            case R.id.qz_order_wait_refund_btn :
                orderJump("OrderStatusRefund");
                break;
        }
    }


    /**
     * 最近两笔订单的item
     */
    private void initOrderLayout(Order orderItem, RelativeLayout view) {
        // Children are looked up inside the given row layout, so the same code fills either
        // recent-order slot. A slot is refilled on every refresh, so each branch below sets the
        // button's text or visibility again.
        LoadImageView loadImageView = (LoadImageView) view.findViewById(R.id.head_iv);
        TextView order_title = (TextView) view.findViewById(R.id.pay_title);
        TextView pay_status = (TextView) view.findViewById(R.id.pay_status);
        Button rightBtn = (Button) view.findViewById(R.id.right_btn);
        TextView order_price = (TextView) view.findViewById(R.id.pay_price);
        TextView pay_time_tv = (TextView) view.findViewById(R.id.pay_time);
        if (!TextUtils.isEmpty(orderItem.getImgurl())) {
            loadImageView.setImageUrl(orderItem.getImgurl());
        }
        order_title.setText(orderItem.getName());
        // Example: a sum price of 9.9 and a buy amount of 2 give "¥9.9(2张)".
        order_price.setText("¥" + orderItem.getSumPrice() + "(" + orderItem.getBuyAmount() + "张)");
        pay_status.setText(orderItem.getOrderStatusName());
        // Reset to visible first, so a button hidden by an earlier binding reappears when the new
        // status needs it.
        rightBtn.setVisibility(View.VISIBLE);
        // Status "1" labels the button for payment, "3" shows it only for data type 3, "5" labels
        // it for evaluation, and any other status hides it.
        if ("1".equals(orderItem.getOrderStatus())) {
            rightBtn.setText("付款");
        } else if ("3".equals(orderItem.getOrderStatus())) {
            if (orderItem.getDataType() == 3) {
                // 电子券消费
                rightBtn.setText("查看电子券");
            } else {
                rightBtn.setVisibility(View.GONE);
            }
        } else if ("5".equals(orderItem.getOrderStatus())) {
            // 待评价
            rightBtn.setText("评价");
        } else {
            rightBtn.setText("");
            rightBtn.setVisibility(View.GONE);
        }
        // Only a positive order date is formatted; with zero the time text keeps whatever it held
        // before, yet it is still made visible below.
        if (orderItem.getOrderDate() > 0) {
            pay_time_tv.setText("下单时间:"
                    + TimeUtil.getTimeFormt(orderItem.getOrderDate(), TimeUtil.YYYYMMDDHHMMSS_FORMAT1));
        }
        rightBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // For status "1" the early return means a data type 3 order does nothing on click,
                // while other types open payment.
                if ("1".equals(orderItem.getOrderStatus())) {
                    // 待付款
                    if(orderItem.getDataType() != 3){
                        intent.setClass(activity, WekeOrderPayActivity.class);
                        intent.putExtra("imageUrl", orderItem.getImgurl());
                        intent.putExtra("name", orderItem.getName());
                        intent.putExtra("price", orderItem.getSumPrice());
                        intent.putExtra("Ordersn", orderItem.getOrdersn());
                        startActivity(intent);
                    }
                    return;
                } else if ("5".equals(orderItem.getOrderStatus())){
                    OrderDetail orderDetail = new OrderDetail();
                    orderDetail.setActivityId(orderItem.getActivityId());
                    orderDetail.setName(orderItem.getName());
                    orderDetail.setBuyAmount(orderItem.getBuyAmount());
                    orderDetail.setImgurl(orderItem.getImgurl());
                    orderDetail.setOrdersn(orderItem.getOrdersn());
                    intent.setClass(activity, OrderEvaluateActivity.class);
                    intent.putExtra("datas", orderDetail);
                    intent.putExtra("type", 0);
                }else {
                    // Reached by every status other than "1" and "5", including status "3" with
                    // data type 3, which therefore opens the detail page.
                    intent.setClass(activity, OrderDetailActivity.class);
                    intent.putExtra("ordersn", orderItem.getOrdersn());
                }
                startActivity(intent);
            }
        });
        pay_time_tv.setVisibility(View.VISIBLE);
        // Tapping the row itself always opens the detail page, whatever the status.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("ordersn", orderItem.getOrdersn());
            startActivity(intent);
        });
    }

    /**
     * 设置待付款,待消费,待评价的数量
     */
    private void setValue(int waitPay, int waitEmploy, int waitEvaluate) {
        // Each count above zero is shown as text; zero or a negative count clears and hides its
        // mark. Example: waitPay 3 shows "3", and waitPay 0 hides the mark.
        if (waitPay > 0) {
            waitPayMark.setText(waitPay + "");
            waitPayMark.setVisibility(View.VISIBLE);
        } else {
            waitPayMark.setText("");
            waitPayMark.setVisibility(View.GONE);
        }
        if (waitEmploy > 0) {
            waitEmployMark.setText(waitEmploy + "");
            waitEmployMark.setVisibility(View.VISIBLE);
        } else {
            waitEmployMark.setText("");
            waitEmployMark.setVisibility(View.GONE);
        }
        if (waitEvaluate > 0) {
            waitEvaluateMark.setText(waitEvaluate + "");
            waitEvaluateMark.setVisibility(View.VISIBLE);
        } else {
            waitEvaluateMark.setText("");
            waitEvaluateMark.setVisibility(View.GONE);
        }
    }

    public void orderJump(String status) {
        // The key is read by OrderMainActivity.initData from the "OrderStatus" extra.
        Intent intent = new Intent(activity, OrderMainActivity.class);
        intent.putExtra("OrderStatus", status);
        startActivity(intent);
    }

    @Override
    public void resultOrderHome(OrderHome orderHome) {
        // Counts are mapped by position: waiting-pay to the pay mark, pay-confirmed to the employ
        // mark, and consumed to the evaluate mark.
        setValue(orderHome.getOrderNum().getWaitingPay(), orderHome.getOrderNum().getPayConfirmed(),
                orderHome.getOrderNum().getConsumed());

        // With one order the second slot is hidden; with two or more only the first two are shown
        // and the rest are ignored.
        if (orderHome.getOrderList() != null && orderHome.getOrderList().size() > 0) {
            llorderNew.setVisibility(View.VISIBLE);
            List<Order> beanlist = orderHome.getOrderList();
            if (beanlist.size() == 1) {
                initOrderLayout(beanlist.get(0), orderItem_1);
                orderItem_2.setVisibility(View.GONE);
            } else {
                initOrderLayout(beanlist.get(0), orderItem_1);
                initOrderLayout(beanlist.get(1), orderItem_2);
                orderItem_2.setVisibility(View.VISIBLE);
            }
            // The all-orders row is made visible only here; the empty branch leaves its visibility
            // unchanged.
            rlmyorder.setVisibility(View.VISIBLE);
        } else {
            llorderNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void resultWekeSpecialList(boolean isRefresh, List<Special> list) {
        // The recommendation heading shows only when the list has items, and the grid content is
        // replaced whole without regard to isRefresh.
        commandTv.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        recommendList.clear();
        recommendList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Refresh reloads only the home data; recommendations are not requested here.
        doGetMyOrder();
    }

    @Override
    public void onLoadState() {
        // Stops the pull-to-refresh spinner.
        srl.setRefreshing(false);
    }

    @Override
    public void loadMoreFail() {
    }

    @Override
    public void resutOrderList(boolean isRefresh, List<Order> list) {
    }

    @Override
    public void resultOrderDetail(OrderDetail orderDetail) {
    }

    @Override
    public void resultOrderCancel(Data data) {
    }

    @Override
    public void resultOrderPay(PayData data) {
    }
}
