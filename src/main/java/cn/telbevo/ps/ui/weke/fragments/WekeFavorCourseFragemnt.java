/*
 * Shows a paged, pull-to-refresh list of favorited courses and lets the user remove entries or
 * open one for playback. init runs initView first because it creates the adapter that
 * initEmptyView and initEvent attach to. Only then does initData ask WekeCollectPresenter for page
 * 1. Results come back through the IWekeCollectView callbacks, which change the list field and
 * notify the adapter. Pull-to-refresh, the empty-view tap and load-more all use the same presenter
 * call and differ only in the page number.
 */
package cn.telbevo.ps.ui.weke.fragments;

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
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.ui.weke.activity.WekePlayActivity;
import cn.telbevo.ps.ui.weke.adapter.WekeFavorCourseAdapter;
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
public class WekeFavorCourseFragemnt extends BaseFragment implements IWekeCollectView,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ItemEmptyView.OnEmptyClickListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @PresenterVariable
    private WekeCollectPresenter collectPresenter;
    /**
     * Rows shown by the adapter; its size also decides the next page number, so it should hold
     * only rows loaded from the presenter.
     */
    List<WeKeSpecial> list = new ArrayList<>();
    WekeFavorCourseAdapter adapter;
    /**
     * Expected page length; a response shorter than this is treated as the last page.
     */
    public int pageSize = 20;

    public static WekeFavorCourseFragemnt newInstance() {
        return new WekeFavorCourseFragemnt();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
        initEvent();
    }

    /**
     * Builds the placeholder the adapter shows when it has no rows, with this fragment as its
     * click listener so that a tap reloads page 1.
     */
    private void initEmptyView(int imgId) {
        ItemEmptyView emptyView = new ItemEmptyView(mActivity);
        emptyView.initData(imgId);
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530,
                R.color.rl_30d5b0, R.color.rl_5babe7);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(mActivity, LinearLayoutManager.VERTICAL));
        adapter = new WekeFavorCourseAdapter(list);
        initEmptyView(R.mipmap.weke_empty_fav);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Requests page 1; the first argument matches the one onLoadMoreRequested passes, so both
        // calls page through the same list.
        collectPresenter.wekeCouponList(1, 1);
    }

    private void initEvent() {
        // Only the delete icon is handled, and only for a row with a non-empty course id.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            WeKeSpecial weKeSpecial = (WeKeSpecial) adapter.getItem(position);
            if (weKeSpecial != null && !TextUtils.isEmpty(weKeSpecial.getCourseId())) {
                switch (view.getId()) {
                    case R.id.weke_favor_del_icon:
                        doWekeCollectRequest(weKeSpecial.getCourseId(), position);
                        break;
                }
            }
        });
        // A row without a special id is ignored; otherwise the player opens with that id as the
        // "specialId" extra, and the hosting activity is finished.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            WeKeSpecial weKeSpecial = (WeKeSpecial) adapter.getItem(position);
            if (weKeSpecial == null || TextUtils.isEmpty(weKeSpecial.getSpecialId())) {
                return;
            }
            Intent intent = new Intent(getActivity(), WekePlayActivity.class);
            intent.putExtra("specialId", weKeSpecial.getSpecialId());
            startActivity(intent);
            getActivity().finish();
        });
    }

    private void doWekeCollectRequest(String courseId, int position) {
        // The row position goes with the request, and resultWekeCollectSave removes the row at
        // whichever position it is handed.
        collectPresenter.wekeConsultCreate(courseId, 0, position);
    }

    @Override
    public void onLoadState() {
        refresh.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Works out the next page number from the rows already loaded: with 40 rows, 40 / 20 + 1 =
        // 3.
        collectPresenter.wekeCouponList(1, list.size() / pageSize + 1);
    }

    @Override
    public void resultWekeCollectList(boolean isRefresh, List<WeKeSpecial> liveCollectList) {
        // A refresh replaces the rows; otherwise the new page is appended.
        if (isRefresh)
            list.clear();
        list.addAll(liveCollectList);
        adapter.notifyDataSetChanged();
        // A full page of 20 rows keeps load-more enabled, while a short or empty page of, say, 7
        // rows ends it.
        if (liveCollectList.size() >= pageSize)
            adapter.loadMoreComplete();
        else
            adapter.loadMoreEnd();
    }

    @Override
    public void resultWekeCollectSave(int position) {
        // Ignores positions outside the current rows, for example 3 when only 3 rows remain.
        if (position >= 0 && list.size() > position) {
            list.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_recyclerview;
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onEmptyClickListener() {
        initData();
    }

}
