/*
 * Shows the story home screen: a pull-to-refresh list of sections from the home presenter, plus
 * top buttons that open the favorites, search, history and download screens. On start it shows the
 * last home list cached in shared preferences, then asks for a fresh one. Each non-empty result is
 * cached again and turned into typed list entities. Two seconds later it triggers extra requests
 * that refill the type 3 and type 6 sections in place. The flags isExistsLatest and isExistsLink
 * carry whether those sections exist from resultResourceHome to the delayed task, and they are
 * cleared once their section is refilled. Tapped content is routed through learnJumpByType; a
 * single story is first fetched by the sign-info presenter and then played.
 */
package cn.telbevo.ps.ui.learn.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.SysUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.base.ImmersionBaseFragment;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.home.NormalWebActivity;
import cn.telbevo.ps.ui.learn.activity.DownloadHomeActivity;
import cn.telbevo.ps.ui.learn.activity.StoryCollectActivity;
import cn.telbevo.ps.ui.learn.activity.StorySearchActivity;
import cn.telbevo.ps.ui.learn.activity.StorySeriesInfoActivity;
import cn.telbevo.ps.ui.learn.activity.StoryTopicDetailActivity;
import cn.telbevo.ps.ui.learn.activity.TiningStoryActivity;
import cn.telbevo.ps.ui.learn.adapter.LearnceHomeAdapter;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.LearnComment;
import cn.telbevo.ps.ui.learn.entity.LearnData;
import cn.telbevo.ps.ui.learn.entity.LearnHomeData;
import cn.telbevo.ps.ui.learn.entity.LearnHomeDataEntity;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.ui.learn.interfaces.ILearnJump;
import cn.telbevo.ps.ui.learn.interfaces.LearnView;
import cn.telbevo.ps.ui.learn.interfaces.StorySignInfoView;
import cn.telbevo.ps.ui.learn.mvp.LearnHomePresenter;
import cn.telbevo.ps.ui.learn.mvp.StorySignInfoPresenter;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.util.GsonUtil;
import cn.telbevo.ps.util.floatPermission.FloatWindowManager;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;
import cn.telbevo.ps.util.umeng.UmengEvent;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.xlog.XlogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {LearnHomePresenter.class, StorySignInfoPresenter.class})
public class LearnFragment extends ImmersionBaseFragment implements LearnView, StorySignInfoView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ILearnJump {

