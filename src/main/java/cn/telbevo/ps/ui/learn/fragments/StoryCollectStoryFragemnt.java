/*
 * Shows the user's collected stories in a swipe-to-refresh list with paging and a delete button on
 * each row. init builds the views, asks the presenter for the list, then wires the item clicks.
 * The presenter answers through resultStoryCollectList and resultStoryCollect, and onLoadState
 * stops the spinners. Two lists are kept: list holds the raw stories, and the seqId of its last
 * story is the paging cursor. entityList holds the wrapped rows the adapter displays. A delete
 * records the tapped position in collectPosition, and a successful reply removes that row.
 */
package cn.telbevo.ps.ui.learn.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.adapter.AllStoryAdapter;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.AllStoryEntity;
import cn.telbevo.ps.ui.learn.interfaces.StoryCollectView;
import cn.telbevo.ps.ui.learn.mvp.LearnStoryCollectPresenter;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = LearnStoryCollectPresenter.class)
public class StoryCollectStoryFragemnt extends BaseFragment implements StoryCollectView,
        ItemEmptyView.OnEmptyClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.story_collet_refresh)
    SwipeRefreshLayout refresh;

    AllStoryAdapter adapter;
    /**
     * Raw stories in load order; read only for the load-more cursor and for the nothing-loaded-yet
     * check in showLoading.
     */
    List<AllStory> list = new ArrayList<>();
    /**
     * Rows given to the adapter's constructor; the result callbacks edit this list and then call
     * notifyDataSetChanged.
     */
    List<MultiItemEntity> entityList = new ArrayList<>();

    String dataId = null;
    /**
     * Row index of the latest delete request, which resultStoryCollect reads to know which row to
     * drop.
     */
    private int collectPosition = 0;
    @PresenterVariable
    LearnStoryCollectPresenter presenter;


    public static StoryCollectStoryFragemnt newInstance() {
        return new StoryCollectStoryFragemnt();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run before initEvent, because initEvent sets listeners on adapter and
        // initView creates it.
        initView();
        initData();
        initEvent();
    }

    private void initEmptyView(int netError) {
        ItemEmptyView emptyView = new ItemEmptyView(getActivity());
        emptyView.initData(netError);
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);

        LinearLayoutManager liearLayout = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(getActivity(), 1));
        adapter = new AllStoryAdapter(getActivity(), entityList);
        adapter.setShowDel(true);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(liearLayout);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Requests with an empty cursor, unlike onLoadMoreRequested, which passes the last story's
        // seqId; refresh and the empty-view tap both come here.
        presenter.learnCollectListRequest(1, "");
    }

    private void initEvent() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                collectPosition = position;
                AllStoryEntity itemEntity = (AllStoryEntity) adapter.getItem(position);
                AllStory story = itemEntity.getStory();
                switch (view.getId()) {
                    // Only the delete button is handled; its position is saved before the request
                    // so the success reply removes the same row.
                    case R.id.del_btn:
                        if (story != null) {
                            collectPosition = position;
                            dataId = story.getDataId();
                            presenter.learnCollectRequest(2, 1, dataId);
                        }
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoryEntity itemEntity = (AllStoryEntity) adapter.getItem(position);
                if (null != itemEntity) {
                    AllStory item = itemEntity.getStory();
                    initPlayQueue(item);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages by the seqId of the last story in list, so each request continues after what is
        // already loaded.
        presenter.learnCollectListRequest(1, list.get(list.size() - 1).getSeqId());
    }

    @Override
    public void showLoading() {
        // Shows the base loading view only when nothing has loaded yet, so a refresh or page load
        // does not cover rows already shown.
        if (list.size() == 0) {
            super.showLoading();
        }
    }

    private void initPlayQueue(AllStory story) {
        List<AllStory> stories = new ArrayList<>();
        // Builds the play queue from the type 1 stories in display order, then hands it and the
        // tapped story to StoryUtil to start playback.
        for (int i = 0; i < entityList.size(); i++) {
            AllStoryEntity entity = (AllStoryEntity) entityList.get(i);
            AllStory story1 = entity.getStory();
            if (story1.getType() == 1) {
                stories.add(story1);
            }
        }
        StoryUtil.playStroy(getActivity(), stories, story);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * recyclerView点击重新加载
     */
    @Override
    public void onEmptyClickListener() {
        initData();
    }

    @Override
    public void onLoadState() {
        // Stops both the pull-to-refresh spinner and the load-more footer.
        refresh.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void resultStoryCollectList(boolean isChecked, List<AllStory> list) {
        // isChecked true replaces both lists, as a refresh does; false appends the new page to
        // what is there.
        if (isChecked) {
            this.list.clear();
            entityList.clear();
        }
        this.list.addAll(list);
        for (AllStory story : list) {
            // Each story is wrapped as an entity of item type 107 for the multi-type adapter.
            AllStoryEntity entity = new AllStoryEntity(107, story);
            entityList.add(entity);
        }

        // A full page suggests more may follow: a reply of 20 stories enables load more, and a
        // reply of 7 disables it.
        if (list.size() >= 20) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }

        serEmptyView();
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }


    @Override
    public void resultStoryCollect(Data data) {
        // Only a result code of 1 removes the row at collectPosition; any other code leaves the
        // rows as they are.
        if (data.getResultCode() == 1) {
            entityList.remove(collectPosition);
            serEmptyView();
            adapter.notifyDataSetChanged();
        }
    }

    private void serEmptyView() {
        // Installs the no-data empty view when no rows remain, whether after a load or after a
        // delete.
        if (entityList.size() == 0) {
            initEmptyView(R.mipmap.icon_normal_null_data);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_download_home;
    }
}
