/*
 * Shows the user's punch-in tasks in a pull-to-refresh list paged twenty at a time, loaded through
 * PunchinPresenter. onRefresh and onLoadMoreRequested both call punchinTaskList with a page
 * number, and resultPunchinTaskList replaces or extends the shared list and tells the adapter
 * whether more pages may follow. Tapping a row opens the task detail for a result that can request
 * a reload, and the row's task button opens PunchinReleaseActivity. Loading errors swap the empty
 * view for a network-error image whose tap retries.
 */
package cn.telbevo.ps.ui.punchin;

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
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.home.MediaBrowseActivity;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.ui.punchin.adapter.PunchinTaskAdapter;
import cn.telbevo.ps.ui.punchin.base.PunchinBaseActivity;
import cn.telbevo.ps.ui.punchin.bean.PunchinTask;
import cn.telbevo.ps.ui.punchin.mvp.PunchinPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.adapter.CustomLoadMoreView;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = PunchinPresenter.class)
public class PunchinTaskActivity extends PunchinBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        ItemEmptyView.OnEmptyClickListener,
        PunchinTaskAdapter.IPunchinTaskListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresg_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PunchinTaskAdapter adapter;
    private final int RESULT_TASK_DETAIL = 0;

    /**
     * Backing list handed to the adapter and changed in place, so notifyDataSetChanged is enough
     * to show new rows.
     */
    private List<PunchinTask> list = new ArrayList<>();
    @PresenterVariable
    PunchinPresenter presenter;

    @Override
    public int getLayoutRes() {
        return R.layout.punchin_activity_task;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // The adapter must exist before iniEvent attaches listeners to it, and initData comes last
        // because its refresh delivers rows into that adapter.
        initView();
        iniEvent();
        initData();
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530,
                R.color.rl_30d5b0, R.color.rl_5babe7);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PunchinTaskAdapter(list, this);
        // Registers load-more on the recycler so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        initEmptyView(R.mipmap.punchin_empty_task_icon);
        adapter.setLoadMoreView(new CustomLoadMoreView());
    }

    private void iniEvent() {
        titleView.setLeftClick(v -> {
            onBackPressed();
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            PunchinTask task = (PunchinTask) adapter.getItem(position);
            if (null != task) {
                Intent intent = new Intent(activity, PunchinTaskDetailActivity.class);
                intent.putExtra("clockId", task.getClockId());
                intent.putExtra("clockName", task.getTitle());
                // Opened for a result so the RESULT_TASK_DETAIL branch of onActivityResult can
                // trigger a reload.
                startActivityForResult(intent, RESULT_TASK_DETAIL);
            }
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            PunchinTask task = (PunchinTask) adapter1.getItem(position);
            switch (view.getId()) {
                case R.id.task_btn:
                    if (null != task) {
                        Intent intent =  new Intent(activity, PunchinReleaseActivity.class);
                        // These three extras are the ones PunchinReleaseActivity reads when it
                        // starts.
                        intent.putExtra("unitId", task.getUnitId());
                        intent.putExtra("clockId", task.getClockId());
                        intent.putExtra("clockName", task.getTitle());
                        startActivity(intent);
                    }
                    break;
            }
        });
    }

    private void initData() {
        // Resets the stored punch-in task mark to 0 before the first page is requested.
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_PUNCHIN_TASK_MARK, 0);
        onRefresh();
    }

    private void doPundhinTaskList(int page) {
      presenter.punchinTaskList(page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK) return;
        switch (requestCode){
            case RESULT_TASK_DETAIL:
                // Only a detail screen that returns isRefresh true causes a reload from page 1;
                // otherwise the current rows are kept.
                boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                if(isRefresh) onRefresh();
                break;
        }
    }

    @Override
    public void resultPunchinTaskList(boolean isFirstPage, List<PunchinTask> list) {
        // Page 1 replaces the rows; later pages are appended.
        if(isFirstPage){
            this.list.clear();
        }
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        // A page of 20 or more means another page may exist; a shorter page, including an empty
        // one, ends loading more.
        if(list.size() >= 20){
            adapter.loadMoreComplete();
        }else{
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        doPundhinTaskList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is derived from the row count, e.g. 40 rows gives 40 / 20 + 1 = page 3,
        // which holds while every earlier page was full.
        doPundhinTaskList((list.size() / 20) + 1);
    }

    @Override
    public void showLoading() {
        // The full-screen loading indicator appears only while no rows are shown, so refreshes and
        // paging keep the current rows visible.
        if(list.size() == 0) super.showLoading();
    }

    @Override
    public void onLoadState() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onErrorView(int code, String error) {
        // The empty view is rebuilt with the network-error image; the adapter shows it only while
        // the list is empty, and tapping it calls onRefresh.
        initEmptyView(R.mipmap.network_error_image);
    }

    private void initEmptyView(int iconId) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(iconId);
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onEmptyClickListener() {
        onRefresh();
    }

    @Override
    public void previewImage(int position, int imagePosition, ArrayList<FileBean> imageList) {
        Intent intent = new Intent(activity, MediaBrowseActivity.class);
        // imagePosition picks which image of the row the browser opens first.
        intent.putExtra("position", imagePosition);
        intent.putExtra("files", imageList);
        startActivity(intent);
    }

    @Override
    public void previewVideo(int position, FileBean fileBean) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("filebean", fileBean);
        startActivity(intent);
    }
}
