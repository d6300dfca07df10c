package cn.telbevo.ps.ui.home.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.base.ImmersionBaseFragment;
import cn.telbevo.ps.push.PushNoticeBean;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.attend.activity.AttendLeaveHomeActivity;
import cn.telbevo.ps.ui.attend.activity.AttendanceActivity;
import cn.telbevo.ps.ui.child.BusinessMainActivity;
import cn.telbevo.ps.ui.child.ChildDetailActivity;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.classzone.activity.ClassAlbumActivity;
import cn.telbevo.ps.ui.contacts.mvp.ContactsChildPresenter;
import cn.telbevo.ps.ui.contacts.mvp.IContactsChildView;
import cn.telbevo.ps.ui.home.NormalWebActivity;
import cn.telbevo.ps.ui.home.adapter.HomeAdapter;
import cn.telbevo.ps.ui.home.bean.HomeData;
import cn.telbevo.ps.ui.home.bean.HomeFreeEntity;
import cn.telbevo.ps.ui.home.bean.HomeSeriesEntity;
import cn.telbevo.ps.ui.home.mvp.HomePresenter;
import cn.telbevo.ps.ui.home.mvp.IHomeView;
import cn.telbevo.ps.ui.learn.activity.StorySeriesInfoActivity;
import cn.telbevo.ps.ui.learn.activity.StoryTopicDetailActivity;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.LearnComment;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.ui.learn.interfaces.ILearnJump;
import cn.telbevo.ps.ui.learn.interfaces.StorySignInfoView;
import cn.telbevo.ps.ui.learn.mvp.StorySignInfoPresenter;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.ui.notify.HomeworkActivity;
import cn.telbevo.ps.ui.notify.NoticeActivity;
import cn.telbevo.ps.ui.punchin.PunchinTaskActivity;
import cn.telbevo.ps.ui.score.ScoreActivity;
import cn.telbevo.ps.util.UrlUtils;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;
import cn.telbevo.ps.util.umeng.UmengEvent;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.adapter.CustomLoadMoreView;
import cn.telbevo.ps.view.dialog.ChildChooseDialog;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@CreatePresenter(presenter = {ContactsChildPresenter.class, HomePresenter.class, StorySignInfoPresenter.class})
public class HomeFragment extends ImmersionBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        IContactsChildView, IHomeView, ILearnJump, StorySignInfoView {

