/*
 * Shows one student's check-in home for a task: a header with avatar, name, total check-ins and
 * rank, above a paged, pull-to-refresh list of that student's check-in messages. onCreateActivity
 * reads clockId and stuId from the intent, wires the adapter and click handlers, then calls
 * onRefresh, which asks the presenter for both the header and the first page. Results come back
 * through the result callbacks, which edit the shared list and call notifyDataSetChanged. Likes,
 * deletes and detail edits all update that same list in place instead of reloading it.
 */
package cn.telbevo.ps.ui.punchin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.punchin.adapter.PunchinAdapter;
import cn.telbevo.ps.ui.punchin.base.PunchinBaseActivity;
import cn.telbevo.ps.ui.punchin.bean.Punchin;
import cn.telbevo.ps.ui.punchin.bean.PunchinHome;
import cn.telbevo.ps.ui.punchin.bean.PunchinZan;
import cn.telbevo.ps.ui.punchin.interfaces.IPunchinMsgListener;
import cn.telbevo.ps.ui.punchin.mvp.PunchinPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.adapter.CustomLoadMoreView;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;
import cn.telbevo.ps.view.popupwindow.ClasszoneMorePopupwindow;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生的打卡主页: 个人信息与其打卡列表
 */
@CreatePresenter(presenter = PunchinPresenter.class)
public class PunchinUserHomeActivity extends PunchinBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, IPunchinMsgListener {

