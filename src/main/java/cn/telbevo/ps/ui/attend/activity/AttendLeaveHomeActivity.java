/*
 * Shows a paged list of leave requests for a child, with pull-to-refresh and load-more. A
 * title-bar button starts a new request, and tapping an item opens its details. The presenter
 * fetches pages and calls back into resultAttendLeaveList, which replaces the items on refresh or
 * appends them on load-more. The adapter wraps the same list instance, so changes show up after
 * notifyDataSetChanged. The new-request screen is started for a result, and a reported success
 * reloads the list.
 */
package cn.telbevo.ps.ui.attend.activity;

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
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.attend.adapter.AttendLeaveHomeAdapter;
import cn.telbevo.ps.ui.attend.bean.LeaveInfo;
import cn.telbevo.ps.ui.attend.interfaces.ILeaveView;
import cn.telbevo.ps.ui.attend.mvp.LeavePresenter;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假首页
 */
@CreatePresenter(presenter = LeavePresenter.class)
public class AttendLeaveHomeActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ILeaveView {

    @PresenterVariable
    LeavePresenter presenter;

    @BindView(R.id.attend_leave_list_title_bar)
    TitleBarView titleBar;
    @BindView(R.id.attend_leave_list_recycle)
    RecyclerView recycle;
    @BindView(R.id.attend_leave_list_refresh)
    SwipeRefreshLayout refresh;

    /**
     * The child passed in by the caller, forwarded unchanged to the new-request screen.
     */
    private Child child = null;
    /**
     * Shared with the adapter. It is changed in place with clear and addAll, never reassigned, so
     * the adapter always sees the current items.
     */
    private List<LeaveInfo> list = new ArrayList<>();
    private AttendLeaveHomeAdapter adapter = null;
    private String refLeaveId = null;
    private String pageSize = "10";
    /**
     * Request code for the new-request screen, matched again in onActivityResult.
     */
    private final int RESULT_CODE_LEAVE_ADD = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_attendance_leave_list;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initDatas();
        initEven();
    }

    private void initDatas() {
        // getSerializableExtra returns null when the caller did not supply this extra.
        child = (Child) getIntent().getSerializableExtra("attend_leave");
        titleBar.setTitleText("学生请假");
        titleBar.setRightText("发起请假");
        adapter = new AttendLeaveHomeAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recycle.setLayoutManager(manager);
        // 设置空样式
        initEmptyView(R.mipmap.empty_icon_attend_leave);
        recycle.setAdapter(adapter);
        // 初始请求
        onRefresh();
    }

    private void initEven() {
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        // The adapter calls onLoadMoreRequested when the user scrolls near the end while load-more
        // is enabled.
        adapter.setOnLoadMoreListener(this);
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AttendLeaveActivity.class);
                intent.putExtra("attend_leave", child);
                startActivityForResult(intent, RESULT_CODE_LEAVE_ADD);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, AttendLeaveDetailActivity.class);
                // The position indexes list directly because the adapter displays that same list.
                // The tapped LeaveInfo itself is passed as the extra.
                intent.putExtra("attend_leave_detail", list.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Stops both the pull-to-refresh spinner and the load-more footer, so neither keeps
        // spinning after the base class reports a load state.
        refresh.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets the stored leave mark for attendance pushes to 0 on every reload. It then
        // requests with an empty reference id and true, meaning a fresh first page whose result
        // replaces the current items.
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_LEAVE, 0);
        presenter.attendLeaveListRequest("", true);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Uses the id of the last item shown as the reference for the next page. The list must not
        // be empty here, or get throws.
        String refLeaveId = list.get(list.size() - 1).getId();
        presenter.attendLeaveListRequest(refLeaveId, false);
    }

    @Override
    public void resultAttendLeaveList(List<LeaveInfo> dataList, boolean onFresh) {
        // On refresh the old items are dropped before the page is added. On load-more they are
        // kept and the page is appended after them.
        if (onFresh) {
            list.clear();
        }
        if (dataList != null) {
            list.addAll(dataList);
            // A page with fewer than 20 items is treated as the last one. For example, 20 items
            // keeps load-more on, while 7 items turns it off. A null page leaves the load-more
            // setting as it was.
            if (dataList.size() < 20) {
                adapter.setEnableLoadMore(false);
            } else {
                adapter.setEnableLoadMore(true);
            }
        }
        // Runs even when dataList is null, so both indicators always stop once a result arrives.
        refresh.setRefreshing(false);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    /**
     * The add and detail callbacks belong to ILeaveView but do nothing on this screen.
     */
    @Override
    public void resultAttendLeaveAdd(Data data) {
    }

    @Override
    public void resultAttendLeaveDetail(LeaveInfo info) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads only when the new-request screen returns RESULT_OK with a true
        // "onRefresh" extra. Any other result leaves it unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_CODE_LEAVE_ADD) {
                // 刷新一次
                boolean onRefresh = data.getBooleanExtra("onRefresh", false);
                if (onRefresh) {
                    this.onRefresh();
                }
            }
        }
    }

    /**
     * 设置空布局显示
     */
    private void initEmptyView(int resId) {
        // The empty view gets its image from the resource id passed in, here the leave icon.
        ItemEmptyView itemEmptyView = new ItemEmptyView(activity);
        itemEmptyView.initData(resId);
        adapter.setEmptyView(itemEmptyView);
    }
}
