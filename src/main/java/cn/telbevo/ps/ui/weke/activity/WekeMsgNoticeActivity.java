/*
 * Lists message notices in pages of 20 from WekeMainPresenter, using pull to refresh for page 1
 * and load-more for the following pages. Results arrive through resultMsgNoticeList, which
 * replaces or appends and then ends or continues paging. Tapping a notice opens the play screen or
 * the course detail screen depending on the item type. Opening the screen also cancels the
 * notification with id 24, and the free-list and main-data callbacks are left empty.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.notification.NotificationUtils;
import cn.telbevo.ps.ui.weke.adapter.WekeMsgNoticeAdapter;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.WekeMain;
import cn.telbevo.ps.ui.weke.bean.WekeMsg;
import cn.telbevo.ps.ui.weke.mvp.IWekeMainView;
import cn.telbevo.ps.ui.weke.mvp.WekeMainPresenter;
import cn.telbevo.ps.view.TitleBarView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = WekeMainPresenter.class)
public class WekeMsgNoticeActivity extends BaseActivity implements IWekeMainView , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @PresenterVariable
    WekeMainPresenter mainPresenter;
    WekeMsgNoticeAdapter adapter;
    List<WekeMsg> list = new ArrayList<>();
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

        initView();
        initEvent();
        initData();
    }

    public void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
        // Clicks are taken from child views inside each row, not from the row itself.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            WekeMsg data = (WekeMsg) adapter.getItem(position);
            if (data!=null){
                Intent intent=new Intent();
                // Item type 34 opens WekePlayActivity; any other type opens
                // WekeCourseDetailActivity with isMsg set to true. Both receive the specialId.
                if (data.getItemType()==34){
                    intent.setClass(activity,WekePlayActivity.class);
                }else {
                    intent.setClass(activity, WekeCourseDetailActivity.class);
                    intent.putExtra("isMsg", true);
                }
                intent.putExtra("specialId", data.getSpecialId());
                startActivity(intent);
            }
        });

    }

    public void initView() {
        NotificationUtils.getInstance(activity).cancelNotification(24);
        refreshLayout.setOnRefreshListener(this);
        adapter=new WekeMsgNoticeAdapter(list);
        recycleview.setLayoutManager(new LinearLayoutManager(activity));
        // Load-more is tied to recycleview so the adapter can watch that list's scrolling.
        adapter.setOnLoadMoreListener(this, recycleview);
        recycleview.setAdapter(adapter);


    }

    public void initData() {
        doWekeMsgRefresh();
    }
    private void doWekeMsgRefresh() {
        mainPresenter.wekeMsgNotice(1);
    }

    private void doWekeMsgLoadmore() {
        // Pages hold 20 items, so 40 notices already shown request page 3.
        mainPresenter.wekeMsgNotice(list.size() / 20 + 1);
    }

    @Override
    public void onLoadState() {
        // Runs after each load so the spinner stops whether the request refreshed or appended.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        doWekeMsgRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        doWekeMsgLoadmore();
    }

    @Override
    public void resultMsgNoticeList(boolean isRefresh, List<WekeMsg> templist) {
        if (isRefresh){
            list.clear();
        }
        list.addAll(templist);
        adapter.notifyDataSetChanged();

        // A full page of 20 keeps load-more active; a short page such as 12 marks the end of the
        // notices.
        if (templist.size() >= 20) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void resultWekeFreeList(boolean isRefresh, List<Course> templist) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_weke_msg_notice;
    }

    @Override
    public void resultWekeMainData(WekeMain data) {

    }
}
