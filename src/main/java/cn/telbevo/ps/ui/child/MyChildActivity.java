/*
 * Shows the user's children in a pull-to-refresh list. On create it binds the list to an adapter,
 * wires the title back button, the refresh listener and item clicks, then starts the first load
 * through the presenter. The presenter's result arrives in resultChildList, which refills the
 * shared list, and onLoadState stops the spinner. Tapping a child opens its detail screen for a
 * result, and the list reloads only when that screen returns OK with its refresh flag set.
 */
package cn.telbevo.ps.ui.child;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.child.adapter.ChildAdapter;
import cn.telbevo.ps.ui.child.base.ChildBaseActivity;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.child.mvp.ChildPresenter;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = ChildPresenter.class)
public class MyChildActivity extends ChildBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for the detail screen; onActivityResult matches it to tell that screen's reply
     * apart from others.
     */
    private final int RESULT_CHILD_LIST_REFRESH = 100;

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @PresenterVariable
    protected ChildPresenter mPresenter;

    ChildAdapter adapter;
    List<Child> list = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_base_list1;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Order matters: initEvent uses the adapter created in initView, and initData starts a
        // request whose reply needs both.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        titleView.setTitleText("我的孩子");

        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is built on this field's list object, which resultChildList later refills in
        // place rather than replacing.
        adapter = new ChildAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Child child = (Child) adapter.getItem(position);

            // A null item is skipped, so no detail screen opens without a student id.
            if (child != null){
                Intent intent = new Intent(activity, ChildDetailActivity.class);
                intent.putExtra("stuId",child.getStuId());
                startActivityForResult(intent,RESULT_CHILD_LIST_REFRESH);
            }

        });

    }


    private void initData() {
        onRefresh();
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void resultChildList(List<Child> list) {
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        mPresenter.getChildList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == RESULT_CHILD_LIST_REFRESH){
            // The flag defaults to false, so a reply without it leaves the list as it is.
            if (data.getBooleanExtra("isRefresh",false)){
                onRefresh();
            }
        }
    }
}
