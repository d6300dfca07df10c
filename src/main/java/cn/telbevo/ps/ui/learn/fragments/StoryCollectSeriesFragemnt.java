/*
 * Lists the user's collected story series with pull-to-refresh, paging and removal per row.
 * Requests go through the collect presenter. resultStoryCollectList appends or replaces rows, and
 * resultStoryCollect removes the row recorded by the last delete tap. Two lists are kept side by
 * side: list holds stories for the paging cursor and entityList holds adapter items, and both are
 * filled together from each page result.
 */
package cn.telbevo.ps.ui.learn.fragments;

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
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.activity.StorySeriesInfoActivity;
import cn.telbevo.ps.ui.learn.adapter.AllStoryAdapter;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.AllStoryEntity;
import cn.telbevo.ps.ui.learn.interfaces.StoryCollectView;
import cn.telbevo.ps.ui.learn.mvp.LearnStoryCollectPresenter;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 收藏语音系列界面
 */
@CreatePresenter(presenter = LearnStoryCollectPresenter.class)
public class StoryCollectSeriesFragemnt extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ItemEmptyView.OnEmptyClickListener, StoryCollectView {
    @PresenterVariable
    LearnStoryCollectPresenter presenter;
    @BindView(R.id.story_collet_refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    AllStoryAdapter adapter;
    /**
     * Adapter items, shared with the adapter by reference.
     */
    List<MultiItemEntity> entityList = new ArrayList<MultiItemEntity>();
    /**
     * Stories in load order; the last one's seqId is the cursor for the next page.
     */
    List<AllStory> list = new ArrayList<>();//故事列表
    String dataId = null;
    /**
     * Adapter position of the row whose removal is pending; resultStoryCollect removes the row at
     * this index.
     */
    private int collectPosition = 0;

    public static StoryCollectSeriesFragemnt newInstance() {
        StoryCollectSeriesFragemnt fragment = new StoryCollectSeriesFragemnt();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_download_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
        initEvent();
    }

    private void initEmptyView(int dra) {
        ItemEmptyView itemEmptyView = new ItemEmptyView(getActivity());
        itemEmptyView.initData(dra);
        // Tapping the empty view calls onEmptyClickListener, which reloads the first page.
        itemEmptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(itemEmptyView);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(getActivity(), 1));
        adapter = new AllStoryAdapter(getActivity(), entityList);
        //是否需要显示删除按钮
        adapter.setShowDel(true);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取收藏系列列表
        presenter.learnCollectListRequest(2, "");
    }

    private void initEvent() {
        //删除收藏条目
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The cast holds because resultStoryCollectList adds only AllStoryEntity items.
                AllStory allStory = ((AllStoryEntity) adapter.getItem(position)).getStory();

                switch (view.getId()) {
                    case R.id.del_btn://删除
                        if (null != allStory) {
                            dataId = allStory.getDataId();
                            // The position is saved now because the row is removed later, in
                            // resultStoryCollect, after the reply.
                            collectPosition = position;
                            presenter.learnCollectRequest(2, 2, dataId);
                        }
                        break;
                    default:
                        break;
                }

            }
        });

        //跳转故事系列详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStory allStory = ((AllStoryEntity) adapter.getItem(position)).getStory();

                Intent intent = new Intent(getActivity(), StorySeriesInfoActivity.class);
                intent.putExtra("id", allStory.getDataId());
                startActivity(intent);
            }
        });
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMoreRequested() {
        // The seqId of the last loaded story is the cursor; after a first page of 20 stories, the
        // 20th story's seqId requests the next page.
        String seqId = list.get(list.size() - 1).getSeqId();
        presenter.learnCollectListRequest(2, seqId);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Refresh and the empty-view tap both request from an empty cursor, and the result
        // replaces the rows when isRefresh is true.
        initData();
    }

    @Override
    public void onEmptyClickListener() {
        initData();
    }

    /**
     * 获取系列收藏列表
     *
     * @param isRefresh
     * @param collectionList
     */
    @Override
    public void resultStoryCollectList(boolean isRefresh, List<AllStory> collectionList) {
        // With isRefresh both lists are emptied first; otherwise the page is appended.
        if (isRefresh) {
            list.clear();
            entityList.clear();
        }

        list.addAll(collectionList);
        for (AllStory allStory : collectionList) {
            AllStoryEntity allStoryEntity = new AllStoryEntity(106, allStory);
            entityList.add(allStoryEntity);
        }
        serEmptyView();
        // A page of 20 or more keeps load-more on, and a shorter page turns it off. For example,
        // 20 items keep paging and 7 stop it.
        if (collectionList.size() >= 20) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    /**
     * 收藏或取消回调
     *
     * @param data
     */
    @Override
    public void resultStoryCollect(Data data) {
        // Only a result code of 1 removes the row at collectPosition; the empty view is then set
        // if no rows remain.
        if (data.getResultCode() == 1) {
            entityList.remove(collectPosition);
            serEmptyView();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadState() {
        // Stops the refresh spinner when a load ends.
        refresh.setRefreshing(false);
    }

    private void serEmptyView() {
        // The empty view is set only when no rows remain.
        if (entityList.size() == 0) {
            initEmptyView(R.mipmap.icon_normal_null_data);
        }
    }
}
