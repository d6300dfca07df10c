/*
 * Shows the user's purchased courses as a paged list that is fetched through orderPresenter and
 * shown by one adapter. Pull-to-refresh, the initial load and a tap on the empty view all request
 * page 1, while scrolling to the end requests the next page number. The presenter reports back
 * through resultWekeOrderList, loadMoreFail and onLoadState. Rows from those results are merged
 * into the list field that the adapter also displays. Tapping a row opens WekePlayActivity for
 * that course.
 */
package cn.telbevo.ps.ui.weke.activity;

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
import cn.telbevo.ps.ui.weke.adapter.WekeCourseOrderAdapter;
import cn.telbevo.ps.ui.weke.bean.OrderCreateResult;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;
import cn.telbevo.ps.ui.weke.mvp.IWekeOrderView;
import cn.telbevo.ps.ui.weke.mvp.WekeOrderPresenter;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = WekeOrderPresenter.class)
public class WekeCourseOrderActivity extends BaseActivity implements IWekeOrderView, SwipeRefreshLayout.OnRefreshListener, ItemEmptyView.OnEmptyClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Used by onRefresh and onLoadMoreRequested but never assigned in this class, so it must be
     * filled before onCreateActivity runs.
     */
    @PresenterVariable
    private WekeOrderPresenter orderPresenter;
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The adapter is built over this same list object, so the class changes it in place and then
     * notifies the adapter instead of replacing it.
     */
    private List<WeKeSpecial> list = new ArrayList<>();
    private WekeCourseOrderAdapter adapter = null;

    /**
     * Page length used both to detect the last page and to work out the next page number.
     */
    private int pageSize = 20;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must run first because it creates the adapter that initEvent attaches listeners
        // to, and initData starts the first load.
        initView();
        initEvent();
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_refresh_recyclerview;
    }


    public void initView() {
        titleView.setTitleText("已购");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602,
                R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter = new WekeCourseOrderAdapter(list);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity,
                LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Must come after the adapter is created, since initEmptyView calls adapter.setEmptyView.
        initEmptyView(R.mipmap.weke_empty_pay);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
        // The lambda's adapter parameter shadows the field; getItem returns the row at the tapped
        // position.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            WeKeSpecial item = (WeKeSpecial) adapter.getItem(position);
            Intent intent = new Intent(activity, WekePlayActivity.class);
            intent.putExtra("specialId", item.getSpecialId());
            intent.putExtra("courseId", item.getCourseId());
            startActivity(intent);
        });
    }

    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1; the list is cleared only when the result callback gets isRefresh
        // true.
        orderPresenter.wekeOrderList(1);
    }

    private void initEmptyView(int resId) {
        ItemEmptyView emptyView = new ItemEmptyView(this);
        emptyView.initData(resId);
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }


    @Override
    public void resultWekeOrderList(boolean isRefresh, List<WeKeSpecial> list) {
        // The parameter list shadows the field. If a page returns the full 20 rows,
        // loadMoreComplete allows another request; if it returns 7 rows, or none, loadMoreEnd
        // stops further paging.
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        if (list.size() >= pageSize) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void resultWekeOrderCreate(OrderCreateResult result) {

    }

    @Override
    public void onEmptyClickListener() {
        onRefresh();
    }

    @Override
    public void onLoadState() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Integer division gives the next page: with 40 rows loaded, this requests 40 / 20 + 1 =
        // 3.
        orderPresenter.wekeOrderList(this.list.size() / pageSize + 1);
    }
}
