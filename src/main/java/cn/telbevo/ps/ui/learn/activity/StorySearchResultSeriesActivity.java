/*
 * Lists every series matching a keyword. It is opened from the search result page with the keyword
 * as "title" and the series found so far as "SeriesList". Each series becomes a type-106 row, and
 * tapping a row opens that series' detail page. Reaching the end of the list requests the next
 * page with type 2. A non-empty page is appended and all rows are rebuilt, while an empty page
 * turns load-more off.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.learn.adapter.AllStoryAdapter;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.AllStoryEntity;
import cn.telbevo.ps.ui.learn.entity.StorySearchData;
import cn.telbevo.ps.ui.learn.interfaces.LearnSearchView;
import cn.telbevo.ps.ui.learn.mvp.LearnSearchPresenter;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多系列页面
 */
@CreatePresenter(presenter = LearnSearchPresenter.class)
public class StorySearchResultSeriesActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, LearnSearchView {

    @BindView(R.id.title_view)
    TitleBarView titleView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @PresenterVariable
    LearnSearchPresenter presenter;

    /**
     * storyList holds the raw series in order, and entities holds the rows rebuilt from it by
     * initSeriesStory.
     */
    List<AllStory> storyList = new ArrayList<>();
    List<MultiItemEntity> entities = new ArrayList<>();
    AllStoryAdapter adapter;

    private String title = "";
    /**
     * Starts at 1 because the first page came from the intent, so the first load-more asks for
     * page 2.
     */
    private int page = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_story_search_result_series;
    }

    @Override
    public void onCreateActivity(Bundle bundle) {
        // initDatas creates the adapter that setListener uses, so it must run first.
        initDatas();
        setListener();
    }

    public void setListener() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // Every row here is an AllStoryEntity, so no view-type check is made.
                AllStory story = ((AllStoryEntity) adapter.getItem(position)).getStory();
                intent = new Intent(activity, StorySeriesInfoActivity.class);
                intent.putExtra("id", story.getDataId());
                startActivity(intent);
            }
        });
    }

    public void initDatas() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        ArrayList<AllStory> seriesList = (ArrayList<AllStory>) intent.getSerializableExtra("SeriesList");
        titleView.setTitleText(title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity,
                LinearLayoutManager.VERTICAL));
        adapter = new AllStoryAdapter(getApplicationContext(), entities);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        // Load-more starts enabled whatever the size of the passed list; the first empty page
        // disables it.
        adapter.setEnableLoadMore(true);
        // A missing or empty extra leaves the list empty.
        if (seriesList != null && seriesList.size() > 0) {
            storyList.addAll(seriesList);
        }
        initSeriesStory();
        adapter.notifyDataSetChanged();
    }

    /**
     * 集合转为列表项
     */
    private void initSeriesStory() {
        // Rebuilds every row from storyList rather than appending. For example, 3 passed series
        // plus a page of 10 give 13 rows.
        entities.clear();
        AllStoryEntity ee;
        for (AllStory story : this.storyList) {
            ee = new AllStoryEntity(106,story);
            entities.add(ee);
        }
    }
    @Override
    public void resultSearchWordList(String wordlist) {
    }
    @Override
    public void resultSearchRecommend(List<AllStory> filteredList) {
    }
    @Override
    public void onLoadMoreRequested() {
        // Sends the title as the keyword with request type 2.
        presenter.learnSearchListRequest(title, 2, ++page);
    }

    @Override
    public void resultSearchList(boolean isRefresh, StorySearchData result) {
        // A page with series is appended and keeps load-more on. A null or empty series list turns
        // it off.
        if (result.getSerialList() != null && result.getSerialList().size() > 0) {
            storyList.addAll(result.getSerialList());
            initSeriesStory();
            adapter.setEnableLoadMore(true);
        }else {
            adapter.setEnableLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Ends the adapter's load-more state so another page can be requested.
        adapter.loadMoreComplete();
    }

}
