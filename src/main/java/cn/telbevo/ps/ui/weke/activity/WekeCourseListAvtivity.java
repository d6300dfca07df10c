/*
 * Shows a paged two-column grid of course columns fetched through WekeSpecialPresenter, with
 * pull-to-refresh and load-more. A refresh always requests page 1, while load-more works out the
 * next page from how many items are already held. Results arrive in resultWekeSpecialList, which
 * wraps each Special in a WekeSpecialEntity and tells the adapter whether more pages may exist.
 * Tapping a column opens the detail screen or the player, depending on purchase state, price and a
 * stored flag.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.weke.adapter.WekeMainAdapter;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.bean.WekeSpecialEntity;
import cn.telbevo.ps.ui.weke.mvp.IWekeSpecialView;
import cn.telbevo.ps.ui.weke.mvp.WekeSpecialPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏课程列表
 */
@CreatePresenter(presenter = WekeSpecialPresenter.class)
public class WekeCourseListAvtivity extends BaseActivity implements IWekeSpecialView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    WekeMainAdapter adapter;
    @PresenterVariable
    private WekeSpecialPresenter specialPresenter;

    List<MultiItemEntity> specials = new ArrayList<>();
    /**
     * The page size the paging logic assumes. A response with fewer items than this is taken as
     * the last page.
     */
    private int pageSize = 10;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_refresh_recyclerview;
    }

    public void initView() {
        titleView.setTitleText("精品课程");

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter = new WekeMainAdapter(specials);
        adapter.setOnLoadMoreListener(this);
        int spanCount = 2;
        GridLayoutManager manager = new GridLayoutManager(activity, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Special items take one column, everything else spans the full row
                return (type == 45 ? 1 : manager.getSpanCount());
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
    }

    public void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());

        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            MultiItemEntity data = this.adapter.getItem(position);
            // Only entries of type 45 are cast to WekeSpecialEntity and acted on. Taps on any
            // other item type do nothing.
            if (data.getItemType() == 45) {
                MobclickAgent.onEvent(activity, "WekeLessonAll");
                Special special = ((WekeSpecialEntity) data).getSpecial();
                Intent intent = new Intent();
                // The detail screen is chosen only when isBuy is not 1, the price parses to a
                // non-zero number and the stored flag is off. For example, isBuy 0 with price
                // "9.9" and the flag off goes to detail, while price "0" or isBuy 1 goes straight
                // to the player. getPrice must hold numeric text, because Double.parseDouble
                // throws otherwise.
                if (special.getIsBuy() != 1 && 0.0 != Double.parseDouble(special.getPrice())
                && !(SharePrefUtil.getInstance().getIsOpenBisWeke(activity))) {
                    intent.setClass(activity, WekeCourseDetailActivity.class);
                } else {
                    intent.setClass(activity, WekePlayActivity.class);
                }

                intent.putExtra("specialId", special.getSpecialId());
                startActivity(intent);
            }
        });
    }

    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        doWekeSpecialRequest();
    }

    @Override
    public void resultWekeSpecialList(boolean isRefresh, List<Special> weikeSpecials) {
        // A refresh replaces the list; a load-more result is appended to it.
        if (isRefresh) {
            specials.clear();
        }
        for (Special special : weikeSpecials) {
            specials.add(new WekeSpecialEntity(special));
        }
        adapter.notifyDataSetChanged();
        // A full page means more may exist, so load-more stays enabled. For example, 7 items with
        // pageSize 10 ends paging.
        if (weikeSpecials.size() >= pageSize) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void resultWekeSpecialDetail(Special special) {

    }

    @Override
    public void showLoading() {
        // The base loading display appears only while nothing is listed yet, so a refresh or a
        // page load does not cover existing items.
        if (specials.size() == 0) {
            super.showLoading();
        }
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        refreshLayout.setRefreshing(false);
    }

    private void doWekeSpecialRequest() {
        // Passes null as the first argument and always requests page 1.
        specialPresenter.weikeSpecialList(null, 1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Next page from the held count: 20 items gives page 3, and 25 items also gives page 3,
        // because integer division drops the remainder.
        specialPresenter.weikeSpecialList(null, specials.size() / pageSize + 1);
    }

    @Override
    public void loadMoreFail() {
    }
}
