/*
 * Lists the replies for one classifyId in a swipe-to-refresh list with paging. init registers a
 * broadcast receiver, reads classifyId from the arguments, builds the adapter and requests the
 * first batch, then wires the refresh and load-more listeners. Each request gives the presenter a
 * reply-id cursor and a clear flag. The answer comes back through resultStorySeriesReply. A
 * topic-refresh broadcast reloads from scratch, and the receiver is unregistered in onDestroyView.
 */
package cn.telbevo.ps.ui.learn.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.learn.adapter.StoryReplyAdapter;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.LearnComment;
import cn.telbevo.ps.ui.learn.entity.SeriesStoryData;
import cn.telbevo.ps.ui.learn.interfaces.StorySeriesView;
import cn.telbevo.ps.ui.learn.mvp.StorySeriesPresenter;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = StorySeriesPresenter.class)
public class StoryCommentFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, StorySeriesView, ItemEmptyView.OnEmptyClickListener {
    @BindView(R.id.series_info_comment_recycle)
    RecyclerView rv;
    @BindView(R.id.series_info_comment_refresh)
    SwipeRefreshLayout srf;
    Unbinder unbinder;
    private String classifyId;
    private List<LearnComment> replyList = new ArrayList<LearnComment>();
    private StoryReplyAdapter replyAdapter;
    @PresenterVariable
    StorySeriesPresenter presenter;

    /**
     * Four actions are registered, but the three playback and update actions are ignored here;
     * only the topic-refresh action reloads the list.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ReceiverCommon.MUSIC_CURRENT)
                    || action.equals(ReceiverCommon.MUSIC_DURATION)
                    || action.equals(ReceiverCommon.UPDATE_ACTION)) {
            } else if (action.equals(ReceiverCommon.UPDATE_STORY_TOPIC_REFRESH)) {
                onRefresh();
            }
        }
    };


    public static StoryCommentFragment newInstance(String classifyId) {
        StoryCommentFragment fragment = new StoryCommentFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so that init can read it back with getArguments.
        args.putString("classifyId", classifyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        registerReciver();
        // classifyId must be set before initDatas, whose onRefresh sends it to the presenter.
        classifyId = getArguments().getString("classifyId");
        initDatas();
        // setListener must follow initDatas, which creates the replyAdapter it attaches listeners
        // to.
        setListener();
    }

    private void initDatas() {
        replyAdapter = new StoryReplyAdapter(replyList);
        LinearLayoutManager liearLayout = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(liearLayout);
        rv.addItemDecoration(new RecyclerviewItemDivider(getActivity(), 1));
        rv.setAdapter(replyAdapter);
        onRefresh();
    }

    private void setListener() {
        srf.setOnRefreshListener(this);
        srf.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        replyAdapter.setOnLoadMoreListener(this);
    }

    private void initEmptyView(int netError) {
        ItemEmptyView emptyView = new ItemEmptyView(getActivity());
        emptyView.initData(netError);
        emptyView.setOnEmptyClickListener(this);
        replyAdapter.setEmptyView(emptyView);
    }


    private void registerReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverCommon.UPDATE_ACTION);
        filter.addAction(ReceiverCommon.MUSIC_CURRENT);
        filter.addAction(ReceiverCommon.MUSIC_DURATION);
        filter.addAction(ReceiverCommon.UPDATE_STORY_TOPIC_REFRESH);
        BroadcastUtils.registerReceiver(getActivity(), receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init, so the receiver stops calling onRefresh once the
        // view is gone.
        BroadcastUtils.unregisterReceiver(getActivity(), receiver);
    }

    @Override
    public void onRefresh() {
        // An empty cursor with true marks a reload whose result replaces the current replies.
        presenter.learnSeriesReplyRequest(classifyId, "", true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The last reply's replyId is the cursor, and false makes the result append after the
        // existing replies.
        String replyId = replyList.get(replyList.size() - 1).replyId;
        presenter.learnSeriesReplyRequest(classifyId, replyId, false);
    }

    @Override
    public void onEmptyClickListener() {
        onRefresh();
    }

    /**
     * This fragment does not show series story lists or series info, so these presenter callbacks
     * do nothing.
     */
    @Override
    public void resultStorySeriesList(List<AllStory> list, boolean isClear) {

    }

    @Override
    public void resultStorySeriesInfo(SeriesStoryData data) {
    }

    @Override
    public void resultStorySeriesReply(List<LearnComment> list, boolean isChecked) {
        // For example, a refresh returning 20 replies replaces the list and keeps load more on. A
        // page of 5 appends and turns it off. An empty or null refresh shows the no-data view,
        // while an empty page only turns load more off.
        if (isChecked) {
            replyList.clear();
        }
        if (list != null && list.size() > 0) {
            replyList.addAll(list);
            //设置自动加载
            if (list.size() < 20) {
                replyAdapter.setEnableLoadMore(false);
            } else {
                replyAdapter.setEnableLoadMore(true);
            }
        } else {
            if (isChecked) {
                initEmptyView(R.mipmap.icon_normal_null_data);
            }
            replyAdapter.setEnableLoadMore(false);
        }
        // Runs in every case, ending the load-more footer and the pull spinner.
        replyAdapter.loadMoreComplete();
        replyAdapter.notifyDataSetChanged();
        srf.setRefreshing(false);

    }

    @Override
    public void onLoadState() {
        // Keeps the base handling and also stops the pull spinner.
        super.onLoadState();
        srf.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_story_series_storys;
    }


}
