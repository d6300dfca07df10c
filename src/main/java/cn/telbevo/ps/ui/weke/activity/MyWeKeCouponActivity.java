/*
 * Screen listing the user's coupons, with pull-to-refresh and paged load-more. It also shows a row
 * of claimable coupons that opens a claim dialog, and a field for redeeming a coupon by code.
 * Every load goes through wekeCouponList and returns in resultWekeCouponList; on page 1 that
 * method rebuilds the claimable row and clears the list before appending. Claiming and redeeming
 * both call weikeCouponSave, and a successful save triggers a full refresh.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.KeyboardUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.home.NormalWebActivity;
import cn.telbevo.ps.ui.weke.adapter.WekeCouponAdapter;
import cn.telbevo.ps.ui.weke.adapter.WekeCouponUseAdapter;
import cn.telbevo.ps.ui.weke.bean.Coupon;
import cn.telbevo.ps.ui.weke.bean.WekeCouponData;
import cn.telbevo.ps.ui.weke.mvp.IWekeCouponView;
import cn.telbevo.ps.ui.weke.mvp.WekeCouponPresenter;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.NormalDataDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
@CreatePresenter(presenter = {WekeCouponPresenter.class})
public class MyWeKeCouponActivity extends BaseActivity implements IWekeCouponView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    // Annotated for injection through @PresenterVariable, matching the @CreatePresenter list.
    // Every request this screen makes goes through it.
    @PresenterVariable
    private WekeCouponPresenter mPresenter;

    private TitleBarView titleView;
    private EditText codeCoupon;
    private TextView changeCoupon;
    private LinearLayout couponRootLayout;
    private LinearLayout couponLayout;
    private SwipeRefreshLayout srl;
    private RecyclerView rv;

    // Holds the claimable coupons from the latest page-1 load. The inline row and the claim
    // dialog's adapter both read this same list.
    List<Coupon> coupons = new ArrayList<>();
    // The user's own coupons, shown by userAdapter. This list is cleared on refresh and grows by
    // one page per load-more.
    private List<Coupon> data = new ArrayList<>();
    private WekeCouponUseAdapter userAdapter = null;

    // Used both to compute the next page number and to decide whether another page may exist.
    public int pageSize = 20;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_weike_coupon_layout;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // The order matters. initEvent attaches listeners to views and to the adapter that
        // initView creates. initData then issues the first page-1 request.
        initView();
        initEvent();
        initData();
    }

    public void initView() {
        titleView = findViewById(R.id.title_view);
        codeCoupon = findViewById(R.id.weike_coupon_code);
        changeCoupon = findViewById(R.id.weike_coupon_change);
        couponRootLayout = findViewById(R.id.weike_coupon_title_rootview);
        couponLayout = findViewById(R.id.coupon_layout);
        srl = findViewById(R.id.weike_coupon_refresh);
        rv = findViewById(R.id.weike_coupon_recycle);

        titleView.setTitleText("我的优惠券");
        titleView.setRightText("使用规则");
        srl.setOnRefreshListener(this);
        srl.setColorSchemeResources(
                R.color.rl_fbb602,
                R.color.rl_9cd530,
                R.color.rl_30d5b0,
                R.color.rl_5babe7);

        // The adapter wraps the data list itself, so later changes to data show up after
        // notifyDataSetChanged.
        userAdapter = new WekeCouponUseAdapter(data);
        rv.addItemDecoration(new RecyclerviewItemDivider(activity, LinearLayoutManager.VERTICAL));
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(userAdapter);
        userAdapter.setOnLoadMoreListener(this, rv);
    }

    public void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
        titleView.setRightClick(view ->{
            Intent intent = new Intent(activity, NormalWebActivity.class);
            intent.putExtra("url", "https://coupon.example/share/order/rule.do");
            intent.putExtra("title", "使用规则");
            startActivity(intent);
        });

        // 兑换优惠券
        changeCoupon.setOnClickListener(view -> {
            // The code is trimmed, and an empty result sends no request.
            String code = codeCoupon.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                // Position -1 and an empty coupon id mark a redemption by code. The claim path
                // sends a real position and id with an empty code.
                mPresenter.weikeCouponSave(-1, "", code);
                // The field is cleared as soon as the request is issued, not after it succeeds.
                codeCoupon.setText("");
            }
        });
        // 领取优惠券
        couponRootLayout.setOnClickListener(view -> getWekeCouponDialog());
        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the state view inside a row counts; other child views are ignored.
                if (view.getId() == R.id.weike_coupon_discount_state) {
                    Coupon coupon = data.get(position);
                    // Only status 1 coupons react. Type 2 opens the course detail when a specialId
                    // is present. Any other type opens the course list. In every status-1 case,
                    // including type 2 without a specialId, this screen is then closed.
                    if (coupon.getStatus() == 1) {
                        if(coupon.getType() == 2){
                            if(!TextUtils.isEmpty(coupon.getSpecialId())){
                                Intent intent = new Intent(activity, WekeCourseDetailActivity.class);
                                intent.putExtra("specialId", coupon.getSpecialId());
                                startActivity(intent);
                            }
                        }else {
                            Intent intent = new Intent(activity, WekeCourseListAvtivity.class);
                            startActivity(intent);
                        }
                        onBackPressed();
                    }
                }
            }
        });

        // A tap on the whole row follows the same status and type rules as the state-view tap.
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Coupon coupon = data.get(position);
                if (coupon.getStatus() == 1) {
                    if(coupon.getType() == 2){
                        if(!TextUtils.isEmpty(coupon.getSpecialId())){
                            Intent intent = new Intent(activity, WekeCourseDetailActivity.class);
                            intent.putExtra("specialId", coupon.getSpecialId());
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(activity, WekeCourseListAvtivity.class);
                        startActivity(intent);
                    }
                    onBackPressed();
                }
            }
        });
    }

    public void initData() {
        onRefresh();
    }

    @Override
    public void showLoading() {
        // The loading indicator shows only while the list is empty, so refreshes and page loads
        // never cover rows already on screen.
        if(data.size() == 0){
            super.showLoading();
        }
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Stops the pull-to-refresh spinner once a load finishes.
        srl.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.wekeCouponList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is derived from how many rows are held. With 40 rows, 40/20 + 1 gives page
        // 3. With 45 rows, integer division also gives page 3.
        mPresenter.wekeCouponList(data.size()/pageSize + 1);
    }

    @Override
    public void loadMoreFail() {
        userAdapter.loadMoreFail();
    }

    @Override
    public void resultWekeCouponList(boolean refresh, WekeCouponData couponData) {
        // A page-1 result rebuilds the claimable row, or hides it when there are none. It also
        // empties data so the new page replaces the old rows.
        if(refresh){
            coupons.clear();
            if(couponData.getCoupons()!=null && couponData.getCoupons().size()>0){
                couponRootLayout.setVisibility(View.VISIBLE);
                coupons.addAll(couponData.getCoupons());
                wekeCouponLayout();
            }else {
                couponRootLayout.setVisibility(View.GONE);
            }
            data.clear();
        }
        data.addAll(couponData.getUserCoupons());
        // A full page keeps load-more enabled; a shorter page turns it off. If the final page
        // holds exactly 20 rows, one more request runs and returns fewer.
        if(couponData.getUserCoupons().size()>= pageSize){
            userAdapter.setEnableLoadMore(true);
            userAdapter.loadMoreComplete();
        }else {
            userAdapter.setEnableLoadMore(false);
        }
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultWekeCouponUseList(List<Coupon> coupons) {

    }

    @Override
    public void resultWekeCouponSave(int position) {
        this.onRefresh();
    }

    private void wekeCouponLayout(){
        // Old views are removed first, so repeated refreshes do not stack duplicate names.
        couponLayout.removeAllViews();
        for(int i=0; i<coupons.size(); i++){
            Coupon coupon = coupons.get(i);
            // Each name view is inflated with no parent and then added to couponLayout.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_weke_coupin_layout, null);
            TextView nameTv = view.findViewById(R.id.name);
            nameTv.setText(coupon.getName());
            couponLayout.addView(view);
        }
    }

    private void getWekeCouponDialog() {
        // The dialog adapter shares the coupons list rather than a copy.
        WekeCouponAdapter adapter = new WekeCouponAdapter(coupons);
        NormalDataDialog dialog = new NormalDataDialog();
        dialog.setAdapterData(adapter);
        dialog.setTitleText("领取优惠券");
        dialog.show(getSupportFragmentManager(), "coupon_dialog");

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            Coupon coupon = (Coupon) adapter1.getItem(position);
            if (coupon != null) {
                if (view.getId() == R.id.weike_coupon_discount_state) {
                    // The coupon's position and id are sent with an empty code, which is the claim
                    // form of weikeCouponSave.
                    mPresenter.weikeCouponSave(position, coupon.getCouponId(), "");
                }
            }
            // The dialog closes after any child tap, whether or not a claim was sent.
            dialog.dismiss();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the default back handling, whether the back press came from
        // the title bar or from an item tap.
        KeyboardUtils.hideKeyboard(codeCoupon);
    }
}