    @PresenterVariable
    private PunchinPresenter presenter;

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.header_iv)
    CircleImageView headerIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Request code for the detail screen; onActivityResult only acts on results carrying this
     * code.
     */
    private final int RESULT_DETAIL = 10;
    private final int dataType = 2;//全部

    private String clockId;
    private String stuId;
    /**
     * Backing list handed to PunchinAdapter, which keeps this same reference; every result
     * callback mutates it and then calls notifyDataSetChanged.
     */
    private List<Punchin> list = new ArrayList<>();
    private PunchinAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.punchin_activity_user_home;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Both ids go to the presenter unchanged, even if the caller left them out and they are
        // null.
        clockId = intent.getStringExtra("clockId");
        stuId = intent.getStringExtra("stuId");

        titleView.setTitleText("打卡主页");
        titleView.setLeftClick(v -> onBackPressed());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);

        adapter = new PunchinAdapter(list);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setFunctionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(R.mipmap.punchin_empty_msg_icon);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        // Item click opens the detail screen for a result, sending the adapter position so that
        // onActivityResult can update or remove that row.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Punchin msg = (Punchin) adapter.getItem(position);
            Intent detail = new Intent(activity, PunchinDetailActivity.class);
            detail.putExtra("msgId", msg.getMsgId());
            detail.putExtra("position", position);
            startActivityForResult(detail, RESULT_DETAIL);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Punchin msg = (Punchin) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.zan_btn:
                    // zanId is set by PunchinAdapter.zanComment while binding: empty means the
                    // signed-in user has not liked this message, so a like is added; otherwise
                    // that like is removed by its id.
                    if (TextUtils.isEmpty(msg.getZanId())) {
                        presenter.punchinMsgZan(msg.getMsgId());
                    } else {
                        presenter.punchinMsgZanDel(msg.getMsgId(), msg.getZanId());
                    }
                    break;
                case R.id.more_btn:
                    // 2 for the signed-in user's own messages, 1 for anyone else's; the popup
                    // receives this as its mode and calls back onComplain or onDelete.
                    int type = msg.getCreatorId().equals(SharePrefUtil.getInstance().getUserId()) ? 2 : 1;
                    new ClasszoneMorePopupwindow().show(activity, view, type, new ClasszoneMorePopupwindow.IClasszoneMoreCallBack() {
                        @Override
                        public void onComplain() {
                            Intent complain = new Intent(activity, PunchinComplainActivity.class);
                            complain.putExtra("msgId", msg.getMsgId());
                            startActivity(complain);
                        }

                        @Override
                        public void onDelete() {
                            NormalDialog dialog = new NormalDialog();
                            dialog.setContentText("确定删除该消息吗?");
                            // Deletion is sent only after confirmation; the row leaves the list
                            // later, in resultPunchinMsgDel, not here.
                            dialog.setOnClickListener(v -> {
                                presenter.punchinMsgDel(msg.getMsgId());
                                dialog.dismiss();
                            });
                            dialog.show(getSupportFragmentManager(), "punchin_msg_delete");
                        }
                    });
                    break;
                case R.id.punchin_btn:
                    // Opens the task by the message's own clockId and title rather than the
                    // screen's.
                    Intent task = new Intent(activity, PunchinTaskDetailActivity.class);
                    task.putExtra("clockId", msg.getClockId());
                    task.putExtra("clockName", msg.getTitle());
                    startActivity(task);
                    break;
            }
        });

        // First load runs only after the adapter is attached, because the result callbacks write
        // into it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // 接口参数按位置传递: 第一个为 clockId, 第二个为 stuId
        presenter.punchinUserHome(clockId, stuId);
        // Reference id "0" is the same value used when the list is empty, i.e. the start of the
        // list.
        presenter.punchinMsgList(stuId, clockId, dataType, "0");
    }

    @Override
    public void onLoadMoreRequested() {
        // Cursor paging: the next page is requested relative to the last loaded message's id. For
        // example, with rows a, b, c the request carries c's msgId; an empty list falls back to
        // "0", as a refresh does.
        String refId = list.size() == 0 ? "0" : list.get(list.size() - 1).getMsgId();
        presenter.punchinMsgList(stuId, clockId, dataType, refId);
    }

    @Override
    public void onLoadState() {
        // Stops the pull-to-refresh spinner whenever the presenter reports a finished load.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void resultPunchinUserHome(PunchinHome home) {
        // A null header leaves the views as they were.
        if (home == null) return;
        // Keeps the default title when the task name is empty.
        if (!TextUtils.isEmpty(home.getTitle())) {
            titleView.setTitleText(home.getTitle());
        }
        headerIv.setImageUrl(home.getAvatar(), R.mipmap.head_portrait_icon);
        nameTv.setText(home.getStuName());
        // For example, punchinNum 12 and seq 3 give "累计打卡 12 次    排名 3".
        countTv.setText(String.format("累计打卡 %d 次    排名 %d", home.getPunchinNum(), home.getSeq()));
    }

    @Override
    public void resultPunchinMsgList(boolean isRefresh, List<Punchin> msgs) {
        // A refresh replaces the rows; a load-more appends them.
        if (isRefresh) list.clear();
        list.addAll(msgs);
        adapter.notifyDataSetChanged();
        // A batch of 20 or more counts as a full page, so load-more stays armed. Fewer rows,
        // including an empty batch, end paging; for example, 7 rows mark the end.
        if (msgs.size() >= 20) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void resultPunchinMsgDel(String msgId) {
        // Removes only the first row with the matching id; ids not in the list change nothing.
        for (int i = 0; i < list.size(); i++) {
            if (msgId.equals(list.get(i).getMsgId())) {
                list.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void resultPunchinMsgZanAdd(String msgId, PunchinZan zan) {
        for (Punchin msg : list) {
            if (msgId.equals(msg.getMsgId())) {
                // zans may be null for a message with no likes yet, so a list is created before
                // adding.
                if (msg.getZans() == null) msg.setZans(new ArrayList<>());
                msg.getZans().add(zan);
                // Rebinding reruns PunchinAdapter.zanComment, which finds the new like and stores
                // its id as zanId, so the next tap removes it.
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void resultPunchinMsgZanDel(String msgId, String zanId) {
        for (Punchin msg : list) {
            // Messages with no like list are skipped; the first id match is redrawn even if no
            // like matched zanId.
            if (msgId.equals(msg.getMsgId()) && msg.getZans() != null) {
                for (int i = 0; i < msg.getZans().size(); i++) {
                    if (zanId.equals(msg.getZans().get(i).getId())) {
                        msg.getZans().remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the detail screen that carry data are applied; a cancel leaves the
        // list as it is.
        if (resultCode == RESULT_OK && requestCode == RESULT_DETAIL && data != null) {
            int position = data.getIntExtra("position", -1);
            // The list may have changed since the detail opened (for example, a refresh shrank
            // it), so a position out of range is dropped.
            if (position > -1 && position < list.size()) {
                if (data.getBooleanExtra("isDelete", false)) {
                    list.remove(position);
                } else {
                    // The detail screen returns the edited message as the Serializable extra
                    // "msg", which replaces the row at that position.
                    list.set(position, (Punchin) data.getSerializableExtra("msg"));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClickImage(int position, int imgIndex, Punchin punchin) {
        // imgIndex comes from PunchinAdapter, already set to 0 when it is past the last file.
        previewImage(imgIndex, (ArrayList<FileBean>) punchin.getFileList());
    }

    @Override
    public void onClickVideo(int position, Punchin punchin) {
        // Only the first file is previewed; the adapter wires the play button only for video
        // messages with a non-empty file list.
        previewVideo(punchin.getFileList().get(0));
    }
}