    // This is the contacts presenter that loads the bound child list, despite the field name. Its
    // result arrives in resultChildList.
    @PresenterVariable
    private ContactsChildPresenter homePresenter;
    // This one loads the home index for a stuId, and its result arrives in resultHomeIndex.
    @PresenterVariable
    private HomePresenter indexPresenter;
    @PresenterVariable
    StorySignInfoPresenter storySignInfoPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.tab_fragment_home;
    }

    @BindView(R.id.home_rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.header_iv)
    CircleImageView headerIv;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_pv)
    TextView headerPv;
    @BindView(R.id.header_layout)
    RelativeLayout headerLayout;
    @BindView(R.id.header_child)
    TextView headerChild;
    @BindView(R.id.bug_open_state)
    TextView bugOpenState;
    @BindView(R.id.head_rootview)
    RelativeLayout headRootview;
    private ViewHolder headerHolder;

    private HomeAdapter adapter;
    private List<MultiItemEntity> list = new ArrayList<>();
    private List<Child> childList = new ArrayList<>();
    private Child child;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    // The receiver is registered and the views are built before the child list is requested.
    // resultChildList and the receiver both use adapter and headerHolder.
    @Override
    protected void init(Bundle savedInstance) {
        regReceiver();
        initView();
        headRootview.setBackgroundColor(UiUtils.getColor(R.color.white));
        headerChild.setVisibility(View.VISIBLE);
        // The first load passes false; pull-to-refresh passes true.
        homePresenter.unitChildList(false);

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

    @OnClick({R.id.header_child, R.id.head_rootview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_child:
                // The chooser dereferences child, which is set whenever childList is non-empty, so
                // it opens only with at least one child.
                if (childList.size() > 0) {
                    UmengEvent.onEvent(mActivity, "homeChange");
                    showChooseChildDialog();
                }
                break;
            case R.id.head_rootview:
                UmengEvent.onEvent(mActivity, "homeChild");
                gotoChildDetail(child);
                break;
            default:
                break;
        }
    }

    private void initView() {
        inieHeadView();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530,
                R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter = new HomeAdapter(list, this);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.resource_home_refresh_text:
                        // Retrying the home index needs a selected child; without one, the tap
                        // does nothing.
                        if (child != null) {
                            indexPresenter.homeIndexRequest(child.getStuId());
                        }
                        break;
                }
            }
        });
    }

    /**
     * 通知
     */
    private void gotoNoticeList() {
        startActivity(NoticeActivity.class);
    }

    /**
     * 作业
     */
    private void gotoHomeworkList() {
        startActivity(HomeworkActivity.class);
    }

    /**
     * 开通业务
     */
    private void gotoOpenBusiness() {
        Intent intent = new Intent(getActivity(), BusinessMainActivity.class);
        // child must be non-null here, because there is no guard.
        intent.putExtra("stuId", child.getStuId());
        startActivity(intent);
    }

    /**
     * 加入班级
     */
    private void gotoHelp() {
        Intent intent = new Intent(getActivity(), NormalWebActivity.class);
        intent.putExtra("title", "如何加入班级");
        intent.putExtra("url", UrlUtils.toLoginUrl("https://portal.example/help/detail.do?helpId=3"));
        startActivity(intent);
    }

    /**
     * 孩子详情
     */
    private void gotoChildDetail(Child child) {
        if (child != null) {
            Intent intent = new Intent(getActivity(), ChildDetailActivity.class);
            intent.putExtra("stuId", child.getStuId());
            startActivity(intent);
        }
    }

    private void startActivity(Class clazz) {
        startActivity(new Intent(mActivity, clazz));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        // The full loading indicator appears only before any child is loaded. Later reloads rely
        // on the swipe spinner.
        if (childList.size() == 0) {
            super.showLoading();
        }
    }

    @Override
    public void onLoadState() {
        refreshLayout.setRefreshing(false);
    }

    // Selects the child whose qId matches the stored class-zone qId, and falls back to the first
    // child. For example, if the stored qId matches the third child, index becomes 2; if nothing
    // matches or nothing is stored, index stays 0. A null or empty list clears the header instead.
    @Override
    public void resultChildList(List<Child> data) {
        childList.clear();
        if (data != null && data.size() > 0) {
            childList.addAll(data);
            //默认值
            int index = 0;
            String cId = SharePrefUtil.getInstance().getClaszoneQid();
            // An empty stored qId skips the search and keeps index 0.
            if (!TextUtils.isEmpty(cId)) {
                for (int i = 0; i < childList.size(); i++) {
                    Child child = childList.get(i);
                    if (!TextUtils.isEmpty(child.getqId()) && child.getqId().equals(cId)) {
                        index = i;
                        break;
                    }
                }
            }
            // index is always within bounds, because the list is non-empty here.
            Child mCild = childList.get(index);
            initChild(mCild);
        } else {
            initTopData();
        }
        // This stops the swipe spinner in both branches.
        refreshLayout.setRefreshing(false);
    }

    /**
     * 初始化头部内容
     */
    private void initTopData() {
        headerName.setText("");
        headerPv.setText("");
        headRootview.setVisibility(View.GONE);
        adapter.removeAllHeaderView();
        // Clearing the stored qId means the next non-empty list starts again at its first child.
        SharePrefUtil.getInstance().saveClasszoneQid("");
        nullStudentEmptyView();
    }

    /**
     * 初始化当前孩子
     */
    private void initChild(Child mCild) {
        child = mCild;
        SharePrefUtil.getInstance().saveClasszoneQid(child.getqId());
        headerIv.setImageUrl(child.getAvatar(), R.mipmap.head_portrait_icon);
        headerName.setText(child.getStuName());
        headerPv.setText(child.getUnitName());

        // INVISIBLE keeps the button's space, so the other header buttons do not shift.
        if ("3".equals(child.getBizPrice())) {
            headerHolder.attendBtn.setVisibility(View.INVISIBLE);
        } else {
            headerHolder.attendBtn.setVisibility(View.VISIBLE);
        }
        // 开通状态
        if (child.getSmsFlag() == 1) {
            //开通
            bugOpenState.setEnabled(false);
            bugOpenState.setText("已开通");
        } else {
            // 未开通
            bugOpenState.setEnabled(true);
            bugOpenState.setText("未开通");
        }
        initEmptyView();
        adapter.setHeaderView(headerHolder.rootView);
        indexPresenter.homeIndexRequest(child.getStuId());
        childMark();
        headRootview.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // This notifies other screens of the child switch. No extras are sent.
        BroadcastUtils.sendBroadcast(mActivity, ReceiverCommon.CLASSZONE_SWITCH_UNIT, null);
    }

    // The header is inflated once, with no parent, and reused for every child; only its contents
    // change in initChild.
    private void inieHeadView() {
        View view = View.inflate(getActivity(), R.layout.home_item_header, null);
        headerHolder = new ViewHolder(view);
        headerEvent();
    }

    @Override
    public void onRefresh() {
        // Reloading the child list reselects the stored child, which in turn requests the home
        // index again.
        homePresenter.unitChildList(true);
    }

    private void showChooseChildDialog() {
        ChildChooseDialog dialog = new ChildChooseDialog();
        dialog.setItemData(childList);
        // This lets the dialog mark the current child.
        dialog.setQid(child.getqId());
        // The lambda parameter named child shadows the field, which is why the field is reached as
        // this.child. Choosing the already-current stuId reloads nothing, and the dialog is
        // dismissed in every case.
        dialog.setItemClickListener((position, child) -> {
            if (childList.size() > position) {
                Child selected = childList.get(position);
                if (selected != null && !this.child.getStuId().equals(selected.getStuId())) {
                    this.child = selected;
                    initChild(selected);
                }
            }
            dialog.dismiss();
        });
        dialog.show(getFragmentManager(), "home_choose_child");
    }

    // The list is rebuilt with at most two rows, free first and then series. Empty sections are
    // left out, and a null entity leaves the list empty.
    @Override
    public void resultHomeIndex(HomeData entity) {
        list.clear();
        if (entity != null) {
            // 免费
            if (entity.getItemData() != null && entity.getItemData().size() > 0) {
                list.add(new HomeFreeEntity(entity.getItemData()));
            }
            // 付费
            if (entity.getSeries() != null && entity.getSeries().size() > 0) {
                list.add(new HomeSeriesEntity(entity.getSeries()));
            }
        }
        // Load-more is disabled, but the load-more state is still closed after each result.
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resultStoryReplyComplain(Data entity) {

    }

    // Types other than 0 to 3 are ignored. For type 0, id carries the page URL rather than an id.
    @Override
    public void learnJumpByType(int type, String name, String from, String id) {
        switch (type) {
            case 0://网页
                Intent intent = new Intent(getActivity(), NormalWebActivity.class);
                intent.putExtra("url", id);
                startActivity(intent);
                break;
            case 1:// 单期故事
                // The full story is fetched first, and playback starts in resultStorySignInfo.
                doStoryInfoRequest(id);
                break;
            case 2: //系列
                Intent serie = new Intent(getActivity(), StorySeriesInfoActivity.class);
                serie.putExtra("id", id);
                startActivity(serie);
                break;
            case 3://专题
                // Only the id is set on the topic; the detail screen receives the bean with
                // nothing else filled in.
                StoryTopic topic = new StoryTopic();
                topic.setId(id);
                Intent top = new Intent(getActivity(), StoryTopicDetailActivity.class);
                top.putExtra("bean", topic);
                startActivity(top);
                break;
        }
    }

    /**
     * 请求完整的单期数据
     *
     * @param storyId story
     */
    private void doStoryInfoRequest(String storyId) {
        storySignInfoPresenter.learnSingleDetailRequest(storyId);
    }

    @Override
    public void resultStorySignInfo(AllStory data) {
        // The single story is wrapped as a one-item playlist and also passed as the item to start.
        List<AllStory> list = new ArrayList<>();
        list.add(data);
        StoryUtil.playStroy(getActivity(), list, list.get(0));
    }

    @Override
    public void onResume() {
        // Counts are re-read on every resume, so values changed while another screen was in front
        // are shown current.
        super.onResume();
        tabRedMark();
    }

    private void tabRedMark() {
        // With no child selected, no badge is touched, and the same guard repeats in each mark
        // helper.
        if (child == null) {
            return;
        }
        //通知
        int notify = (int) SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_NOTIFY, 0);
        if (notify > 0) {
            headerHolder.notifyMark.setVisibility(View.VISIBLE);
            headerHolder.notifyMark.setText(String.valueOf(SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_NOTIFY, 0)));
        } else {
            headerHolder.notifyMark.setVisibility(View.GONE);
        }
        //作业
        int work = (int) SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_HOMEWORK, 0);
        if (work > 0) {
            headerHolder.workMark.setVisibility(View.VISIBLE);
            headerHolder.workMark.setText(String.valueOf(SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_HOMEWORK, 0)));
        } else {
            headerHolder.workMark.setVisibility(View.GONE);
        }
        //请假
        int leave = (int) SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_LEAVE, 0);
        if (leave > 0) {
            headerHolder.leaveMark.setVisibility(View.VISIBLE);
            headerHolder.leaveMark.setText(String.valueOf(SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_LEAVE, 0)));
        } else {
            headerHolder.leaveMark.setVisibility(View.GONE);
        }
        //打卡
        punchinTaskMark();
        //签到
        childMark();
        //成绩
        scoreMsgMark();
    }

    private void childMark() {
        if (child == null) {
            return;
        }
        // Only the attendance key is suffixed with the student id, so each child keeps its own
        // count. For stuId "1001", the key is PUSH_ATTENDANCE_MARK_ATTEND followed by "1001". The
        // other badge keys are shared by all children.
        int attend = (int) SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND + child.getStuId(), 0);
        if (attend > 0) {
            headerHolder.attendMark.setVisibility(View.VISIBLE);
            headerHolder.attendMark.setText(String.valueOf(SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND + child.getStuId(), 0)));
        } else {
            headerHolder.attendMark.setVisibility(View.GONE);
        }
    }

    private void punchinTaskMark() {
        if (child == null) {
            return;
        }
        int punchin = (int) SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_PUNCHIN_TASK_MARK, 0);
        if (punchin > 0) {
            headerHolder.punchinMark.setVisibility(View.VISIBLE);
            headerHolder.punchinMark.setText(String.valueOf(SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_PUNCHIN_TASK_MARK, 0)));
        } else {
            headerHolder.punchinMark.setVisibility(View.GONE);
        }
    }

    private void scoreMsgMark() {
        if (child == null) {
            return;
        }
        int score = (int) SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_SCORE_MSG_MARK, 0);
        // The text is set even when the count is 0, and the badge is then simply hidden.
        headerHolder.scmMark.setText(String.valueOf(score));
        headerHolder.scmMark.setVisibility(score > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resultSignReplyStory(String str) {

    }

    @Override
    public void resultStorySignComment(List<LearnComment> result, boolean b) {

    }

    @Override
    public void resultSignStoryReplyDelete(Data result) {

    }

    // Binds the views of the header layout. rootView is what gets added to the adapter as its
    // header.
    class ViewHolder {
        @BindView(R.id.notice_btn)
        RelativeLayout noticeBtn;
        @BindView(R.id.work_btn)
        RelativeLayout workBtn;
        @BindView(R.id.scm_btn)
        RelativeLayout scmBtn;
        @BindView(R.id.album_btn)
        RelativeLayout albumBtn;
        @BindView(R.id.attend_btn)
        RelativeLayout attendBtn;
        @BindView(R.id.leave_btn)
        RelativeLayout leaveBtn;
        @BindView(R.id.tel_btn)
        TextView telBtn;
        @BindView(R.id.notify_mark)
        TextView notifyMark;
        @BindView(R.id.work_mark)
        TextView workMark;
        @BindView(R.id.scm_mark)
        TextView scmMark;
        @BindView(R.id.album_mark)
        TextView albumMark;
        @BindView(R.id.attend_mark)
        TextView attendMark;
        @BindView(R.id.leave_mark)
        TextView leaveMark;
        @BindView(R.id.punchin_mark)
        TextView punchinMark;
        @BindView(R.id.punchin_btn)
        RelativeLayout punchinBtn;

        View rootView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            rootView = view;
        }

    }

    private void headerEvent() {
        headerHolder.noticeBtn.setOnClickListener(headerListener);
        headerHolder.workBtn.setOnClickListener(headerListener);
        headerHolder.scmBtn.setOnClickListener(headerListener);
        headerHolder.albumBtn.setOnClickListener(headerListener);
        headerHolder.attendBtn.setOnClickListener(headerListener);
        headerHolder.telBtn.setOnClickListener(headerListener);
        headerHolder.leaveBtn.setOnClickListener(headerListener);
        headerHolder.punchinBtn.setOnClickListener(headerListener);
    }

    // This field is initialised during construction, so it is already non-null when init calls
    // headerEvent.
    private View.OnClickListener headerListener = (v) -> {
        switch (v.getId()) {
            case R.id.notice_btn:
                UmengEvent.onEvent(mActivity, "homeNotice");
                gotoNoticeList();
                break;
            case R.id.work_btn:
                UmengEvent.onEvent(mActivity, "homeHWork");
                gotoHomeworkList();
                break;
            case R.id.scm_btn:
                UmengEvent.onEvent(mActivity, "homeScore");
                startActivity(ScoreActivity.class);
                break;
            case R.id.album_btn:
                UmengEvent.onEvent(mActivity, "homeAlbum");
                startActivity(ClassAlbumActivity.class);
                break;
            case R.id.attend_btn:
                // Attendance and leave need a selected child; otherwise the click does nothing and
                // no event is sent.
                if (child != null) {
                    UmengEvent.onEvent(mActivity, "homeSign");
                    Intent intent = new Intent(getActivity(), AttendanceActivity.class);
                    intent.putExtra("stuId", child.getStuId());
                    intent.putExtra("stuName", child.getStuName());
                    startActivity(intent);
                }
                break;
            case R.id.leave_btn:
                if (child != null) {
                    UmengEvent.onEvent(mActivity, "homeleave");
                    Intent intent = new Intent(getActivity(), AttendLeaveHomeActivity.class);
                    intent.putExtra("attend_leave", child);
                    startActivity(intent);
                }
                break;
            case R.id.punchin_btn:
                UmengEvent.onEvent(mActivity, "homeMission");
                startActivity(PunchinTaskActivity.class);
            default:
                break;
        }
    };

    // This is shown when no student is bound. Tapping it reloads the child list, and the help
    // button opens the join-class page.
    private void nullStudentEmptyView() {
        ItemEmptyView view = new ItemEmptyView(mActivity);
        view.initData(R.mipmap.empty_icon_home_child2);
        view.setOnEmptyClickListener(() -> onRefresh());
        //当没有学生绑定的时候 底部加入班级
        view.setHelpButton("如何加入班级", (v) -> gotoHelp());
        view.setRefreshView();
        adapter.setEmptyView(view);
    }

    // The open-business button relies on child being set, because gotoOpenBusiness does not check
    // it.
    private void notBusinessAuthEmptyView() {
        showToastMsg("该学生尚未开通\"故事屋-优蓓版\"业务");
        ItemEmptyView view = new ItemEmptyView(mActivity);
        view.initData(R.mipmap.empty_icon_home_business);
        view.setOnEmptyClickListener(() -> onRefresh());
        view.setButton("开通业务", (v) -> gotoOpenBusiness());
        view.setRefreshView();
        adapter.setEmptyView(view);
    }

    // Empties any empty view placed earlier, so it does not stay visible once a child is shown.
    private void initEmptyView() {
        FrameLayout rootView = (FrameLayout) adapter.getEmptyView();
        if (rootView != null && adapter.getEmptyViewCount() > 0) {
            rootView.removeAllViews();
        }
    }

    @Override
    public void onDestroyView() {
        // This pairs with regReceiver in init and runs before the views are released by super.
        unRegRecviver();
        super.onDestroyView();
    }

    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverCommon.PUSH_ATTENDANCE);
        filter.addAction(ReceiverCommon.PUSH_NOTICE);
        filter.addAction(ReceiverCommon.PUSH_PUNCHIN_TASK);
        filter.addAction(ReceiverCommon.PUSH_SCORE_MSG);
        BroadcastUtils.registerReceiver(mActivity, receiver, filter);
    }

    private void unRegRecviver() {
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver(mActivity, receiver);
        }
    }

    // Badge counts are read from shared preferences, not from the intent, so whatever sends these
    // broadcasts must store the new count first. The receiver lives from init until onDestroyView,
    // and only the four actions added in regReceiver reach it.
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ReceiverCommon.PUSH_NOTICE)) {
                PushNoticeBean bean = (PushNoticeBean) intent.getSerializableExtra("push_notice");
                if (bean != null) {
                    // Push type 1 refreshes the notice badge and type 7 the homework badge. Other
                    // types change nothing.
                    if (1 == bean.getPushType()) {
                        //通知
                        int notify = (int) SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_NOTIFY, 0);
                        if (notify > 0) {
                            headerHolder.notifyMark.setVisibility(View.VISIBLE);
                            headerHolder.notifyMark.setText(String.valueOf(SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_NOTIFY, 0)));
                        } else {
                            headerHolder.notifyMark.setVisibility(View.GONE);
                        }
                    } else if (7 == bean.getPushType()) {
                        //作业
                        int work = (int) SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_HOMEWORK, 0);
                        if (work > 0) {
                            headerHolder.workMark.setVisibility(View.VISIBLE);
                            headerHolder.workMark.setText(String.valueOf(SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_HOMEWORK, 0)));
                        } else {
                            headerHolder.workMark.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (action.equals(ReceiverCommon.PUSH_ATTENDANCE)) {
                //出勤
                String kaoqinType = intent.getStringExtra("kaoqinType");
                // Attendance pushes are ignored until a child is selected, because the attend key
                // needs its stuId. "0" and "1" refresh the attend badge, and "3" refreshes the
                // leave badge.
                if (!TextUtils.isEmpty(kaoqinType) && child != null) {
                    if ("0".equals(kaoqinType) || "1".equals(kaoqinType)) {
                        //签到
                        int attend = (int) SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND + child.getStuId(), 0);
                        if (attend > 0) {
                            headerHolder.attendMark.setVisibility(View.VISIBLE);
                            headerHolder.attendMark.setText(String.valueOf(SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND + child.getStuId(), 0)));
                        } else {
                            headerHolder.attendMark.setVisibility(View.GONE);
                        }
                    }
                    if ("3".equals(kaoqinType)) {
                        //请假
                        int leave = (int) SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_LEAVE, 0);
                        if (leave > 0) {
                            headerHolder.leaveMark.setVisibility(View.VISIBLE);
                            headerHolder.leaveMark.setText(String.valueOf(SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_LEAVE, 0)));
                        } else {
                            headerHolder.leaveMark.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (action.equals(ReceiverCommon.PUSH_PUNCHIN_TASK)) {
                //打卡
                String msgType = intent.getStringExtra("msgType");
                // Only msgType "1" refreshes the punch-in badge.
                if ("1".equals(msgType)) {
                    punchinTaskMark();
                }
            } else if (action.equals(ReceiverCommon.PUSH_SCORE_MSG)) {
                //成绩
                scoreMsgMark();
            }
        }
    };
}
