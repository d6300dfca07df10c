/*
 * Lists the courses the user has listened to, read from the local database rather than the
 * network. From this list the user can reopen one in the player or delete a whole column.
 * onCreateActivity logs an analytics event, then runs initView, initEvent and initData in that
 * order: initView creates the adapter that initEvent attaches listeners to, and initData does the
 * first load. Every reload, whether from a swipe, the empty view or a deletion, goes through
 * onRefresh.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.weke.adapter.WekeDownLoadHomeAdapter;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.db.WekeDbUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课历史收听列表
 */
public class WekeCourseHistoryActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, ItemEmptyView.OnEmptyClickListener{

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Handed to the adapter by reference, then cleared and refilled in place, so the adapter shows
     * the new rows after notifyDataSetChanged.
     */
    private List<Special> data = new ArrayList<>();
    private WekeDownLoadHomeAdapter adapter = null;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        MobclickAgent.onEvent(activity,"lessonHistory");
        initView();
        initEvent();
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_refresh_recyclerview;
    }

    public void initView() {
        titleView.setTitleText("历史收听");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter = new WekeDownLoadHomeAdapter(data);
        adapter.setHistory(true);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity,
                RecyclerView.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Must follow adapter creation because the empty view is attached to the adapter. It shows
        // while data is empty, and tapping it reloads.
        initEmptyView(R.mipmap.weke_empty_history);
        recyclerView.setAdapter(adapter);
    }

    public void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());
        // Child clicks act only on the delete button. A null item at the position is ignored.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            Special special = (Special) adapter.getItem(position);
            if (special == null){
                return;
            }
            switch (view.getId()) {
                case R.id.del_btn:
                    showDelSpecialDialog(special.getSpecialId());
                    break;
            }
        });

        // Opens the player at the listened column and course by passing both ids as extras.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            Special special = (Special) adapter.getItem(position);
            if (special != null) {
                Intent intent = new Intent(activity, WekePlayActivity.class);
                intent.putExtra("specialId", special.getSpecialId());
                intent.putExtra("courseId", special.getCourseId());
                startActivity(intent);
            }
        });
    }

    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A synchronous reload: the list is emptied first, so the query result becomes the whole
        // content. The spinner is stopped right away because nothing is left pending.
        data.clear();
        List<Special> list = WekeDbUtil.getInstance().queryTiningWeke();
        data.addAll(list);
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    private void initEmptyView(int imgRes) {
        ItemEmptyView emptyView = new ItemEmptyView(this);
        emptyView.initData(imgRes);
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onEmptyClickListener() {
        onRefresh();
    }

    /**
     * Stops the swipe spinner after the base class has handled the load state.
     */
    @Override
    public void onLoadState() {
        super.onLoadState();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Asks for confirmation first. On confirm, the entries for this special id are deleted through
     * deleteTiningSpecialByCourseId, the list is reloaded from the database, and only then does
     * the dialog close.
     */
    private void showDelSpecialDialog(final String specialId) {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定删除此专栏及所有课程吗?");
        dialog.setOnClickListener(v -> {
            WekeDbUtil.getInstance().deleteTiningSpecialByCourseId(specialId);
            onRefresh();
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "delete_special_db");
    }
}
