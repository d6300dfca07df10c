/*
 * Shows one punch-in task: a header with the task's text, media, schedule, status and top three
 * ranked avatars, then a paged list of punch-in messages that can be liked, deleted, reported or
 * opened. initData reads the task id from the intent and calls onRefresh, which asks the presenter
 * for the task detail. resultPunchinTaskDetail fills the header and then requests the first
 * message page with msgId "0". resultPunchinMsgList fills the shared list that backs the adapter,
 * and load-more passes the last loaded msgId to fetch the next page. Likes are added to the list
 * locally with a placeholder id "0" and replaced when the presenter reports the server result.
 */
package cn.telbevo.ps.ui.punchin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.DimenUtils;
import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.util.WindowUtils;
import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.activity.ClasszoneMsgDetailActivity;
import cn.telbevo.ps.ui.classzone.adapter.ClasszoneImageAdapter;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.ui.punchin.adapter.PunchinAdapter;
import cn.telbevo.ps.ui.punchin.base.PunchinBaseActivity;
import cn.telbevo.ps.ui.punchin.bean.Punchin;
import cn.telbevo.ps.ui.punchin.bean.PunchinRanking;
import cn.telbevo.ps.ui.punchin.bean.PunchinTask;
import cn.telbevo.ps.ui.punchin.bean.PunchinZan;
import cn.telbevo.ps.ui.punchin.interfaces.IPunchinMsgListener;
import cn.telbevo.ps.ui.punchin.mvp.PunchinPresenter;
import cn.telbevo.ps.ui.punchin.util.PunchinMode;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;
import cn.telbevo.ps.view.GridViewPlus;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.adapter.CustomLoadMoreView;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.view.emptyview.ItemEmptyViewTop;
import cn.telbevo.ps.view.layoutmanager.FocusNoLayoutManager;
import cn.telbevo.ps.view.popupwindow.ClasszoneMorePopupwindow;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打卡详情
 */
