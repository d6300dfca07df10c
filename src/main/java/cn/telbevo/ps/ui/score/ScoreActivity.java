/*
 * Shows a paged, pull-to-refresh list of score records and opens the detail screen for a tapped
 * one. The presenter is asked for page 1 on start, on swipe refresh and when the empty view is
 * tapped, and for later pages when the adapter asks for more. Each reply arrives in
 * resultScoreList, which fills the shared scores list backing the adapter. Both the request side
 * and the reply side take the page size as 20.
 */
package cn.telbevo.ps.ui.score;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.score.adapter.ScoreAdapter;
import cn.telbevo.ps.ui.score.bean.Score;
import cn.telbevo.ps.ui.score.mvp.IScoreMainView;
import cn.telbevo.ps.ui.score.mvp.ScoreMainPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.adapter.CustomLoadMoreView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = ScoreMainPresenter.class)
public class ScoreActivity extends BaseActivity implements IScoreMainView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        ItemEmptyView.OnEmptyClickListener {
    @PresenterVariable
    private ScoreMainPresenter mPresenter;
    private ScoreAdapter adapter;
    /**
     * Backs the adapter directly: resultScoreList edits this list and then notifies the adapter,
     * and its size decides the next page number.
     */
    private List<Score> scores = new ArrayList<>();

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initData must run before initEvent because it creates the adapter that initEvent
        // attaches listeners to.
        initData();
        initEvent();
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        titleView.setLeftClick(v -> onBackPressed());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Score score = (Score) adapter.getItem(position);
            if (score != null) {
                Intent intent = new Intent(activity, ScoreDetailActivity.class);
                // These extra keys are the ones ScoreDetailActivity reads to load the detail.
                intent.putExtra("scoreId", score.getTemplateId());
                intent.putExtra("stuId", score.getStuId());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    private void initData() {
        // Stores 0 under the score push mark key when the list screen opens.
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_SCORE_MSG_MARK, 0);
        initRecyclerView();
        onRefresh();
    }

    private void initRecyclerView() {
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ScoreAdapter(scores);
        initEmptyView(R.mipmap.icon_normal_null_data);
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        initEmptyView(R.mipmap.score_main_data_null);
        recyclerView.setAdapter(adapter);
    }

    private void initEmptyView(int drawableId) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(drawableId);
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_score;
    }

    @Override
    public void showLoading() {
        // The full loading view appears only while the list is empty, so rows already shown stay
        // visible during refreshes and page loads.
        if (scores.size() == 0) {
            super.showLoading();
        }
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Stops the swipe-refresh spinner whenever the base class reports the load state.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void resultScoreList(boolean isRefresh, List<Score> data) {
        if (isRefresh) {
            scores.clear();
        }
        scores.addAll(data);
        adapter.notifyDataSetChanged();
        // A full page of 20 means more rows may follow. Fewer rows, including an empty reply, end
        // load-more so no further page is requested.
        if (data.size() >= 20) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page comes from the rows held: with 40 rows this asks for page 1 + 40/20 = 3.
        mPresenter.scoreList(1 + scores.size() / 20);
    }

    @Override
    public void onErrorView(int code, String msg) {
        // Replaces the empty view with the network-error picture; tapping it still refreshes
        // through onEmptyClickListener.
        initEmptyView(R.mipmap.network_error_image);
    }

    @Override
    public void onEmptyClickListener() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPresenter.scoreList(1);
    }
}
