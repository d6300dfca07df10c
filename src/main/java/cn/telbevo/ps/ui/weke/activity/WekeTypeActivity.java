/*
 * Lists the specials of one category, chosen by the intent's "type" extra, in a pull-to-refresh
 * list with paged loading. initView builds the adapter and empty view, initEvent opens the detail
 * screen for a tapped item, and initData sets the title and requests page 1. Startup,
 * pull-to-refresh and empty-view taps all request page 1. Scrolling to the end requests the next
 * page, computed from the item count. Replies arrive in resultWekeSpecialList, which replaces or
 * appends data and tells the adapter whether more pages may exist.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.weke.adapter.WekeTypeSpecialAdapter;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.mvp.IWekeSpecialView;
import cn.telbevo.ps.ui.weke.mvp.WekeSpecialPresenter;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = WekeSpecialPresenter.class)
public class WekeTypeActivity extends BaseActivity implements IWekeSpecialView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ItemEmptyView.OnEmptyClickListener {


    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @PresenterVariable
    private WekeSpecialPresenter specialPresenter;
    private WekeTypeSpecialAdapter adapter;
    /**
     * Backing list shared with the adapter; its size decides both whether the loading view shows
     * and which page is requested next.
     */
    private List<Special> data = new ArrayList<>();
    private String title = null;
    public int type = 0;
    /**
     * Expected page length; a reply shorter than this ends paging.
     */
    public int pageSize = 20;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_refresh_recyclerview;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }
    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602,
                R.color.rl_9cd530,
                R.color.rl_30d5b0,
                R.color.rl_5babe7);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity, 1));
        adapter = new WekeTypeSpecialAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The empty view is attached to the adapter, so this must run after the adapter is
        // created.
        initEmptyView(R.mipmap.weke_empty_classify);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);

    }

    public void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Special special = ((Special) adapter.getItem(position));
            if (special != null) {
                Intent intent = new Intent(activity, WekeCourseDetailActivity.class);
                intent.putExtra("specialId", special.getSpecialId());
                startActivity(intent);
            }
        });
    }

    public void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        type = intent.getIntExtra("type", 0);
        // Falls back to the default title when the extra is missing or empty.
        titleView.setTitleText(TextUtils.isEmpty(title) ? "专栏分类" : title);
        onRefresh();
    }


    @Override
    public void showLoading() {
        //防止refresh时加载展示
        if (data.size() == 0) {
            // Once any items are shown, the loading view is skipped and only the swipe spinner
            // shows progress.
            super.showLoading();
        }
    }

    @Override
    public void onRefresh() {
        doGetWekeTypeDatas();
    }

    private void doGetWekeTypeDatas() {
        specialPresenter.weikeSpecialList(String.valueOf(type), 1);
    }

    private void initEmptyView(int imgResID) {
        ItemEmptyView itemEmptyView = new ItemEmptyView(this);
        itemEmptyView.initData(imgResID);
        itemEmptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(itemEmptyView);
    }


    @Override
    public void onEmptyClickListener() {
        onRefresh();
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Stops the swipe spinner whenever the base class reports a load state.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void resultWekeSpecialList(boolean refresh, List<Special> list) {
        // Only a refresh reply discards the old items; a load-more reply is appended.
        if (refresh) {
            data.clear();
        }
        data.addAll(list);
        adapter.notifyDataSetChanged();
        // A full page of 20 or more items keeps load-more enabled; a reply of 12 items ends it.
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
    public void resultWekeSpecialDetail(Special data) {

    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is the number of full pages held plus one: 40 items give page 3. Numbering
        // starts at 1, as in the refresh request.
        specialPresenter.weikeSpecialList(String.valueOf(type), (data.size() / pageSize) + 1);
    }
}