@CreatePresenter(presenter = PunchinPresenter.class)
public class PunchinTaskDetailActivity extends PunchinBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, IPunchinMsgListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.punchin_btn)
    TextView punchinBtn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresg_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Request code for both PunchinDetailActivity and ClasszoneMsgDetailActivity, so
     * onActivityResult handles both results with the same position/isDelete/msg logic.
     */
    private final int RESULT_DETAIL = 10;

    /**
     * 打卡任务id
     */
    private String punchinId;

    private String punchinName;

    /**
     * Built over the same list instance held in the list field, so every change to that field must
     * be followed by notifyDataSetChanged to reach the screen.
     */
    private PunchinAdapter adapter;
    /**
     * 打卡任务
     */
    private PunchinTask punchinTask;

    /**
     * Created by initHeaderView; its rootView becomes the adapter header, and its views are filled
     * by initHeaderData.
     */
    private ViewHolder headerHolder;

    private List<Punchin> list = new ArrayList<>();

    private FocusNoLayoutManager llm;

    /**
     * Sent as the third argument of every punchinMsgList request made from this screen.
     */
    private final int dataType = 1;

    @PresenterVariable
    private PunchinPresenter presenter;

    /**
     * 初始化控件
     */
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Order matters: initView creates the adapter that initEvent attaches listeners to, and
        // initData comes last because it starts the network load.
        initView();
        initEvent();
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.punchin_activity_task_detail;
    }

    private void initView() {
        // Must run first, because the end of initView hands headerHolder.rootView to the adapter.
        initHeaderView();
        recyclerView.setFocusable(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter = new PunchinAdapter(list);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setFunctionListener(this);
        llm = new FocusNoLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        // Keeps the task header visible while the empty view is shown, so a task with no messages
        // still shows its details.
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
        initEmptyView();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setHeaderView(headerHolder.rootView);
    }

    private void initEvent() {
        // The back arrow returns RESULT_OK with isRefresh false, unlike the error path in
        // onErrorView, which passes true.
        titleView.setLeftClick(v -> onResult(false));
        punchinBtn.setOnClickListener(v -> {
            // The button does nothing until the task detail has arrived and set punchinTask.
            if (punchinTask == null) return;
            Intent intent = new Intent(activity, PunchinReleaseActivity.class);
            intent.putExtra("unitId", punchinTask.getUnitId());
            intent.putExtra("clockId", punchinTask.getClockId());
            intent.putExtra("clockName", punchinTask.getTitle());
            startActivity(intent);
        });
        // The row position is sent along so the detail screen can hand it back and
        // onActivityResult can update or remove that exact row.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Punchin punchin = (Punchin) adapter.getItem(position);
            Intent intent = new Intent(activity, PunchinDetailActivity.class);
            intent.putExtra("msgId", punchin.getMsgId());
            intent.putExtra("position", position);
            startActivityForResult(intent, RESULT_DETAIL);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Punchin punchin = (Punchin) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.more_btn:
                    int menuType = 1;
                    // Menu type 2 is used when the current user wrote the message, and type 1
                    // otherwise.
                    if (punchin.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())) {
                        menuType = 2;
                    }
                    new ClasszoneMorePopupwindow().show(activity, view, menuType,
                            new ClasszoneMorePopupwindow.IClasszoneMoreCallBack() {
                                @Override
                                public void onComplain() {
                                    Intent intent = new Intent(activity, PunchinComplainActivity.class);
                                    intent.putExtra("msgId", punchin.getMsgId());
                                    startActivity(intent);
                                }

                                @Override
                                public void onDelete() {
                                    msgDeleteDialog(punchin.getMsgId());
                                }
                            });
                    break;
                case R.id.zan_btn:
                    // An empty zanId sends a new like. "0" only removes the user's like from the
                    // local list, with no request. Any other value asks the presenter to delete
                    // that like.
                    String zanId = punchin.getZanId();
                    if (TextUtils.isEmpty(zanId))
                        // 请求进行点 赞
                        msgZanAdd("家长", punchin.getMsgId());
                    else if ("0".equals(zanId)) {
                        // 已赞未请求
                        resultPunchinMsgZanDel(punchin.getMsgId(), zanId);
                    } else
                        // 已赞已请求
                        msgZanDel(punchin.getMsgId(), zanId);
                    break;
                // Tapping the task button inside a row opens a new instance of this screen for
                // that row's clockId.
                case R.id.punchin_btn:
                    Intent intent = new Intent(activity, PunchinTaskDetailActivity.class);
                    intent.putExtra("clockId", punchin.getClockId());
                    intent.putExtra("clockName", punchin.getTitle());
                    startActivity(intent);
                    break;
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        punchinId = intent.getStringExtra("clockId");
        punchinName = intent.getStringExtra("clockName");
        // Without a clockId there is nothing to load, so the screen shows a toast and closes
        // before any request is made.
        if (TextUtils.isEmpty(punchinId)) {
            showToastMsg("打卡任务参数异常!");
            finish();
            return;
        }
        titleView.setTitleText("打卡任务详情");
        // Stores 0 under the punch-in task push mark key each time this screen loads.
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_PUNCHIN_TASK_MARK, 0);
        // Pull-to-refresh reuses this same entry point; it always reloads the task detail first,
        // which then reloads the messages.
        onRefresh();
    }

    private void initHeaderView() {
        View headerView = View.inflate(activity, R.layout.punchin_item_detail_header, null);
        headerHolder = new ViewHolder(headerView);
        headerHolder.rankLayout.setOnClickListener(v -> {
            if (punchinTask == null) return;
            Intent intent = new Intent(activity, PunchinRankingActiviy.class);
            intent.putExtra("clockId", punchinTask.getClockId());
            intent.putExtra("clockName", punchinTask.getTitle());
            startActivity(intent);
        });
        headerHolder.punchinAllLayout.setOnClickListener(v -> {
            if (punchinTask == null) return;
            Intent intent = new Intent(activity, PunchinAllActivity.class);
            intent.putExtra("clockId", punchinTask.getClockId());
            intent.putExtra("clockName", punchinTask.getTitle());
            // PunchinAllActivity receives dateType 2 here.
            intent.putExtra("dateType", 2);
            startActivity(intent);
        });
    }

    @Override
    public void onLoadState() {
        // Called when a load finishes; it only stops the pull-to-refresh spinner.
        refreshLayout.setRefreshing(false);
    }

    private void doPunchinMsgList(String msgId) {
        // Needs punchinTask to be set, which happens in initHeaderData; the first argument is
        // always empty here.
        presenter.punchinMsgList("", punchinTask.getClockId(), dataType, msgId);
    }

    private void initHeaderData(PunchinTask punchinTask) {
        // Setting the field here is what enables the header click handlers and the punch button's
        // guard checks.
        this.punchinTask = punchinTask;
        headerHolder.nameTv.setText(this.punchinTask.getTitle());
        headerHolder.dateTv.setText(this.punchinTask.getUserName() + "   " +
                TimeUtil.getTimeFormt(this.punchinTask.getCreatedate(), TimeUtil.YYYYMMDDHHMM_FORMAT1));
        // Sets both the status label and the punch button from the status code.
        taskProgress(punchinTask.getStatus());
        String content = this.punchinTask.getContent();
        if (TextUtils.isEmpty(content))
            headerHolder.contentTv.setVisibility(View.GONE);
        else {
            headerHolder.contentTv.setText(content);
            headerHolder.contentTv.setVisibility(View.VISIBLE);
        }
        String msgType = this.punchinTask.getMsgType();
        // "news" shows the image grid and "video" shows a thumbnail of the first file. Any other
        // type hides the media area, while news or video with no files leaves the media area's
        // visibility unchanged.
        if ("news".equals(msgType)) {
            if (this.punchinTask.getFileList() != null && this.punchinTask.getFileList().size() > 0) {
                headerHolder.newsLayout.setVisibility(View.VISIBLE);
                headerHolder.images.setVisibility(View.VISIBLE);
                msgNews(headerHolder, this.punchinTask.getFileList());
            }
        } else if ("video".equals(msgType)) {
            if (this.punchinTask.getFileList() != null && this.punchinTask.getFileList().size() > 0) {
                headerHolder.newsLayout.setVisibility(View.VISIBLE);
                headerHolder.videoLayout.setVisibility(View.VISIBLE);
                msgVideo(headerHolder, this.punchinTask.getFileList().get(0));
            }
        } else
            headerHolder.newsLayout.setVisibility(View.GONE);
        // Shows the start and end dates in MMDD_FORMAT1, joined by " -- ".
        headerHolder.pundhinDate.setText(String.format("打卡周期: %s", TimeUtil.getTimeFormt(this.punchinTask.getStartdate(), TimeUtil.MMDD_FORMAT1) +
                " -- " + TimeUtil.getTimeFormt(this.punchinTask.getEnddate(), TimeUtil.MMDD_FORMAT1)));
        headerHolder.pundhinNumber.setText(String.format("打卡频次: %s", PunchinMode.punchinMode(this.punchinTask.getFrequency())));
        punchinRank(this.punchinTask.getRank());
        // Each detail load, including pull-to-refresh, requests the message list again from msgId
        // "0", the same value load-more uses when the list is empty.
        doPunchinMsgList("0");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_DETAIL) {
                int position = data.getIntExtra("position", -1);
                boolean isDelete = data.getBooleanExtra("isDelete", false);
                Punchin msg = (Punchin) data.getSerializableExtra("msg");
                // The default of -1 skips a result with no position, and the size check skips
                // stale positions; with 5 rows, position 5 changes nothing. A result with isDelete
                // false replaces the row with the returned msg.
                if (position > -1 && list.size() > position) {
                    if (isDelete)
                        list.remove(position);
                    else
                        list.set(position, msg);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void punchinRank(List<PunchinRanking> rankList) {
        // Only the first three rankings are drawn. A shorter list leaves the remaining avatars as
        // they were, and extra entries are ignored.
        if (rankList == null) return;
        for (int i = 0; i < rankList.size(); i++) {
            PunchinRanking ranking = rankList.get(i);
            switch (i) {
                case 0:
                    headerHolder.rankIv1.setImageUrl(ranking.getAvatar(), R.mipmap.head_portrait_icon);
                    headerHolder.rankIv1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    headerHolder.rankIv2.setImageUrl(ranking.getAvatar(), R.mipmap.head_portrait_icon);
                    headerHolder.rankIv2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    headerHolder.rankIv3.setImageUrl(ranking.getAvatar(), R.mipmap.head_portrait_icon);
                    headerHolder.rankIv3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void taskProgress(int status) {
        // Only statuses 2 and 3 leave the button enabled. Statuses 1 to 3 show "in progress" in
        // orange, 4 shows "ended" in gray, and any other value shows "not started".
        punchinBtn.setVisibility(View.VISIBLE);
        switch (status) {
            case 1: // 无需打卡
                punchinTaskStste("打卡进行中", UiUtils.getColor(R.color.orange_ff952e));
                punchinBtnState("无需打卡", false);
                break;
            case 2: // 未打卡
                punchinTaskStste("打卡进行中", UiUtils.getColor(R.color.orange_ff952e));
                punchinBtnState("立即打卡", true);
                break;
            case 3: // 已打卡
                punchinTaskStste("打卡进行中", UiUtils.getColor(R.color.orange_ff952e));
                punchinBtnState("已打卡", true);
                break;
            case 4: // 已结束
                punchinTaskStste("已结束", UiUtils.getColor(R.color.gray_999999));
                punchinBtnState("已结束", false);
                break;
            default:
                punchinTaskStste("未开始打卡", UiUtils.getColor(R.color.orange_ff952e));
                punchinBtnState("未开始", false);
                break;
        }
    }

    private void punchinBtnState(String content, boolean enableable) {
        punchinBtn.setText(content);
        punchinBtn.setEnabled(enableable);
    }

    private void punchinTaskStste(String content, int color) {
        headerHolder.progressTv.setText(content);
        headerHolder.progressTv.setTextColor(color);
    }

    private void msgNews(ViewHolder viewHolder, List<FileBean> fileList) {
        GridViewPlus gridView = viewHolder.images;
        // The usable width is the screen width minus 15dp on each side, split into three cells.
        // For example, with a 1080px screen and 15dp = 45px, availableWidth = 990 and
        // containerWidth = 330. For 1, 2 or 4 images the grid becomes 330*2 + dp2px(6) = 660 + 18
        // = 678px wide.
        int availableWidth = WindowUtils.getScreenWidth(activity) - DimenUtils.dp2px(15.0F) * 2;
        int containerWidth = availableWidth / 3;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(availableWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (fileList.size() == 1) {
            gridView.setNumColumns(1);
            lp.width = containerWidth * 2 + DimenUtils.dp2px(6);
        } else if (fileList.size() == 2 || fileList.size() == 4) {
            gridView.setNumColumns(2);
            lp.width = containerWidth * 2 + DimenUtils.dp2px(6);
        } else {
            //九宫格只有4和9两种样式,六张图会自动显示成9宫格的样式
            gridView.setNumColumns(3);
        }
        gridView.setLayoutParams(lp);

        // The 9 passed to the adapter matches the nine-cell grid noted above.
        ClasszoneImageAdapter mImageAdapter = new ClasszoneImageAdapter(activity, fileList, 9);
        gridView.setAdapter(mImageAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // A tap beyond the last file index opens the preview at the first image instead.
            if (fileList.size() - 1 < position) {
                position = 0;
            }
            previewImage(position, (ArrayList<FileBean>) fileList);
        });
    }

    private void msgVideo(ViewHolder viewHolder, FileBean fileBean) {
        LoadImageView videoThumbIv = viewHolder.videoThumbIv;
        ImageButton playBtn = viewHolder.playBtn;
        //缩略图
        videoThumbIv.setImageUrl(ImageUtil.fileIdVideoThumbToPath(fileBean.getFileId()));
        playBtn.setOnClickListener(v -> previewVideo(fileBean));
    }

    private void initEmptyView() {
        ItemEmptyViewTop emptyView = new ItemEmptyViewTop(activity);
        emptyView.setText("今日没有打卡~");
        adapter.setEmptyView(emptyView);
    }

    /**
     * Binds the header layout's views with ButterKnife and keeps the inflated root, so it can be
     * passed to the adapter as its header.
     */
    class ViewHolder {

        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.images)
        GridViewPlus images;
        @BindView(R.id.play_btn)
        ImageButton playBtn;
        @BindView(R.id.video_thumb_iv)
        LoadImageView videoThumbIv;
        @BindView(R.id.video_layout)
        RelativeLayout videoLayout;
        @BindView(R.id.news_layout)
        RelativeLayout newsLayout;
        @BindView(R.id.progress_tv)
        TextView progressTv;
        @BindView(R.id.pundhin_date)
        TextView pundhinDate;
        @BindView(R.id.pundhin_number)
        TextView pundhinNumber;
        @BindView(R.id.rank_iv1)
        CircleImageView rankIv1;
        @BindView(R.id.rank_iv2)
        CircleImageView rankIv2;
        @BindView(R.id.rank_iv3)
        CircleImageView rankIv3;
        @BindView(R.id.rank_layout)
        RelativeLayout rankLayout;
        @BindView(R.id.punchin_all_layout)
        RelativeLayout punchinAllLayout;
        View rootView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    /**
     * Adds a local placeholder like with id "0", userType 2 and the current user as creator, so
     * the row updates before the server answers. resultPunchinMsgZanAdd later swaps the
     * placeholder for the server's like.
     */
    private void msgZanAdd(String personName, String msgId) {
        PunchinZan zan = new PunchinZan();
        zan.setId("0");
        zan.setCreatorId(SharePrefUtil.getInstance().getUserId());
        zan.setPersonName(TextUtils.isEmpty(personName) ? "家长" : personName);
        zan.setMsgId(msgId);
        zan.setUserType(2);
        zan.setqId(SharePrefUtil.getInstance().getClaszoneQid());
        zan.setCreatedate(System.currentTimeMillis());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Punchin punchin = list.get(i);
            // Only the first message with a matching msgId gets the placeholder.
            if (!TextUtils.isEmpty(punchin.getMsgId()) && punchin.getMsgId().equals(msgId)) {

                List<PunchinZan> zanList = punchin.getZans();
                if (zanList == null) {
                    zanList = new ArrayList<>();
                }
                zanList.add(zan);

                adapter.notifyDataSetChanged();
                break;
            }
        }

        // The like request is sent even if no loaded message matched msgId.
        presenter.punchinMsgZan(msgId);
    }

    private void msgZanDel(String msgId, String zanId) {
        presenter.punchinMsgZanDel(msgId, zanId);
    }

    @Override
    public void resultPunchinTaskDetail(PunchinTask punchinTask) {
        initHeaderData(punchinTask);
    }

    @Override
    public void resultPunchinMsgList(boolean isRefresh, List<Punchin> list) {
        // A refresh replaces the list; otherwise the new page is appended after the rows already
        // shown.
        if (isRefresh) this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        // Twenty items are treated as a full page, so more may follow. A page of 12 calls
        // loadMoreEnd, which stops further load-more requests until the next refresh.
        if (list.size() >= 20) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void resultPunchinMsgDel(String msgId) {
        // Removes through the iterator so the list can be changed while it is being walked; only
        // the first row with this msgId is removed.
        for (Iterator<Punchin> it = list.iterator(); it.hasNext(); ) {
            Punchin punchin = it.next();
            if (msgId.equals(punchin.getMsgId())) {
                it.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void resultPunchinMsgZanAdd(String msgId, PunchinZan zan) {
        // Finds the liked message and drops the user's placeholder like (same creator, userType 2,
        // id "0") before adding the server's like. If that message has no like list, the first
        // page is reloaded instead.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Punchin punchin = list.get(i);
            if (msgId.equals(punchin.getMsgId())) {
                List<PunchinZan> zanList = punchin.getZans();
                if (zanList == null) {
                    doPunchinMsgList("0");
                    break;
                } else {
                    for (Iterator<PunchinZan> it = zanList.iterator(); it.hasNext(); ) {
                        PunchinZan chinZan = it.next();
                        if (chinZan.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())
                                && 2 == chinZan.getUserType() && "0".equals(chinZan.getId())) {
                            it.remove();
                            break;
                        }
                    }
                    zanList.add(zan);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }

    }

    @Override
    public void resultPunchinMsgZanDel(String msgId, String zanId) {
        // Removes the first like by the current user with userType 2, whatever its id. The adapter
        // is refreshed only when such a like is found.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Punchin punchin = list.get(i);
            if (msgId.equals(punchin.getMsgId())) {
                List<PunchinZan> zanList = punchin.getZans();
                if (zanList == null) {
                    break;
                } else {
                    for (Iterator<PunchinZan> it = zanList.iterator(); it.hasNext(); ) {
                        PunchinZan chinZan = it.next();
                        if (chinZan.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())
                                && 2 == chinZan.getUserType()) {
                            it.remove();
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // 获取打卡详情
        presenter.punchinTaskDetail(punchinId);
    }

    @Override
    public void onLoadMoreRequested() {
        String msgId;
        // Load-more passes the last loaded msgId to the presenter. With rows A, B and C loaded it
        // passes C's msgId, and with no rows it passes "0".
        if (this.list.size() == 0) {
            msgId = "0";
        } else {
            msgId = this.list.get(this.list.size() - 1).getMsgId();
        }
        doPunchinMsgList(msgId);
    }

    @Override
    public void onErrorView(int errorCode, String errorMsg) {
        super.onErrorView(errorCode, errorMsg);
        // Error code 2 closes the screen and returns isRefresh true to the caller.
        if (2 == errorCode) {
            onResult(true);
        }
    }

    /**
     * Confirming only sends the delete request; the row leaves the list when resultPunchinMsgDel
     * reports success.
     */
    final void msgDeleteDialog(String msgId) {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定删除该消息吗?");
        dialog.setOnClickListener(v -> {
            presenter.punchinMsgDel(msgId);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "classzone_msg_delete");
    }

    @Override
    public void onClickImage(int position, int size, Punchin punchin) {
        // The second argument is used as the image index. A tap on index 8, the ninth cell, of a
        // message with more than 9 files opens ClasszoneMsgDetailActivity with the row position.
        // Any other tap previews the images starting at that index.
        if (!TextUtils.isEmpty(punchin.getMsgId()) && punchin.getFileList().size() > 9 && size == 8) {
            Intent intent = new Intent(activity, ClasszoneMsgDetailActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("punchin", punchin);
            startActivityForResult(intent, RESULT_DETAIL);
            return;
        }
        previewImage(size, (ArrayList<FileBean>) punchin.getFileList());
    }

    @Override
    public void onClickVideo(int position, Punchin punchin) {
        // Only the first attached file is played.
        FileBean fileBean = punchin.getFileList().get(0);
        //播放视频
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("filebean", fileBean);
        startActivity(intent);
    }

    /**
     * Stores isRefresh in the result for the caller to read, then closes through onBackPressed.
     */
    private void onResult(boolean isRefresh) {
        Intent intent = new Intent();
        intent.putExtra("isRefresh", isRefresh);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }
}
