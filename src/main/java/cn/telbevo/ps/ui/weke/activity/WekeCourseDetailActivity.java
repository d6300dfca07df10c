/*
 * Shows a course series and lets the user start or buy it. onCreateActivity hides the countdown
 * and coupon areas, registers a refresh receiver and asks for the series detail.
 * resultWekeSpecialDetail then fills the header, builds the three tabs and calls initPrice, which
 * picks payCourse, and that choice drives the rest. When payCourse is null, the bottom button
 * opens playback; otherwise the price shows, coupons for that course are requested, and the button
 * opens a pay dialog that leads to order submission. A refresh broadcast restarts the screen so
 * the purchase state loads again.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.adapter.FragmentTablayoutAdapter;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.weke.bean.Coupon;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.bean.WekeCouponData;
import cn.telbevo.ps.ui.weke.fragments.WeikeCourseDetailFragment;
import cn.telbevo.ps.ui.weke.fragments.WeikeSpecialIntroduceFragment;
import cn.telbevo.ps.ui.weke.fragments.WekeCourseConsultFragment;
import cn.telbevo.ps.ui.weke.mvp.IWekeCouponView;
import cn.telbevo.ps.ui.weke.mvp.IWekeSpecialView;
import cn.telbevo.ps.ui.weke.mvp.WekeCouponPresenter;
import cn.telbevo.ps.ui.weke.mvp.WekeSpecialPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.dialog.WekePayDialog;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 微课专栏详情: 简介、课程、咨询, 价格、优惠券和购买入口
 */
@CreatePresenter(presenter = {WekeSpecialPresenter.class, WekeCouponPresenter.class})
public class WekeCourseDetailActivity extends BaseActivity implements IWekeSpecialView, IWekeCouponView {
    // 专栏简介页
    private static final String INTRODUCE_URL = "https://lessons.example/app/weike/special/introduce.do?specialId=";

