/*
 * Shows a paged, pull-to-refresh list of favorited series and opens a detail screen when a row is
 * tapped. initView creates the adapter before initEvent attaches its click handler. initData then
 * requests page 1 from WekeCollectPresenter. The IWekeCollectView callbacks fill the list and
 * switch the adapter's load-more state on or off.
 */
package cn.telbevo.ps.ui.weke.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.ui.weke.activity.WekeCourseDetailActivity;
import cn.telbevo.ps.ui.weke.adapter.WekeFavorSpecialAdapter;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;
import cn.telbevo.ps.ui.weke.mvp.IWekeCollectView;
import cn.telbevo.ps.ui.weke.mvp.WekeCollectPresenter;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 微课 收藏
 */
@CreatePresenter(presenter = WekeCollectPresenter.class)
public class WekeFavorSeriesFragemnt extends BaseFragment implements IWekeCollectView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @PresenterVariable
    private WekeCollectPresenter collectPresenter;
    /**
     * Rows shown by the adapter; its size also decides the next page number to request.
     */
    private List<WeKeSpecial> list = new ArrayList<>();
    private WekeFavorSpecialAdapter adapter = null;
    /**
     * Expected page length; a shorter response ends load-more.
     */
    public int pageSize = 20;

    public static WekeFavorSeriesFragemnt newInstance() {
        return new WekeFavorSeriesFragemnt();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530,
                R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter = new WekeFavorSpecialAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(manager);
        initEmptyView(R.mipmap.weke_empty_fav);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    private void initData() {
        // Requests page 1 with 2 as the first argument, the same value that onLoadMoreRequested
        // passes.
        collectPresenter.wekeCouponList(2, 1);
    }

    private void initEvent() {
        // Any non-null row opens the course detail screen with its special id as the "specialId"
        // extra. Unlike the course list, the hosting activity stays open.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            WeKeSpecial weKeSpecial = (WeKeSpecial) adapter.getItem(position);
            if (weKeSpecial != null) {
                Intent intent = new Intent(getActivity(), WekeCourseDetailActivity.class);
                intent.putExtra("specialId", weKeSpecial.getSpecialId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Works out the next page number from the loaded rows: 20 rows give 20 / 20 + 1 = 2.
        collectPresenter.wekeCouponList(2, list.size() / pageSize + 1);
    }

    @Override
    public void onLoadState() {
        // Stops the pull-to-refresh spinner.
        refresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void resultWekeCollectList(boolean isRefresh, List<WeKeSpecial> liveCollectList) {
        // A refresh replaces the rows; otherwise the new page is appended.
        if (isRefresh)
            list.clear();
        list.addAll(liveCollectList);
        adapter.notifyDataSetChanged();
        // A page of exactly 20 rows keeps load-more going, while 19 or fewer mark the end.
        if (liveCollectList.size() >= pageSize)
            adapter.loadMoreComplete();
        else
            adapter.loadMoreEnd();
    }

    @Override
    public void resultWekeCollectSave(int position) {

    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    private void initEmptyView(int imgId) {
        ItemEmptyView emptyView = new ItemEmptyView(getActivity());
        emptyView.initData(imgId);
        // Tapping the empty placeholder reloads page 1.
        emptyView.setOnEmptyClickListener(() -> initData());
        adapter.setEmptyView(emptyView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_recyclerview;
    }

}
