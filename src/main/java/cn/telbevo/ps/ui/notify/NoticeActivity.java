/*
 * Shows a paged list of notices with pull-to-refresh and load-more, asking NotifyPresenter for
 * pages and getting them back through resultNoticeList. A refresh asks with "0" as the cursor, and
 * load-more passes the msgId of the last loaded notice. The list is cleared only when the
 * presenter flags a result as a refresh. Tapping a notice opens NoticeDetailActivity for a result,
 * and a returned "onrefresh" flag reloads the list from the start. Marking a notice read goes
 * through a confirm dialog and stores the notice in markNotice; on success that same object is
 * updated in place.
 */
package cn.telbevo.ps.ui.notify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.notify.adapter.NoticeAdapter;
import cn.telbevo.ps.ui.notify.base.NotifyBaseActivity;
import cn.telbevo.ps.ui.notify.bean.Notice;
import cn.telbevo.ps.ui.notify.mvp.NotifyPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表
 */
@CreatePresenter(presenter = {NotifyPresenter.class})
public class NoticeActivity extends NotifyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @PresenterVariable
    NotifyPresenter mPresenter;

    // Passed to NoticeAdapter when it is built. resultNoticeList changes it in place and then
    // notifies the adapter.
    private List<Notice> list = new ArrayList<>();
    private NoticeAdapter adapter;

    // The notice whose read confirmation is pending. It is set in confirMsgMark just before the
    // request and read back in resultNotifyConfirMsg.
    private Notice markNotice;

    // Request code for the detail screen; onActivityResult ignores results carrying any other
    // code.
    private final int RESULT_NOTICE_DETAIL_REFRESH = 100;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must come first, because the adapter it builds is used by the result callbacks
        // that onRefresh in initData leads to.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        initRecyclerView();
    }

    private void initData() {
        //刷新家校后, 清理空间底部的未读数
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_NOTIFY, 0);
        onRefresh();
    }

    private void initRecyclerView() {
        //setting recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NoticeAdapter(list);
        // Load-more stays off until resultNoticeList receives a full page.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        //empty view
        initEmptyView(R.mipmap.icon_normal_null_data);
        //header view
        adapter.setHeaderView(getHeaderView());

        //load more
        adapter.setOnLoadMoreListener(this, recyclerView);
        //item child click listener
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Notice notice = (Notice) adapter.getItem(position);
            // The item can be null, so the handler checks it first. Only a notice with confirmFlag
            // 1 and confirmed not 1 opens the dialog: confirmed 0 shows it, and confirmed 1 does
            // nothing.
            if (notice != null) {
                //已读标记
                if (1 == notice.getConfirmFlag() && 1 != notice.getConfirmed()) {
                    showConfirNoticeDialog(notice);
                }
            }
        });

        //item click listener
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Notice notice = (Notice) adapter.getItem(position);
            if (notice != null) {
                showDetail(notice);
            }
        });
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        titleView.setLeftClick(v -> {
            onBackPressed();
        });
    }

    private void showDetail(Notice notice) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra("msgId", notice.getMsgId());
        // The detail screen stores this value in its status field.
        intent.putExtra("status", 2);
        startActivityForResult(intent, RESULT_NOTICE_DETAIL_REFRESH);
    }

    @Override
    public void onRefresh() {
        // "0" is the cursor for a first-page request.
        mPresenter.noticeList("0");
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is the msgId of the last loaded notice. The list is never empty here, because
        // load-more is enabled only after a page of at least 20 notices was added.
        mPresenter.noticeList(list.get(list.size() - 1).getMsgId());
    }

    @Override
    public void showLoading() {
        // The full loading state shows only when nothing is listed yet, so refreshes and load-more
        // never cover existing rows.
        if (list.size() == 0) {
            super.showLoading();
        }
    }

    @Override
    public void onErrorView(int errorCode, String errorMsg) {
        // Both the swipe spinner and the load-more footer are stopped on error, so neither stays
        // stuck spinning.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }


    @Override
    public void resultNoticeList(boolean refresh, List<Notice> tempList) {
        if (refresh) {
            list.clear();
        }

        list.addAll(tempList);

        // 20 acts as the page size. A page of 20 keeps paging on, while a page of 7 means the end
        // was reached and load-more is turned off.
        if (tempList.size() < 20) {
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void resultNotifyConfirMsg(Data data) {
        // A result code of 1 means success. Setting confirmed to 1 on the cached notice stops its
        // child click from showing the dialog again, so no reload is needed.
        if (1 == data.getResultCode()) {
            //已读标记成功
            markNotice.setConfirmed(1);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 确认标记已読对话框
     */
    private void showConfirNoticeDialog(Notice notice) {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定要标记为已读?");
        dialog.setOnClickListener(v -> {
            confirMsgMark(notice);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "notice_mark");
    }

    private void confirMsgMark(Notice notice) {
        //发送确认请求
        markNotice = notice;
        mPresenter.notifyConfirMsg(notice.getMsgId());
    }

    private View getHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.notice_item_header_info, null);
        TextView headerInfo = headerView.findViewById(R.id.name);
        headerInfo.setText("公告通知信息仅保存90天, 重要信息请及时保存");
        return headerView;
    }

    private void initEmptyView(int resId) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(resId);
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == RESULT_NOTICE_DETAIL_REFRESH) {
            // The detail screen sets "onrefresh" to true only after it marks the notice read, so
            // the list then reloads from the first page.
            if (data.getBooleanExtra("onrefresh", false)) {
                onRefresh();
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_notice;
    }
}
