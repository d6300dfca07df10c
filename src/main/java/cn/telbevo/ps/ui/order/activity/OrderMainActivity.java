/*
 * Shows a paged, pull-to-refresh list of the user's orders for one status code, chosen from the
 * "OrderStatus" intent extra. onCreateActivity runs initView, initEvent and initData in that
 * order. The adapter built in initView must exist before initEvent attaches its listeners, and
 * initData sets the status filter and empty icon before the first fetch. Fetches go through
 * OrderPresenter.orderAllList with the current status and a page number. Results come back through
 * resutOrderList, which writes into the list shared with the adapter, and the row's right button
 * opens payment, evaluation or detail depending on the order's status.
 */
package cn.telbevo.ps.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.order.adapter.OrderWaitPayAdapter;
import cn.telbevo.ps.ui.order.bean.Order;
import cn.telbevo.ps.ui.order.bean.OrderDetail;
import cn.telbevo.ps.ui.order.bean.OrderHome;
import cn.telbevo.ps.ui.order.http.mvp.IOrderView;
import cn.telbevo.ps.ui.order.http.mvp.OrderPresenter;
import cn.telbevo.ps.ui.weke.activity.WekeOrderPayActivity;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.util.pay.PayData;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = OrderPresenter.class)
public class OrderMainActivity extends BaseActivity implements IOrderView, SwipeRefreshLayout.OnRefreshListener,
                                BaseQuickAdapter.RequestLoadMoreListener{

    @PresenterVariable
    private OrderPresenter orderPresenter;

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    private OrderWaitPayAdapter adapter;

    /**
     * Backing list handed to the adapter in initView; it is changed in place and the adapter is
     * notified, so assigning a new list would leave the adapter showing the old one.
     */
    private List<Order> list = new ArrayList<>();
    /**
     * Page size used both to derive the next page number and to decide whether more pages remain.
     */
    private final int pageSize = 10;

    /**
     * Status code sent to the presenter; it stays "0" unless initOrderStatus picks another.
     */
    private String status = "0";
    private int emptyResId = R.mipmap.order_empty_not_ticker_icon;


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.order_activity_main;
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity, 1));
        adapter = new OrderWaitPayAdapter(list);
        adapter.setOnLoadMoreListener(this);
        // Installs an empty view with the default icon; initData replaces it once the real status
        // is known.
        initEmptyView(emptyResId);
        recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());
        // Tapping a row opens OrderDetailActivity keyed by the order number; a null item is
        // ignored.
        adapter.setOnItemClickListener((adapter,view,position)->{
            Order item = (Order) adapter.getItem(position);
            if(item != null){
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("ordersn", item.getOrdersn());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Order item = (Order) adapter.getItem(position);
            if(item == null){
                return;
            }
            // Only the row's right button is handled; clicks on any other child view do nothing
            // here.
            if (view.getId() == R.id.right_btn) {
                Intent intent = new Intent();
                // Status "1" goes to payment with the image, name, price and order number; "5"
                // builds a minimal OrderDetail for the evaluation screen with type 0; any other
                // status opens the detail page.
                if ("1".equals(item.getOrderStatus())) {
                    // 待付款
                    intent.setClass(activity, WekeOrderPayActivity.class);
                    intent.putExtra("imageUrl", item.getImgurl());
                    intent.putExtra("name", item.getName());
                    intent.putExtra("price", item.getSumPrice());
                    intent.putExtra("Ordersn", item.getOrdersn());
                } else if ("5".equals(item.getOrderStatus())){
                    OrderDetail orderDetail = new OrderDetail();
                    orderDetail.setActivityId(item.getActivityId());
                    orderDetail.setName(item.getName());
                    orderDetail.setBuyAmount(item.getBuyAmount());
                    orderDetail.setImgurl(item.getImgurl());
                    orderDetail.setOrdersn(item.getOrdersn());
                    intent.setClass(activity, OrderEvaluateActivity.class);
                    intent.putExtra("datas", orderDetail);
                    intent.putExtra("type", 0);
                }else {
                    intent.setClass(activity, OrderDetailActivity.class);
                    intent.putExtra("ordersn", item.getOrdersn());
                }
                startActivity(intent);
            }
        });

    }



    private void initData() {
        String orderStatus = getIntent().getStringExtra("OrderStatus");
        initOrderStatus(orderStatus);
        // Rebuilt here because initOrderStatus may have changed emptyResId, for example to the
        // wait-pay icon for status "3".
        initEmptyView(emptyResId);
        onRefresh();
    }

    private void initEmptyView(int resId){
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(resId);
        // Tapping the empty view reloads from page 1.
        emptyView.setOnEmptyClickListener(this::onRefresh);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onRefresh() {
        // Requests page 1 of the current status.
        orderPresenter.orderAllList(status,1);
    }

    @Override
    public void onLoadState() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Next page number comes from the items held: with 20 items, 20/10 + 1 = 3. This relies on
        // each earlier page holding exactly pageSize items, and resutOrderList ends load-more on
        // any shorter page.
        orderPresenter.orderAllList(status,list.size()/pageSize + 1);
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void resultOrderHome(OrderHome orderHome) {
    }

    @Override
    public void resutOrderList(boolean isRefresh, List<Order> list) {
        // The parameter list shadows the field: this.list is the accumulated data, and list is the
        // page just received.
        if(isRefresh){
            this.list.clear();
        }
        this.list.addAll(list);

        adapter.notifyDataSetChanged();

        // A full page (10 or more) leaves load-more enabled; a shorter page, including an empty
        // one, calls loadMoreEnd so no further page is requested.
        if (list.size() >= pageSize) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void resultOrderCancel(Data data) {

    }

    @Override
    public void resultOrderDetail(OrderDetail orderDetail) {

    }

    @Override
    public void resultOrderPay(PayData data) {

    }

    @Override
    public void resultWekeSpecialList(boolean isRefresh, List<Special> list) {

    }

    private void initOrderStatus(String orderStatus) {
        // Maps the intent key to a title, status code and empty icon; unknown keys and null fall
        // to the all-orders defaults, and that includes "OrderStatusRefund", which OrderMyActivity
        // sends.
        if ("OrderStatusAll".equals(orderStatus)) {
            // 全部订单
            titleView.setTitleText("全部订单");
            status = "0";
            emptyResId = R.mipmap.order_empty_not_ticker_icon;
        } else if ("OrderStatusPay".equals(orderStatus)) {
            // 待付款
            titleView.setTitleText("待支付");
            status = "1";
            emptyResId = R.mipmap.order_empty_not_ticker_icon;
        } else if ("OrderStatusEmploy".equals(orderStatus)) {
            // 待消费
            titleView.setTitleText("待消费");
            status = "3";
            emptyResId = R.mipmap.order_empty_wait_pay_icon;
        } else if ("OrderStatusDone".equals(orderStatus)) {
            // 待评价
            titleView.setTitleText("待评价");
            status = "4";
            emptyResId = R.mipmap.order_empty_not_ticker_icon;
        }else {
            titleView.setTitleText("全部订单");
            status = "0";
            emptyResId = R.mipmap.order_empty_not_ticker_icon;
        }
    }


}
