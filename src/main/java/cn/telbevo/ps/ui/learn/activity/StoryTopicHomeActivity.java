/*
 * Shows a pull-to-refresh, paged list of story topics and opens a detail screen for a tapped
 * topic. onCreateActivity builds the adapter over resultList, triggers the first refresh and then
 * wires the listeners. The presenter fetches pages and calls back resultStoryTopicList, which
 * either replaces or extends resultList in place. Swipe refresh and load-more both go through
 * learnTopicListRequest and differ only in the cursor and the refresh flag. Because the adapter
 * shares resultList, item positions index that list directly.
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
import cn.telbevo.ps.ui.learn.adapter.StoryTopicHomeAdapter;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.ui.learn.entity.StoryTopicDetailData;
import cn.telbevo.ps.ui.learn.interfaces.StoryTopicView;
import cn.telbevo.ps.ui.learn.mvp.StoryTopicPresenter;
import cn.telbevo.ps.view.TitleBarView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = StoryTopicPresenter.class)
public class StoryTopicHomeActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener, StoryTopicView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.story_library_title_view)
    TitleBarView titleView;
    @BindView(R.id.story_library_recycle)
    RecyclerView storyLibraryRecycle;
    @BindView(R.id.story_library_srl)
    SwipeRefreshLayout storyLibrarySrl;

    @PresenterVariable
    StoryTopicPresenter presenter;

    public List<StoryTopic> resultList = new ArrayList<>();
    StoryTopicHomeAdapter adapter;
    String refId = null;
    int pageSize = 10;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initDatas must run before setListener, because setListener registers listeners on the
        // adapter that initDatas creates.
        initDatas();
        setDatas();
        setListener();
    }

    public void setListener() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        storyLibrarySrl.setOnRefreshListener(this);
        storyLibrarySrl.setColorSchemeResources(R.color.rl_fbb602,R.color.rl_9cd530,R.color.rl_30d5b0,R.color.rl_5babe7);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, StoryTopicDetailActivity.class);
                // The adapter is built over resultList itself, so position indexes the same list
                // the user sees.
                intent.putExtra("bean", resultList.get(position));
                startActivity(intent);
            }
        });
    }

    public void initDatas() {
        titleView.setTitleText("专题");
        resultList.clear();
        adapter = new StoryTopicHomeAdapter(resultList);
        storyLibraryRecycle.setLayoutManager(new LinearLayoutManager(activity));
        storyLibraryRecycle.setAdapter(adapter);
    }

    public void setDatas() {
        onRefresh();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_story_topic;
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the last loaded topic's seqId as the paging cursor. Load-more is only enabled after
        // a page of 20 or more items has been appended, so the list is not empty when this runs.
        String seqId = resultList.get(resultList.size() - 1).getSeqId();
        presenter.learnTopicListRequest(seqId, false);
    }

    @Override
    public void onRefresh() {
        presenter.learnTopicListRequest("", true);
    }

    @Override
    public void resultStoryTopicList(List<StoryTopic> result, boolean isRefresh) {
        // A refresh result replaces the list and a load-more result is appended. Clearing in place
        // keeps the adapter bound to the same list object.
        if (isRefresh) {
            resultList.clear();
        }
        if (result != null && result.size() > 0) {
            resultList.addAll(result);
            // A page of at least 20 items means more may follow. A page of 20 items enables
            // load-more, while 12 items, an empty result or a null result disables it.
            if (result.size() >= 20) {
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setEnableLoadMore(false);
            }
        } else {
            adapter.setEnableLoadMore(false);
        }
        // Ends both the load-more spinner and the swipe indicator, whichever request produced this
        // result.
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
        storyLibrarySrl.setRefreshing(false);
    }

    @Override
    public void resultStoryTopicInfo(StoryTopicDetailData result) {

    }
}
