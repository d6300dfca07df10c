/*
 * Shows a paged, pull-to-refresh list of story series and opens a series' detail screen when a row
 * is tapped. onRefresh and onLoadMoreRequested both ask StorySeriesPresenter for a page, passing
 * refId as the cursor and a flag that says whether the list restarts. The presenter answers
 * through resultStorySeriesList, which rebuilds or extends entities, moves refId forward and turns
 * load-more on or off. The adapter wraps that same entities list, so new rows appear by changing
 * the list and calling notifyDataSetChanged. The title bar closes the screen on the left and opens
 * the search screen on the right.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.learn.adapter.AllStoryAdapter;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.AllStoryEntity;
import cn.telbevo.ps.ui.learn.entity.LearnComment;
import cn.telbevo.ps.ui.learn.entity.SeriesStoryData;
import cn.telbevo.ps.ui.learn.interfaces.StorySeriesView;
import cn.telbevo.ps.ui.learn.mvp.StorySeriesPresenter;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.xlog.XlogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *系列故事栏目界面
 */

@CreatePresenter(presenter = StorySeriesPresenter.class)
public class LearnSeriesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,StorySeriesView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.learn_series_title_view)
    TitleBarView titleView;
    @BindView(R.id.learn_series_recycle)
    RecyclerView recycle;
    @BindView(R.id.learn_series_refresh)
    SwipeRefreshLayout refresh;

    /**
     * Created in initView; initEven attaches the item click listener to it, so initView has to run
     * first.
     */
    AllStoryAdapter adapter = null;

    @PresenterVariable
    StorySeriesPresenter presenter;
    /**
     * Paging cursor: an empty string asks for the first page, after which it holds the seqId of
     * the last item of the latest full page.
     */
    String refId = null;
    /**
     * A response counts as full, and keeps load-more on, only at twice this many items, that is 20
     * or more.
     */
    int pageSize = 10;

    /**
     * Backing list shared with the adapter: it is cleared on refresh and appended to on load-more.
     */
    List<MultiItemEntity> entities = new ArrayList<>();
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

        initView();
        initEven();

        // Paired with closePage in onDestroy so the page log spans the whole time the screen is
        // open.
        XlogUtils.getInstance().openPage(activity,XlogUtils.TAG_STORY,XlogUtils.STORY_PAGE_LIB_LIST);
    }

    private void initView() {
        titleView.setTitleText("系列故事");
        titleView.setRightIcon(R.mipmap.search_ed_icon);

        adapter = new AllStoryAdapter(activity,entities);
        LinearLayoutManager manager = new LinearLayoutManager(activity);

        adapter.setShowDel(false);
        recycle.addItemDecoration(new RecyclerviewItemDivider(activity,1));
        recycle.setLayoutManager(manager);
        adapter.setOnLoadMoreListener(this);
        recycle.setAdapter(adapter);

        // Starts the first page load as soon as the list is wired up, before any pull gesture.
        onRefresh();

    }

    private void initEven() {
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.rl_fbb602,R.color.rl_9cd530,R.color.rl_30d5b0,R.color.rl_5babe7);
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,LearnSearchActivity.class);
                startActivity(intent);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row added by resultStorySeriesList is an AllStoryEntity, so the cast holds
                // for this list; the story's dataId reaches the detail screen under the "id" key.
                AllStoryEntity entity = (AllStoryEntity) adapter.getItem(position);
                if (entity != null){
                    Intent intent = new Intent(activity,StorySeriesInfoActivity.class);
                    intent.putExtra("id",entity.getStory().getDataId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the presenter fetch from the start, and the true flag makes
        // resultStorySeriesList drop the old rows.
        refId = "";
        presenter.learnSeriesListRequest(refId,true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_series;
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the seqId saved from the last full page; the false flag keeps the
        // existing rows.
        presenter.learnSeriesListRequest(refId,false);
    }

    @Override
    public void resultStorySeriesList(List<AllStory> allStoryList,boolean isResh) {

        if(isResh){
            entities.clear();
        }


        if (allStoryList != null && allStoryList.size() > 0){

            for (AllStory all : allStoryList) {
                entities.add(new AllStoryEntity(106,all));
            }
            // Example: 20 items gives 20 >= 10*2, so the cursor moves to the 20th item's seqId and
            // more can load; 15 items ends paging and leaves refId unchanged.
            if (allStoryList.size()>=pageSize*2){
                refId = allStoryList.get(allStoryList.size()-1).getSeqId();
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setEnableLoadMore(false);
            }

        } else {
            adapter.setEnableLoadMore(false);
        }

        adapter.loadMoreComplete();//因它原来的基础上添加了数据，所以，在最后面得加这个方法
        adapter.notifyDataSetChanged();
        // Stops the spinner for refresh and load-more results alike, including empty ones.
        refresh.setRefreshing(false);
    }

    @Override
    public void resultStorySeriesInfo(SeriesStoryData storyData) {

    }

    @Override
    public void resultStorySeriesReply(List<LearnComment> comments, boolean isResh) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XlogUtils.getInstance().closePage(activity,XlogUtils.TAG_STORY,XlogUtils.STORY_PAGE_LIB_LIST);
    }
}