    @BindView(R.id.weike_special_icon)
    LoadImageView specialIcon;
    @BindView(R.id.weike_special_title)
    TextView specialTitle;
    @BindView(R.id.weike_special_number)
    TextView specialNumber;
    @BindView(R.id.weike_detail_title_tv)
    TextView titleTv;
    @BindView(R.id.weike_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.weike_detail_collapsing_layout)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.story_topic_indicator)
    TabLayout indicator;
    @BindView(R.id.weike_detail_app_bar_layout)
    AppBarLayout barLayout;
    @BindView(R.id.weike_special_pager)
    ViewPager pager;
    @BindView(R.id.weike_detail_main_layout)
    CoordinatorLayout mainLayout;
    @BindView(R.id.weike_special_coupon_price)
    TextView couponPrice;
    @BindView(R.id.weike_special_price_text)
    TextView priceText;
    @BindView(R.id.weike_special_price_layout)
    LinearLayout priceLayout;
    @BindView(R.id.weike_special_time_layout)
    LinearLayout timeLayout;
    @BindView(R.id.weike_special_price_buy)
    TextView priceBuy;
    @BindView(R.id.weike_special_order_pay)
    TextView orderPay;
    @BindView(R.id.weike_special_price_digest)
    TextView priceDigest;
    @BindView(R.id.weike_detail_head_rush_tv1)
    TextView headRushTv1;
    @BindView(R.id.weike_detail_head_rush_tv2)
    TextView headRushTv2;
    @BindView(R.id.weike_detail_head_rush_tv3)
    TextView headRushTv3;
    @BindView(R.id.weike_detail_head_rush_tv4)
    TextView headRushTv4;
    @BindView(R.id.coupon_layout)
    LinearLayout couponLayout;
    @BindView(R.id.weike_coupon_title_rootview)
    LinearLayout couponRootview;
    @BindView(R.id.weike_detail_coupon_number_tv)
    TextView couponNumberTv;
    @BindView(R.id.weike_detail_head_rush_layout)
    LinearLayout headRushLayout;
    @BindView(R.id.weike_detail_coupon_digset_text)
    TextView couponTimeDigset;

    @PresenterVariable
    WekeSpecialPresenter specialPresenter;
    @PresenterVariable
    WekeCouponPresenter couponPresenter;

    private String specialId;
    // Null until the detail arrives; onOrderPay ignores taps until then.
    private Special special;
    // 要购买的课程: 第一节不能播放的课程, 全部可播放时为null
    private Course payCourse;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_weke_course_detail;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // specialId feeds the detail request, the introduce page address and every child fragment.
        specialId = getIntent().getStringExtra("specialId");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // 没有限时抢购的截止时间, 不显示倒计时
        headRushLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        // The coupon area stays hidden unless resultWekeCouponUseList receives at least one
        // coupon.
        couponRootview.setVisibility(View.GONE);
        orderPay.setOnClickListener(v -> onOrderPay());
        // The buy button and the coupon row both lead to the same onOrderPay.
        couponLayout.setOnClickListener(v -> onOrderPay());
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // screen.
        regReceiver();
        specialPresenter.wekeSpecialDetail(specialId);
    }

    @Override
    public void resultWekeSpecialDetail(Special data) {
        // A null result leaves special null, so the buy button stays inert and no tabs are built.
        if (data == null) {
            return;
        }
        special = data;
        specialIcon.setImageUrl(special.getImgurl());
        specialTitle.setText(special.getName());
        titleTv.setText(special.getName());
        // For example, totalNum 12 and viewNum 300 show "共12节 | 300人在学".
        specialNumber.setText("共" + special.getTotalNum() + "节 | " + special.getViewNum() + "人在学");

        // Copied into a fresh list, so a null course list becomes an empty one; both the tabs and
        // the price logic receive it.
        ArrayList<Course> courses = new ArrayList<>();
        if (special.getCourseList() != null) {
            courses.addAll(special.getCourseList());
        }
        initPager(courses);
        initPrice(courses);
    }

    private void initPager(ArrayList<Course> courses) {
        List<String> titles = new ArrayList<>();
        titles.add("简介");
        titles.add("课程");
        titles.add("咨询");
        List<Fragment> fragments = new ArrayList<>();
        // The introduce tab loads a web page whose address ends with this specialId.
        fragments.add(WeikeSpecialIntroduceFragment.newInstance(INTRODUCE_URL + specialId));
        fragments.add(WeikeCourseDetailFragment.newInstance(courses, specialId));
        fragments.add(WekeCourseConsultFragment.newInstance(specialId));

        FragmentTablayoutAdapter adapter = new FragmentTablayoutAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit of fragments.size() - 1, which is 2, keeps all three tabs alive while the user
        // switches between them.
        pager.setOffscreenPageLimit(fragments.size() - 1);
        pager.setAdapter(adapter);
        indicator.setupWithViewPager(pager);
        // Opens on the course tab at index 1, not on the introduction.
        pager.setCurrentItem(1);
    }

    private void initPrice(List<Course> courses) {
        // Reset first, so a second detail result does not keep an old pick.
        payCourse = null;
        // Members skip the search entirely, so payCourse stays null and they get the
        // free-for-members label.
        boolean isMember = SharePrefUtil.getInstance().getIsOpenBisWeke(activity);
        if (!isMember) {
            for (Course course : courses) {
                // The first course that costs money and is not bought (isBuy other than 1) becomes
                // payCourse. Prices must be numeric strings, because Double.parseDouble throws on
                // null or on text that is not a number. For example, prices "0", "9.9" and "19",
                // with the 9.9 course already bought, pick the 19 course.
                if (0.0 != Double.parseDouble(course.getPrice()) && course.getIsBuy() != 1) {
                    payCourse = course;
                    break;
                }
            }
        }
        // Null means there is nothing to buy (member, free or all bought), and the label says
        // which.
        if (payCourse == null) {
            priceLayout.setVisibility(View.GONE);
            priceBuy.setVisibility(View.VISIBLE);
            if (isMember) {
                priceBuy.setText("限时会员免费学");
            } else if (0.0 == Double.parseDouble(special.getPrice())) {
                priceBuy.setText("免费");
            } else {
                priceBuy.setText("已购买");
            }
            orderPay.setText("开始学习");
        } else {
            priceBuy.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
            // Shows the price and name of the first unbought paid course, not the series price.
            priceText.setText("¥" + payCourse.getPrice());
            priceDigest.setText(payCourse.getName());
            orderPay.setText("立即购买");
            // Coupons are requested only for that course's sku; the result fills the coupon row.
            couponPresenter.wekeCouponUseList(payCourse.getSkuItemId());
        }
    }

    private void onOrderPay() {
        // Taps before the detail arrives do nothing.
        if (special == null) {
            return;
        }
        if (payCourse == null) {
            // With nothing to buy, the button opens playback for the whole series.
            Intent intent = new Intent(activity, WekePlayActivity.class);
            intent.putExtra("specialId", specialId);
            startActivity(intent);
            return;
        }
        // Held in a local, so the dialog callback uses the course picked when the dialog opened,
        // even if payCourse is reassigned later.
        Course course = payCourse;
        WekePayDialog dialog = new WekePayDialog();
        dialog.setData(course);
        dialog.setOnClickListener(view -> {
            // The order screen gets its data as extras, and every value, specialId included, comes
            // from the chosen course.
            Intent intent = new Intent(activity, WekeSubmitOrderActivity.class);
            intent.putExtra("imageUrl", course.getImgurl());
            intent.putExtra("name", course.getName());
            intent.putExtra("price", course.getPrice());
            intent.putExtra("skuItemId", course.getSkuItemId());
            intent.putExtra("specialId", course.getSpecialId());
            intent.putExtra("courseId", course.getCourseId());
            startActivity(intent);
            // The dialog closes right after the order screen starts.
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "show_weke_pay_dialog");
    }

    @Override
    public void resultWekeCouponUseList(List<Coupon> data) {
        // A null or empty list hides the coupon row.
        if (data == null || data.isEmpty()) {
            couponRootview.setVisibility(View.GONE);
            return;
        }
        // Only the first coupon's price and end date are shown, while the count covers the whole
        // list; for example, 3 coupons give "3张可用".
        Coupon coupon = data.get(0);
        couponRootview.setVisibility(View.VISIBLE);
        couponPrice.setText("¥" + coupon.getPrice());
        couponNumberTv.setText(data.size() + "张可用");
        // enddate is read as epoch milliseconds and shown as year-month-day separated by dashes.
        couponTimeDigset.setText("有效期至" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(coupon.getEnddate())));
    }

    @Override
    public void resultWekeSpecialList(boolean isRefresh, List<Special> list) {
    }

    @Override
    public void resultWekeCouponList(boolean isRefresh, WekeCouponData data) {
    }

    @Override
    public void resultWekeCouponSave(int position) {
    }

    @Override
    public void loadMoreFail() {
    }

    // 支付完成后重新打开详情, 刷新购买状态
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // finish followed by startActivity with the same intent reopens the screen with the
            // same specialId, so the detail and price load again.
            finish();
            startActivity(getIntent());
        }
    };

    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverCommon.WEKE_DETAIL_REFRESH_ACTION);
        BroadcastUtils.registerReceiver(activity, receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with regReceiver, which onCreateActivity calls.
        BroadcastUtils.unregisterReceiver(activity, receiver);
    }
}