    @PresenterVariable
    LearnHomePresenter presenter;
    @PresenterVariable
    StorySignInfoPresenter storySignInfoPresenter;
    @BindView(R.id.resource_home_favor)
    ImageButton favor;
    @BindView(R.id.resource_home_search)
    TextView search;
    @BindView(R.id.resource_home_history)
    ImageButton history;
    @BindView(R.id.resource_home_loaddown)
    ImageButton loaddown;
    @BindView(R.id.resource_home_recycle)
    RecyclerView recycle;
    @BindView(R.id.resource_home_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    LearnceHomeAdapter adapter;
    // Backing list shared with the adapter by reference. resultResourceHome clears and refills it,
    // and the latest/like handlers change its items in place, so each change is followed by an
    // adapter notify call.
    List<MultiItemEntity> entities = new ArrayList<>();
    // Bound to the thread that creates the fragment and used only to post the two-second delayed
    // section requests.
    private Handler handler = new Handler();

    public static LearnFragment newInstance() {
        LearnFragment fragment = new LearnFragment();
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimaryDark)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter = new LearnceHomeAdapter(getActivity(), entities, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycle.setAdapter(adapter);
        recycle.setLayoutManager(linearLayoutManager);
        // The cached home JSON is rendered at once so the list is not blank while the network
        // request is pending; resultResourceHome saves it again and sets the section flags.
        String homeDatas = SharePrefUtil.getInstance().getLearnStoryHome();
        if (!TextUtils.isEmpty(homeDatas)) {
            List<LearnHomeData> learnDatas = GsonUtil.getInstance().toListObject(homeDatas, LearnHomeData.class);
            resultResourceHome(learnDatas);
        }
        // Runs after the cache is shown, so the network result replaces the cached entities.
        onRefresh();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the refresh text inside a section reacts: type 3 reloads the latest list
                // and type 6 the like list. The cast holds because resultResourceHome adds only
                // LearnHomeDataEntity items.
                int vId = view.getId();
                if (vId == R.id.resource_home_refresh_text) {
                    LearnHomeData learnData = ((LearnHomeDataEntity) entities.get(position)).getMessage();
                    if (learnData.getType() == 3) {
                        presenter.learnLatestListRequest();
                    } else if (learnData.getType() == 6) {
                        presenter.learnLikeHomeRequest();
                    }
                }
            }
        });
        // The hint text arrives in resultSearchWordList.
        presenter.learnSearchWordListRequest();
    }

    private void requestPermission() {
        // When the manager needs the user's consent, it calls back with a hint text and a confirm
        // callback, and applyPermissionDialog shows these.
        FloatWindowManager.getInstance().applyOrShowFloatWindow(getActivity(), (hitText, conFirmResult) -> applyPermissionDialog(hitText, conFirmResult));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, it schedules the delayed section reload, logs a page
        // open and checks notification permission. closePage is logged only if the page was
        // visible before, so repeated hidden calls log nothing.
        if (isVisibleToUser) {
            isVisible = true;
            posDelayedNet();
            XlogUtils.getInstance().openPage(getActivity(), XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_HOME);
            initNotifition();
        } else {
            if (isVisible) {
                XlogUtils.getInstance().closePage(getActivity(), XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_HOME);
            }
            isVisible = false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Logs a close on every pause, without checking the isVisible flag used in
        // setUserVisibleHint.
        XlogUtils.getInstance().closePage(getActivity(), XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_HOME);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resource;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Ends both the swipe spinner and the adapter's load-more state.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    /**
     * 检查消息通知权限, 未开启时提示
     */
    private void initNotifition() {
        boolean isOpen = SysUtils.checkMsgNoticeSwitch(getActivity());
        if (!isOpen) {
            // Because this runs on every visible switch, the dialog reappears each time while
            // notifications stay off.
            showNotifitionNoticeDialog();
        }
    }

    private void initSearchInput(String searchCommon) {
        search.setText(searchCommon);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Clears the saved learn refresh mark and broadcasts a refresh before requesting the home
        // sections; their result arrives in resultResourceHome.
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_LEARN_MARK_REFRESH, Boolean.valueOf(false));
        BroadcastUtils.sendBroadcastValue(getActivity(), ReceiverCommon.PUSH_HOME_MARK_REFRESH, "push_home_mark_refresh", "refresh");
        presenter.learnHomeRequest();
    }


    private void doStoryInfoRequest(String dataId) {
        storySignInfoPresenter.learnSingleDetailRequest(dataId);
    }

    // Does nothing; the home sections come whole from learnHomeRequest.
    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void resultSearchWordList(String searchCommon) {
        // The hint is saved under "learn_search_common" before it is shown in the search box.
        SharePrefUtil.getInstance().put("learn_search_common", searchCommon);
        initSearchInput(searchCommon);
    }

    // Set when a type 3 section is present and cleared by resultLearnLatestHome; the delayed task
    // requests the latest list only while it is true.
    private boolean isExistsLatest = false;

    // Same role as isExistsLatest, for the type 6 section and resultLearnLikeHome.
    private boolean isExistsLink = false;

    @Override
    public void resultResourceHome(List<LearnHomeData> list) {
        // A null or empty list leaves the entities, the cache and the flags as they were; only the
        // spinner stops.
        if (list != null && list.size() > 0) {
            String learnDatas = GsonUtil.getInstance().toJson(list);
            SharePrefUtil.getInstance().saveLearnStoryHome(learnDatas);
            isExistsLatest = false;
            isExistsLink = false;
            entities.clear();
            for (LearnHomeData learnHomeData : list) {
                // Sections with null data are dropped and do not set either flag.
                if (learnHomeData.getData() != null) {
                    // The section type picks the adapter item type: 0 gives 102, 1 gives 101, 3
                    // and 6 give 103, and anything else gives 105. For example, types [1, 3, 4]
                    // become items [101, 103, 105] with isExistsLatest true.
                    if (learnHomeData.getType() == 0) {
                        entities.add(new LearnHomeDataEntity(102, learnHomeData));
                    } else if (learnHomeData.getType() == 1) {
                        entities.add(new LearnHomeDataEntity(101, learnHomeData));
                    } else if (learnHomeData.getType() == 3 || learnHomeData.getType() == 6) {
                        if (learnHomeData.getType() == 3) {
                            isExistsLatest = true;
                        }
                        if (learnHomeData.getType() == 6) {
                            isExistsLink = true;
                        }
                        entities.add(new LearnHomeDataEntity(103, learnHomeData));
                    } else {
                        entities.add(new LearnHomeDataEntity(105, learnHomeData));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        refreshLayout.setRefreshing(false);
        //查看最新故事是否刷新
        if (entities.size() > 0) {
            // Waits two seconds, then checks the flags and visibility again, so a section already
            // refilled or a hidden page sends no request.
            handler.postDelayed(() -> {
                if (isExistsLatest && getUserVisibleHint()) {
                    presenter.learnLatestListRequest();
                }
                if (isExistsLink && getUserVisibleHint()) {
                    presenter.learnLikeHomeRequest();
                }
            }, 2000);
        }

    }

    @Override
    public void resultLearnLatestHome(List<LearnData> learnDatas) {
        // The flag is cleared first so later delayed tasks skip this request until the next home
        // result. Only the first type 3 section gets the new data, and only its row is redrawn.
        isExistsLatest = false;
        int index = -1;
        for (MultiItemEntity entity : entities) {
            // index tracks the entity's position, so the section at entities[2] triggers
            // notifyItemChanged(2).
            index++;
            LearnHomeDataEntity homeDataEntity = (LearnHomeDataEntity) entity;
            LearnHomeData learnHomeData = homeDataEntity.getMessage();
            if (learnHomeData.getType() == 3) {
                learnHomeData.getData().clear();
                learnHomeData.getData().addAll(learnDatas);
                adapter.notifyItemChanged(index);
                break;
            }
        }
    }

    @Override
    public void resultLearnLikeHome(List<LearnData> learnDatas) {
        // Mirrors resultLearnLatestHome for the first type 6 section and the isExistsLink flag.
        isExistsLink = false;
        int index = -1;
        for (MultiItemEntity entity : entities) {
            index++;
            LearnHomeDataEntity homeDataEntity = (LearnHomeDataEntity) entity;
            LearnHomeData learnHomeData = homeDataEntity.getMessage();
            if (learnHomeData.getType() == 6) {
                learnHomeData.getData().clear();
                learnHomeData.getData().addAll(learnDatas);
                adapter.notifyItemChanged(index);
                break;
            }
        }
    }

    // The comment and reply callbacks of StorySignInfoView are left empty; this screen uses only
    // resultStorySignInfo.
    @Override
    public void resultSignReplyStory(String commentId) {

    }

    @Override
    public void resultSignStoryReplyDelete(Data data) {

    }

    @Override
    public void resultStorySignComment(List<LearnComment> commentList, boolean isRefresh) {

    }

    @Override
    public void resultStorySignInfo(AllStory story) {
        // The single story fetched by doStoryInfoRequest is wrapped in a one-element list and
        // played as the current item.
        List<AllStory> list = new ArrayList<>();
        list.add(story);
        StoryUtil.playStroy(getActivity(), list, list.get(0));
    }

    @Override
    public void resultStoryReplyComplain(Data data) {
    }

    @Override
    public void learnJumpByType(int contentType, String dataTitle, String logo, String toContentId) {
        // contentType 0 opens toContentId as a web URL, 1 fetches and plays the story, 2 opens the
        // series and 3 opens the topic. Other values do nothing, and dataTitle and logo are not
        // read.
        switch (contentType) {
            case 0://跳转H5页面
                Intent intent = new Intent(getActivity(), NormalWebActivity.class);
                intent.putExtra("url", toContentId);
                startActivity(intent);
                break;
            case 1://跳转至单个故事故事详情
                doStoryInfoRequest(toContentId);
                break;
            case 2://跳转至故事系列详情
                intent = new Intent(getActivity(), StorySeriesInfoActivity.class);
                intent.putExtra("id", toContentId);
                startActivity(intent);
                break;
            case 3://跳转至故事专题详情
                // The topic screen receives a StoryTopic with only its id set.
                StoryTopic storyTopic = new StoryTopic();
                storyTopic.setId(toContentId);
                intent = new Intent(getActivity(), StoryTopicDetailActivity.class);
                intent.putExtra("bean", storyTopic);
                startActivity(intent);
                break;
        }
    }

    @OnClick({R.id.resource_home_favor, R.id.resource_home_search, R.id.resource_home_history, R.id.resource_home_loaddown})
    public void onViewClicked(View view) {
        // Each top button logs an analytics event before opening its screen.
        switch (view.getId()) {
            case R.id.resource_home_favor:
                UmengEvent.onEvent(mActivity, "materialCollection");
                startActivity(new Intent(getActivity(), StoryCollectActivity.class));
                break;
            case R.id.resource_home_search:
                UmengEvent.onEvent(mActivity, "materialSerch");
                startActivity(new Intent(getActivity(), StorySearchActivity.class));
                break;
            case R.id.resource_home_history:
                UmengEvent.onEvent(mActivity, "materialLately");
                startActivity(new Intent(getActivity(), TiningStoryActivity.class));
                break;
            case R.id.resource_home_loaddown:
                UmengEvent.onEvent(mActivity, "materialDownload");
                startActivity(new Intent(getActivity(), DownloadHomeActivity.class));
                break;
        }
    }

    /**
     * 申请权限弹窗
     *
     * @param title
     * @param conFirmResult
     */
    private void applyPermissionDialog(String title, FloatWindowManager.OnConfirmResult conFirmResult) {
        NormalDialog normalDialog = new NormalDialog();
        normalDialog.setContentText(title);
        normalDialog.setLeftGone(false);
        normalDialog.setRightText("去设置");
        // Clicking the dialog reports confirm=true to the float-window manager and then closes the
        // dialog.
        normalDialog.setOnClickListener(v -> {
            conFirmResult.confirmResult(true);
            normalDialog.dismiss();
        });
        normalDialog.show(getFragmentManager(), "show_float_activity");
    }

    /**
     * 通知提醒弹窗
     */
    private void showNotifitionNoticeDialog() {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("请打开消息通知权限, 可以看到顶部播放器!");
        dialog.setRightText("去设置");
        dialog.setLeftGone(false);
        dialog.setOnClickListener(v -> {
            try {
                // A NameNotFoundException is only printed; the finally block closes the dialog
                // either way.
                SysUtils.gotoAppSetting(getActivity());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } finally {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "notifitiaon_dialog");
    }

    /**
     * 延迟请求最新故事和猜你喜欢列表
     */
    private void posDelayedNet() {
        // Same delayed check as the end of resultResourceHome. Nothing is scheduled while the list
        // is empty, and since refilled sections clear their flags, a later visibility change
        // re-requests only sections not yet refilled.
        if (entities.size() > 0) {
            handler.postDelayed(() -> {
                if (isExistsLatest && getUserVisibleHint()) {
                    presenter.learnLatestListRequest();
                }
                if (isExistsLink && getUserVisibleHint()) {
                    presenter.learnLikeHomeRequest();
                }
            }, 2000);
        }
    }
}
