/*
 * Shows one RecyclerView in two modes: a list of past class groups, and the paged messages of one
 * chosen group. The group list loads in two steps, first this system's groups and then ybt groups
 * appended after them. ybtStart marks where the second part begins, so a click knows which source
 * to query. current selects the mode, null for groups and otherwise the group whose messages are
 * shown, and back returns from messages to groups. The title's right action opens the chosen
 * group's album.
 */
package cn.telbevo.ps.ui.classzone.activity;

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
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.adapter.ClasszoneHistMsgAdapter;
import cn.telbevo.ps.ui.classzone.adapter.HistoryClasszoneAdapter;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.bean.HistoryClasszone;
import cn.telbevo.ps.ui.classzone.mvp.ClasszonePresenter;
import cn.telbevo.ps.ui.classzone.mvp.HistClasszonePresenter;
import cn.telbevo.ps.ui.classzone.mvp.IClasszoneView;
import cn.telbevo.ps.ui.classzone.mvp.IHistClasszoneView;
import cn.telbevo.ps.ui.home.MediaBrowseActivity;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈历史: 历史班级列表, 点击后显示该班级的历史消息, 标题右侧进入历史相册
 */
@CreatePresenter(presenter = {HistClasszonePresenter.class, ClasszonePresenter.class})
public class HistoryClasszoneActivity extends BaseActivity implements IHistClasszoneView, IClasszoneView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        ClasszoneHistMsgAdapter.IHistClasszoneFunctionListener {

    @PresenterVariable
    private HistClasszonePresenter histPresenter;
    @PresenterVariable
    private ClasszonePresenter msgPresenter;

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private List<HistoryClasszone> histList = new ArrayList<>();
    private List<ClasszoneMsg> msgList = new ArrayList<>();
    private HistoryClasszoneAdapter histAdapter;
    private ClasszoneHistMsgAdapter msgAdapter;

    // True between the first group response and the second, and resultHistoryMsgList uses it to
    // tell which request answered.
    private boolean loadingYbt = false; // 正在加载云班历史班级
    // For example, 3 local groups followed by 2 ybt groups give ybtStart 3, so taps on positions 3
    // and 4 query the ybt source.
    private int ybtStart = 0; // 云班历史班级在列表中的起始位置
    private HistoryClasszone current; // 当前查看的历史班级, null为班级列表
    // Chooses which presenter call fetches messages and is forwarded to the album screen.
    private boolean isYbt = false;
    // Number of the last message page applied. It is reset to 1 on refresh and incremented when an
    // appended page arrives.
    private int pageNum = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_classzone_history;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> onBackPressed());
        titleView.setRightClick(v -> {
            // Ignored in group-list mode, where showHistList hides the right text.
            if (current == null) return;
            Intent intent = new Intent(activity, HistoryAlbumActivity.class);
            intent.putExtra("histId", current.getHisId());
            intent.putExtra("isYbt", isYbt);
            startActivity(intent);
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity, 1));

        // Both adapters are built once and swapped on the RecyclerView when the mode changes, so
        // each keeps its own list.
        histAdapter = new HistoryClasszoneAdapter(histList);
        histAdapter.setEmptyView(emptyView());
        histAdapter.setOnItemClickListener((adapter1, view, position) -> {
            HistoryClasszone item = (HistoryClasszone) adapter1.getItem(position);
            if (item != null) {
                // Positions at or after ybtStart belong to the second, ybt, batch.
                showMsgList(item, position >= ybtStart);
            }
        });

        msgAdapter = new ClasszoneHistMsgAdapter(activity, msgList);
        msgAdapter.setFunctionListener(this);
        // Load more is attached only to the message adapter, so the group list never pages.
        msgAdapter.setOnLoadMoreListener(this, recyclerView);
        msgAdapter.setEmptyView(emptyView());

        showHistList();
        // Starts in group-list mode and fetches groups straight away.
        onRefresh();
    }

    private ItemEmptyView emptyView() {
        // A fresh view is built on every call, so each adapter gets its own instance.
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(R.mipmap.icon_normal_null_data);
        return emptyView;
    }

    // 显示历史班级列表
    private void showHistList() {
        current = null;
        titleView.setTitleText("班级圈历史");
        titleView.setRightTextVisiaility(View.GONE);
        recyclerView.setAdapter(histAdapter);
    }

    // 显示历史班级消息
    private void showMsgList(HistoryClasszone item, boolean ybt) {
        current = item;
        isYbt = ybt;
        titleView.setTitleText(item.getUnitName());
        titleView.setRightText("相册");
        msgList.clear();
        // Load more stays off until resultMsgList sees a full first page.
        msgAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(msgAdapter);
        // With current now set, onRefresh requests page 1 of this group's messages.
        onRefresh();
    }

    private void msgListRequest(int page) {
        if (isYbt) {
            msgPresenter.ybtHistoryClasszoneMsgList(current.getHisId(), page);
        } else {
            msgPresenter.historyClasszoneMsgList(current.getHisId(), page);
        }
    }

    @Override
    public void onRefresh() {
        if (current == null) {
            // Clearing the flag makes the next group response count as the first of the two steps.
            loadingYbt = false;
            histPresenter.historyClasszoneList();
        } else {
            msgListRequest(1);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one applied. pageNum only advances when that page's
        // response arrives.
        msgListRequest(pageNum + 1);
    }

    @Override
    public void onBackPressed() {
        if (current != null) {
            showHistList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void resultHistoryMsgList(List<HistoryClasszone> data) {
        if (!loadingYbt) {
            // 先显示本系统历史班级, 再加载云班历史班级
            histList.clear();
            if (data != null) histList.addAll(data);
            // Records the boundary before the ybt groups are appended after it.
            ybtStart = histList.size();
            loadingYbt = true;
            // Second request, whose answer comes back through this method with loadingYbt true.
            histPresenter.ybtHistoryClasszoneList();
        } else {
            if (data != null) histList.addAll(data);
            // Reset so that a later response is again taken as a first step.
            loadingYbt = false;
        }
        histAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultMsgList(boolean isRefresh, List<ClasszoneMsg> data) {
        // Message responses that arrive after returning to the group list are dropped.
        if (current == null) return;
        if (isRefresh) {
            pageNum = 1;
            msgList.clear();
        } else {
            pageNum++;
        }
        if (data != null) msgList.addAll(data);
        // A page of 20 or more is taken as full, so more may exist, while fewer ends paging. For
        // example, 20 items keeps load more on, and 7 shows the end.
        if (data != null && data.size() >= 20) {
            msgAdapter.setEnableLoadMore(true);
            msgAdapter.loadMoreComplete();
        } else {
            msgAdapter.loadMoreEnd();
        }
        msgAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultMsgDelete(String msgId) {

    }

    @Override
    public void resultMsgDetail(ClasszoneMsg msg) {

    }

    @Override
    public void onClickImage(int postion, ClasszoneMsg msg) {
        Intent intent = new Intent(activity, MediaBrowseActivity.class);
        intent.putExtra("position", postion);
        intent.putExtra("files", (ArrayList<FileBean>) msg.getFiles());
        startActivity(intent);
    }

    @Override
    public void onClickVideo(int postion, ClasszoneMsg msg) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        // Only the message's first file is handed to the player.
        intent.putExtra("filebean", msg.getFiles().get(0));
        startActivity(intent);
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Stops the swipe spinner whenever loading ends, in either mode.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        // The full loading display appears only while the list for the current mode is still
        // empty. Otherwise the swipe indicator is the only feedback.
        if (current == null ? histList.size() == 0 : msgList.size() == 0) {
            super.showLoading();
        }
    }
}
