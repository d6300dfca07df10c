/*
 * Lists free courses page by page through WekeMainPresenter. A pull to refresh asks for page 1 and
 * load-more derives the next page from how many courses are already held. Results come back
 * through resultWekeFreeList, which replaces or appends and decides whether more pages remain.
 * Tapping a course opens WekePlayActivity with its specialId and courseId. Message-notice and
 * main-data callbacks are left empty.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.weke.adapter.WekeCourseAdapter;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.WekeMain;
import cn.telbevo.ps.ui.weke.bean.WekeMsg;
import cn.telbevo.ps.ui.weke.mvp.IWekeMainView;
import cn.telbevo.ps.ui.weke.mvp.WekeMainPresenter;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = WekeMainPresenter.class)
public class WekeFreeActivity extends   BaseActivity implements IWekeMainView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @PresenterVariable
    private WekeMainPresenter coursePresenter;
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh;

    private List<Course> data = new ArrayList<>();
    private WekeCourseAdapter adapter = null;
    /**
     * Used both to compute the next page number and to judge whether a returned page was full.
     */
    public int pageSize = 10;

    String activityMark = null;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        // initView must come before initEvent, since initEvent registers listeners on the adapter
        // that initView creates.
        intiData();
    }

    @Override
    public void resultMsgNoticeList(boolean isRefresh, List<WekeMsg> list) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_refresh_recyclerview;
    }

    public void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
        refresh.setOnRefreshListener(this);
        // The four colours cycle in the pull-to-refresh spinner.
        refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);

        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Course course = (Course) adapter.getItem(position);
            if (course != null) {
                Intent intent = new Intent(getApplicationContext(), WekePlayActivity.class);
                intent.putExtra("specialId", course.getSpecialId());
                intent.putExtra("courseId", course.getCourseId());
                startActivity(intent);
            }
        });

    }

    public void initView() {
        titleView.setTitleText("限免专区");
        adapter = new WekeCourseAdapter(data);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(getApplicationContext(), LinearLayout.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);

        adapter.setEnableLoadMore(false);
    }

    public void intiData() {
        activityMark = getIntent().getStringExtra("activityMark");

        // The first load reuses the refresh path, so it always starts from page 1.
        onRefresh();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onRefresh() {
        coursePresenter.wekeCourseFreeList(1);

    }

    @Override
    public void onLoadMoreRequested() {
        // Integer division gives the next page: with 20 courses held it asks for page 3. A partial
        // last page such as 25 also gives page 3, so that page is requested again.
        coursePresenter.wekeCourseFreeList(data.size() / pageSize + 1);
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Whatever load just finished, the refresh spinner is stopped.
        refresh.setRefreshing(false);
    }

    @Override
    public void resultWekeFreeList(boolean isRefresh, List<Course> courseList) {
        if (isRefresh) {
            // Only a refresh discards existing rows; a load-more result is appended.
            data.clear();
        }
        data.addAll(courseList);
        adapter.notifyDataSetChanged();
        // A full page of 10 or more means more may follow; a shorter page, for example 7, ends
        // load-more.
        if (courseList.size() >= pageSize) {
            adapter.loadMoreComplete();
        }else{
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void resultWekeMainData(WekeMain data) {

    }
}
