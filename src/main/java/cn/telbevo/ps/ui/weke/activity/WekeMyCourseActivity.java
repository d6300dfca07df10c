/*
 * Shows the "my courses" screen: entry rows for orders, downloads, history and favorites, a short
 * list of bought courses and a two-column grid of recommended courses. onCreateActivity finds the
 * views, attaches listeners and then asks both presenters to load. The presenters answer through
 * resultWekeOrderList and resultWekeSpecialList, which refill the lists the adapters were built on
 * and notify the adapters. Pull-to-refresh and the empty-view click both rerun the two requests,
 * and onLoadState stops the refresh spinner.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.weke.adapter.WekeCourseOrderAdapter;
import cn.telbevo.ps.ui.weke.adapter.WekeRecommendAdapter;
import cn.telbevo.ps.ui.weke.bean.OrderCreateResult;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;
import cn.telbevo.ps.ui.weke.mvp.IWekeOrderView;
import cn.telbevo.ps.ui.weke.mvp.IWekeSpecialView;
import cn.telbevo.ps.ui.weke.mvp.WekeOrderPresenter;
import cn.telbevo.ps.ui.weke.mvp.WekeSpecialPresenter;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {WekeOrderPresenter.class, WekeSpecialPresenter.class})
public class WekeMyCourseActivity extends BaseActivity
        implements View.OnClickListener, IWekeOrderView, IWekeSpecialView,
        SwipeRefreshLayout.OnRefreshListener, ItemEmptyView.OnEmptyClickListener {

    // Neither presenter field is assigned anywhere in this class, yet initData calls both, so they
    // must already be set when onCreateActivity runs.
    @PresenterVariable
    private WekeOrderPresenter orderPresenter;
    @PresenterVariable
    private WekeSpecialPresenter specialPresenter;

    /** 标题 */
    private TitleBarView titleViw;

    private RelativeLayout orderLayout;
    private TextView orderFlagTv;
    private RelativeLayout downLayout;
    private TextView downFlagTv;
    private RelativeLayout historyLayout;
    private TextView historyFlatTv;
    private RelativeLayout favorLayout;
    private TextView favorFlagTv;
    LinearLayout allOrderLay;
    SwipeRefreshLayout srl;
    private RecyclerView orderRecycle;
    private RecyclerView commandRecycle;

    /** 已购课程 */
    private TextView buyNear;

    // Built over orderData; that same list object is cleared and refilled on each result, so the
    // adapter is never replaced.
    private WekeCourseOrderAdapter orderAdapter = null;

    /** 订单数据 */
    private List<WeKeSpecial> orderData = new ArrayList<>();

    /** 为您推荐 */
    private WekeRecommendAdapter adapter = null;

    /** 推荐课程数据 */
    private ArrayList<Special> commandList = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.weke_activity_my_course;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }

    public void initView() {
        // Records an analytics event each time the screen is created.
        MobclickAgent.onEvent(activity, "lessonMy");
        titleViw = findViewById(R.id.title_view);
        srl = findViewById(R.id.my_order_refresh);

        orderLayout = findViewById(R.id.weke_course_buy_layout);
        orderFlagTv = findViewById(R.id.weke_course_buy_mark);
        downLayout = findViewById(R.id.weke_course_download_layout);
        downFlagTv = findViewById(R.id.weke_course_download_mark);
        historyLayout = findViewById(R.id.weke_course_history_layout);
        historyFlatTv = findViewById(R.id.weke_course_history_mark);
        favorLayout = findViewById(R.id.weke_course_favor_layout);
        favorFlagTv = findViewById(R.id.weke_course_favor_mark);

        allOrderLay = findViewById(R.id.weke_course_order_layout);

        orderRecycle = findViewById(R.id.weke_course_buy_recycle);
        commandRecycle = findViewById(R.id.weke_course_command_recycle);
        buyNear = findViewById(R.id.weke_course_buy_near);

        srl.setOnRefreshListener(this);
        srl.setColorSchemeResources(
                R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);

        orderRecycle.setNestedScrollingEnabled(false);
        orderAdapter = new WekeCourseOrderAdapter(orderData);
        // The adapter shows at most two orders; resultWekeOrderList shows the "all orders" row
        // only when more than two came back.
        orderAdapter.setShowCount(2); // 只显示两个订单
        orderRecycle.addItemDecoration(new RecyclerviewItemDivider(activity, 1));
        orderRecycle.setLayoutManager(new LinearLayoutManager(activity));
        orderRecycle.setAdapter(orderAdapter);

        commandRecycle.setNestedScrollingEnabled(false);
        adapter = new WekeRecommendAdapter(commandList);
        // Two columns, so recommended courses appear in pairs per row.
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        commandRecycle.setLayoutManager(manager);
        commandRecycle.setAdapter(adapter);
    }

    public void initEvent() {
        titleViw.setLeftClick(view -> onBackPressed());
        // The title bar's right button opens the message notice screen.
        titleViw.setRightClick(view -> gotoActivity(WekeMsgNoticeActivity.class));

        orderLayout.setOnClickListener(this);
        downLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        favorLayout.setOnClickListener(this);
        allOrderLay.setOnClickListener(this);

        // A tapped order opens the play screen with both its course id and special id; a null item
        // does nothing.
        orderAdapter.setOnItemClickListener(
                (adapter, view, position) -> {
                    WeKeSpecial weKeSpecial = (WeKeSpecial) adapter.getItem(position);
                    if (weKeSpecial != null) {
                        Intent intent = new Intent(activity, WekePlayActivity.class);
                        intent.putExtra("courseId", weKeSpecial.getCourseId());
                        intent.putExtra("specialId", weKeSpecial.getSpecialId());
                        startActivity(intent);
                    }
                });

        // The lambda's adapter parameter hides the field of the same name; the detail screen
        // receives only the special id.
        adapter.setOnItemClickListener(
                (adapter, view, position) -> {
                    final Special special = (Special) adapter.getItem(position);
                    if (special != null) {
                        Intent intent = new Intent(activity, WekeCourseDetailActivity.class);
                        intent.putExtra("specialId", special.getSpecialId());
                        startActivity(intent);
                    }
                });
    }

    public void initData() {
        doGetMyOrder();
        doGetWeikeCommand();
    }

    private void doGetMyOrder() {
        // Always passes 1; the orders come back through resultWekeOrderList.
        orderPresenter.wekeOrderList(1);
    }

    private void doGetWeikeCommand() {
        specialPresenter.wekeSpecialRecommend();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The bought-courses row and the "all orders" row both open the same order screen.
            case R.id.weke_course_buy_layout:
            case R.id.weke_course_order_layout:
                gotoActivity(WekeCourseOrderActivity.class);
                break;
            case R.id.weke_course_download_layout:
                gotoActivity(WekeDownloadActivity.class);
                break;
            case R.id.weke_course_favor_layout:
                gotoActivity(WekeCourseFavorActivity.class);
                break;
            case R.id.weke_course_history_layout:
                gotoActivity(WekeCourseHistoryActivity.class);
                break;
            default:
                break;
        }
    }

    // Each pull reloads both sections; the spinner is cleared in onLoadState, not here.
    @Override
    public void onRefresh() {
        doGetMyOrder();
        doGetWeikeCommand();
    }

    @Override
    public void onEmptyClickListener() {
        onRefresh();
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Stops the pull-to-refresh spinner whenever the base class calls this.
        srl.setRefreshing(false);
    }

    // The success flag is not read; whatever list arrives replaces the old one, so list must not
    // be null. With 3 orders the adapter shows 2 and the "all orders" row becomes visible; with 0
    // to 2 the row is hidden.
    @Override
    public void resultWekeOrderList(boolean success, List<WeKeSpecial> list) {
        orderData.clear();
        orderData.addAll(list);
        orderAdapter.notifyDataSetChanged();
        allOrderLay.setVisibility(list.size() > 2 ? View.VISIBLE : View.GONE);
    }

    // Required by IWekeOrderView; this screen creates no orders.
    @Override
    public void resultWekeOrderCreate(OrderCreateResult result) {}

    // Same pattern as the order result: the recommendation list is cleared, refilled and redrawn,
    // regardless of success.
    @Override
    public void resultWekeSpecialList(boolean success, List<Special> list) {
        commandList.clear();
        commandList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    // Required by IWekeSpecialView; this screen shows no detail.
    @Override
    public void resultWekeSpecialDetail(Special special) {}

    // Required by the view interface; there is no paging here.
    @Override
    public void loadMoreFail() {}
}
