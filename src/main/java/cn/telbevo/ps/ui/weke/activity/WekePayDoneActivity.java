/*
 * After payment, lists recommended courses in a two-column grid. On create it builds the adapter
 * over a list the activity owns, wires the clicks, reads the ids passed from the pay screen and
 * asks the presenter for recommendations. The presenter's result replaces the list contents and
 * refreshes the grid. Tapping an item opens course details for that item's specialId, and every
 * route out through onBackPressed first broadcasts a detail-refresh event carrying courseId.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.weke.adapter.WekeRecommendAdapter;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.mvp.IWekeSpecialView;
import cn.telbevo.ps.ui.weke.mvp.WekeSpecialPresenter;
import cn.telbevo.ps.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课支付完成
 */
@CreatePresenter(presenter = WekeSpecialPresenter.class)
public class WekePayDoneActivity extends BaseActivity implements IWekeSpecialView {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.goto_btn)
    Button gotoBtn;
    private WekeRecommendAdapter adapter;
    /**
     * Created in the constructor and handed to the adapter in initView; resultWekeSpecialList
     * changes its contents and then notifies the adapter.
     */
    private List<Special> specials;
    @PresenterVariable
    WekeSpecialPresenter specialPresenter;
    private String courseId;
    private String specialId;

    public WekePayDoneActivity() {
        specials = new ArrayList<>();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_weke_pay_done;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must come first, because initEvent sets a listener on the adapter that initView
        // creates; in the other order adapter would still be null.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        adapter = new WekeRecommendAdapter(specials);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());
        gotoBtn.setOnClickListener(v -> onBackPressed());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Special item = (Special) adapter.getItem(position);
            // getItem can return null, and such taps are ignored.
            if (item != null) {
                Intent intent = new Intent(activity, WekeCourseDetailActivity.class);
                intent.putExtra("specialId", item.getSpecialId());
                startActivity(intent);
            }
        });
    }


    /**
     * courseId is kept for the refresh broadcast sent in onBackPressed.
     */
    public void initData() {
        Intent intent = getIntent();
        specialId = intent.getStringExtra("specialId");
        courseId = intent.getStringExtra("courseId");
        doWekeRecommendRequest();
    }

    private void doWekeRecommendRequest() {
        specialPresenter.wekeSpecialRecommend();
    }

    @Override
    public void resultWekeSpecialDetail(Special special) {

    }

    /**
     * The refresh flag is not used: each result replaces the whole list.
     */
    @Override
    public void resultWekeSpecialList(boolean refresh, List<Special> data) {
        this.specials.clear();
        this.specials.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreFail() {
    }

    /**
     * The title-bar button and the goto button both end here.
     */
    @Override
    public void onBackPressed() {
        //发送课程详情刷新的广播
        BroadcastUtils.sendBroadcastValue(activity, ReceiverCommon.WEKE_DETAIL_REFRESH_ACTION, "courseId", courseId);
        // The broadcast goes out first so the detail screen is told to refresh before this one
        // finishes; courseId is null if the extra was absent.
        super.onBackPressed();
    }
}
