/*
 * Shows a ranking list for one clock, identified by the "clockId" intent extra, and opens a user's
 * home page when an entry is tapped. Setup runs once: views are styled, click handlers are
 * attached, then the presenter is asked for the ranking. The presenter answers through
 * resultPunchinRanking, which splits the list across a personal row, three podium slots and the
 * RecyclerView rows. The field list is shared with the adapter, so it is refilled in place and the
 * adapter is then notified. Errors and empty results swap in a placeholder view that re-requests
 * the ranking when tapped.
 */
package cn.telbevo.ps.ui.punchin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.punchin.adapter.PunchinRankingAdapter;
import cn.telbevo.ps.ui.punchin.base.PunchinBaseActivity;
import cn.telbevo.ps.ui.punchin.bean.PunchinRanking;
import cn.telbevo.ps.ui.punchin.mvp.PunchinPresenter;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.PunchinRankRuleDialog;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = PunchinPresenter.class)
public class PunchinRankingActiviy extends PunchinBaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.rank_header)
    RelativeLayout rankHeader;
    @BindView(R.id.ranking_head_iv2)
    CircleImageView rankingHeadIv2;
    @BindView(R.id.ranking_num2)
    TextView rankingNum2;
    @BindView(R.id.ranking_name_tv2)
    TextView rankingNameTv2;
    @BindView(R.id.ranking_score_tv2)
    TextView rankingScoreTv2;
    @BindView(R.id.ranking_head_iv1)
    CircleImageView rankingHeadIv1;
    @BindView(R.id.ranking_num1)
    TextView rankingNum1;
    @BindView(R.id.ranking_name_tv1)
    TextView rankingNameTv1;
    @BindView(R.id.ranking_score_tv1)
    TextView rankingScoreTv1;
    @BindView(R.id.ranking_head_iv3)
    CircleImageView rankingHeadIv3;
    @BindView(R.id.ranking_num3)
    TextView rankingNum3;
    @BindView(R.id.ranking_name_tv3)
    TextView rankingNameTv3;
    @BindView(R.id.ranking_score_tv3)
    TextView rankingScoreTv3;
    @BindView(R.id.me_ranking_tv)
    TextView meRankingTv;
    @BindView(R.id.me_name_tv)
    TextView meNameTv;
    @BindView(R.id.me_score_tv)
    TextView meScoreTv;
    @BindView(R.id.me_ranking_layout)
    RelativeLayout meRankingLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.top_layout1)
    RelativeLayout topLayout1;
    @BindView(R.id.top_layout2)
    RelativeLayout topLayout2;
    @BindView(R.id.top_layout3)
    RelativeLayout topLayout3;
    @PresenterVariable
    private PunchinPresenter mPresenter;

    private PunchinRankingAdapter adapter;
    /**
     * Read from the intent in initData and reused for retries and for each user-home jump, so it
     * must be set before any click can happen.
     */
    private String clockId;
    private String clockName;

    /**
     * The same instance is handed to the adapter; replacing it with a new list would leave the
     * adapter drawing the old one.
     */
    private List<PunchinRanking> list = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.punchin_activity_ranking;
    }

    /**
     * Order matters: initEvent uses the adapter created in initView, and the request in initData
     * may report back through callbacks that use the adapter and bound views.
     */
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();

        initEvent();

        initData();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_08d26c).init();
    }

    private void initView() {
        titleView.setRightTextColor(UiUtils.getColor(R.color.white));
        titleView.setRightBackgroudColor(UiUtils.getColor(R.color.transparent));
        titleView.setTitleTextColor(UiUtils.getColor(R.color.white));
        titleView.setRightText("规则");

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PunchinRankingAdapter(list);
        recyclerView.setAdapter(adapter);

        // Installs the empty placeholder before any data arrives, so the list area is not blank
        // while loading.
        initEmptyView(R.mipmap.punchin_empty_msg_icon);
    }

    private void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
        titleView.setRightClick(view -> rankRuleDialog());

        // The adapter argument shadows the field; the item is cast to PunchinRanking, and a null
        // item is ignored by gotoPunchinUserHome.
        adapter.setOnItemClickListener((adapter, view, position)
                -> gotoPunchinUserHome((PunchinRanking) adapter.getItem(position)));

    }

    private void initData() {
        Intent intent = getIntent();
        clockId = intent.getStringExtra("clockId");
        clockName = intent.getStringExtra("clockName");
        titleView.setTitleText(clockName);

        mPresenter.punchinUserRanking(clockId);
    }

    /**
     * State 2 closes the screen. Any state above 100 hides the podium header and shows the
     * network-error placeholder. Other states get only the base handling.
     */
    @Override
    public void onErrorView(int viewState, String message) {
        super.onErrorView(viewState, message);
        if (viewState == 2) {
            onBackPressed();
        } else if (viewState > 100) {
            rankHeader.setVisibility(View.GONE);
            initEmptyView(R.mipmap.network_error_image);
        }
    }

    /**
     * 跳转到用户打卡主页
     *
     * @param item
     */
    private void gotoPunchinUserHome(PunchinRanking item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(activity, PunchinUserHomeActivity.class);
        intent.putExtra("clockId", clockId);
        intent.putExtra("stuId", item.getStuId());
        startActivity(intent);
    }

    @Override
    public void resultPunchinRanking(List<PunchinRanking> list) {
        // Cleared first so that a retry or a second result does not append to rows from the
        // previous response.
        this.list.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PunchinRanking ranking = list.get(i);
                // Index 0 fills the personal row, indices 1 to 3 fill podium slots 1 to 3, and the
                // rest go to the list. With 6 entries the RecyclerView gets 2 rows (indices 4 and
                // 5). With 2 entries only the personal row and slot 1 are written, and slots 2 and
                // 3 are left as they are.
                if (i == 0) {
                    meRanking(ranking.getSeq(), ranking);
                } else if (i == 1) {
                    rankingNum1.setVisibility(View.VISIBLE);
                    topView(ranking.getSeq(), topLayout1, ranking, rankingHeadIv1, rankingNameTv1, rankingScoreTv1);
                } else if (i == 2) {
                    rankingNum2.setVisibility(View.VISIBLE);
                    topView(ranking.getSeq(), topLayout2, ranking, rankingHeadIv2, rankingNameTv2, rankingScoreTv2);
                } else if (i == 3) {
                    rankingNum3.setVisibility(View.VISIBLE);
                    topView(ranking.getSeq(), topLayout3, ranking, rankingHeadIv3, rankingNameTv3, rankingScoreTv3);
                } else {
                    this.list.add(ranking);
                }
            }
            rankHeader.setVisibility(View.VISIBLE);
            // Data is present, so the placeholder's children are removed and it shows nothing
            // while the adapter renders rows.
            initEmptyView();
        } else {
            // A null or empty response hides the whole header and restores the empty-message
            // placeholder.
            rankHeader.setVisibility(View.GONE);
            initEmptyView(R.mipmap.punchin_empty_msg_icon);
        }
        // Runs on every branch, including the empty one, so the adapter always redraws from the
        // refilled shared list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills one podium slot and makes the whole slot open that user's home page. The lambda
     * captures this ranking, so a later result replaces the listener.
     */
    private void topView(int seq, RelativeLayout top_layout, PunchinRanking ranking, CircleImageView head, TextView name, TextView score) {
        head.setImageUrl(ranking.getAvatar(), R.mipmap.head_portrait_icon);
        name.setText(ranking.getStuName());
        score.setText(ranking.getScore());

        top_layout.setOnClickListener(v -> {
            gotoPunchinUserHome(ranking);
        });
    }

    /**
     * The seq value is shown as the user's own position. Tapping the row opens the home page of
     * the entry in index 0.
     */
    private void meRanking(int seq, PunchinRanking ranking) {
        meRankingTv.setText(String.valueOf(seq));
        meNameTv.setText(ranking.getStuName());
        meScoreTv.setText(ranking.getScore());

        meRankingLayout.setOnClickListener(v -> {
            gotoPunchinUserHome(ranking);
        });
    }

    /**
     * Builds a new placeholder each call and replaces the adapter's current empty view. Tapping it
     * repeats the ranking request with the stored clockId.
     */
    private void initEmptyView(int resId) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(resId);
        emptyView.setOnEmptyClickListener(() -> mPresenter.punchinUserRanking(clockId));
        adapter.setEmptyView(emptyView);
    }

    private void rankRuleDialog() {
        PunchinRankRuleDialog rankRuleDialog = new PunchinRankRuleDialog();
        rankRuleDialog.show(getSupportFragmentManager(), "rank_rule_delete");
    }

    /**
     * Removes the content of the adapter's empty view instead of detaching it. The cast assumes
     * that view is a FrameLayout, and the removal is skipped when there is no view or the adapter
     * reports no empty view.
     */
    private void initEmptyView() {
        FrameLayout view = (FrameLayout) adapter.getEmptyView();
        if (view != null && adapter.getEmptyViewCount() > 0)
            view.removeAllViews();
    }
}
