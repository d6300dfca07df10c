/*
 * Shows a paged list of orders fetched with status code "4" in a swipe-to-refresh RecyclerView.
 * Pull-to-refresh asks the presenter for page 1, and reaching the list end asks for the next page,
 * computed from how many orders are held. The presenter's resutOrderList callback then either
 * replaces or extends the shared list the adapter draws from. Other view callbacks do nothing
 * here.
 */
package cn.telbevo.ps.ui.order.fragments;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.order.adapter.OrderRefundAdapter;
import cn.telbevo.ps.ui.order.bean.Order;
import cn.telbevo.ps.ui.order.bean.OrderDetail;
import cn.telbevo.ps.ui.order.bean.OrderHome;
import cn.telbevo.ps.ui.order.http.mvp.IOrderView;
import cn.telbevo.ps.ui.order.http.mvp.OrderPresenter;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.util.pay.PayData;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = OrderPresenter.class)
public class QxOrderRefundFragemnt extends BaseFragment implements IOrderView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @PresenterVariable
    private OrderPresenter orderPresenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    OrderRefundAdapter adapter;
    /**
     * The adapter is built on this same list object, so results are added to it in place and the
     * adapter is notified rather than given a new list.
     */
    private List<Order> list = new ArrayList<>();
    /**
     * Used both to compute the next page number and to judge whether another page may exist.
     */
    private final int pageSize = 10;
    private boolean initFlag=false;

    public static QxOrderRefundFragemnt newInstance() {
        return new QxOrderRefundFragemnt();
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initFlag=true;
        initView();
        // initEvent uses the adapter created in initView, so initView must run first.
        initEvent();
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new OrderRefundAdapter(list);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Order order = (Order) adapter.getItem(position);
        });
    }


    @Override
    public void onRefresh() {
        orderPresenter.orderAllList("4",1);
    }
    @Override
    public void onLoadMoreRequested() {
        // Example: with 20 orders held, 20 / 10 + 1 requests page 3.
        orderPresenter.orderAllList("4",list.size() / pageSize + 1);
    }

    @Override
    public void loadMoreFail() {
         // Puts the adapter's load-more footer into its failed state instead of leaving it
         // loading.
         adapter.loadMoreFail();
    }

    @Override
    public void resultOrderDetail(OrderDetail data) {

    }

    @Override
    public void resultOrderHome(OrderHome data) {

    }

    @Override
    public void resutOrderList(boolean reflesh, List<Order> originInfo) {
        // Stops the spinner for both refresh and load-more results.
        refreshLayout.setRefreshing(false);
        if (reflesh){
            list.clear();
        }
        list.addAll(originInfo);
        adapter.notifyDataSetChanged();
        // A full page of 10 means more may follow; a shorter or empty page ends load-more so the
        // adapter stops requesting.
        if (originInfo.size() >= pageSize) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void resultOrderCancel(Data info) {

    }

    @Override
    public void resultWekeSpecialList(boolean refresh, List<Special> specialList) {

    }

    @Override
    public void resultOrderPay(PayData data) {

    }
}
