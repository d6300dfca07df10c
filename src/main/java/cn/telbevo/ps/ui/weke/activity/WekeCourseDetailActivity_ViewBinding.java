/*
 * Binds the views in WekeCourseDetailActivity's layout to the activity's fields and clears them
 * again, following ButterKnife's Unbinder contract. Construction looks up each view by resource id
 * under a source view and stores it, cast to the field's declared type, directly in the activity's
 * package-visible fields. unbind() later sets every one of those fields back to null. Between the
 * two steps the binding holds the activity in its own target field, so each binding object can be
 * unbound only once.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class WekeCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() resets it to null, and that null is how a
   * second unbind() call is detected.
   */
  private WekeCourseDetailActivity target;

  /**
   * Searches the activity's whole window decor view, so the content layout must already be set for
   * any of the ids to be found.
   */
  public WekeCourseDetailActivity_ViewBinding(WekeCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws an IllegalStateException naming the quoted field when an id is
   * absent, and fails when the view is of another class. All 26 ids below must therefore exist
   * under source with matching types, or construction stops partway with some fields already set.
   */
  public WekeCourseDetailActivity_ViewBinding(WekeCourseDetailActivity target, View source) {
    this.target = target;

    target.specialIcon = Utils.findRequiredViewAsType(source, R.id.weike_special_icon, "field 'specialIcon'", LoadImageView.class);
    target.specialTitle = Utils.findRequiredViewAsType(source, R.id.weike_special_title, "field 'specialTitle'", TextView.class);
    target.specialNumber = Utils.findRequiredViewAsType(source, R.id.weike_special_number, "field 'specialNumber'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.weike_detail_title_tv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.weike_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.weike_detail_collapsing_layout, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.story_topic_indicator, "field 'indicator'", TabLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.weike_detail_app_bar_layout, "field 'barLayout'", AppBarLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.weike_special_pager, "field 'pager'", ViewPager.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.weike_detail_main_layout, "field 'mainLayout'", CoordinatorLayout.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.weike_special_coupon_price, "field 'couponPrice'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.weike_special_price_text, "field 'priceText'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.weike_special_price_layout, "field 'priceLayout'", LinearLayout.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.weike_special_time_layout, "field 'timeLayout'", LinearLayout.class);
    target.priceBuy = Utils.findRequiredViewAsType(source, R.id.weike_special_price_buy, "field 'priceBuy'", TextView.class);
    target.orderPay = Utils.findRequiredViewAsType(source, R.id.weike_special_order_pay, "field 'orderPay'", TextView.class);
    target.priceDigest = Utils.findRequiredViewAsType(source, R.id.weike_special_price_digest, "field 'priceDigest'", TextView.class);
    // The four head-rush text views are bound one by one, tv1 to tv4, each to its own numbered id.
    // Adding a fifth needs both a field in the activity and a line here and in unbind().
    target.headRushTv1 = Utils.findRequiredViewAsType(source, R.id.weike_detail_head_rush_tv1, "field 'headRushTv1'", TextView.class);
    target.headRushTv2 = Utils.findRequiredViewAsType(source, R.id.weike_detail_head_rush_tv2, "field 'headRushTv2'", TextView.class);
    target.headRushTv3 = Utils.findRequiredViewAsType(source, R.id.weike_detail_head_rush_tv3, "field 'headRushTv3'", TextView.class);
    target.headRushTv4 = Utils.findRequiredViewAsType(source, R.id.weike_detail_head_rush_tv4, "field 'headRushTv4'", TextView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'couponLayout'", LinearLayout.class);
    target.couponRootview = Utils.findRequiredViewAsType(source, R.id.weike_coupon_title_rootview, "field 'couponRootview'", LinearLayout.class);
    target.couponNumberTv = Utils.findRequiredViewAsType(source, R.id.weike_detail_coupon_number_tv, "field 'couponNumberTv'", TextView.class);
    target.headRushLayout = Utils.findRequiredViewAsType(source, R.id.weike_detail_head_rush_layout, "field 'headRushLayout'", LinearLayout.class);
    target.couponTimeDigset = Utils.findRequiredViewAsType(source, R.id.weike_detail_coupon_digset_text, "field 'couponTimeDigset'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field. The nulling below still reaches the
    // activity, while any later call sees null and throws.
    WekeCourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every bound view reference, in the same order they were bound, so the activity no
    // longer holds the view tree. Any use of these fields after unbinding sees null.
    target.specialIcon = null;
    target.specialTitle = null;
    target.specialNumber = null;
    target.titleTv = null;
    target.toolbar = null;
    target.collapsing = null;
    target.indicator = null;
    target.barLayout = null;
    target.pager = null;
    target.mainLayout = null;
    target.couponPrice = null;
    target.priceText = null;
    target.priceLayout = null;
    target.timeLayout = null;
    target.priceBuy = null;
    target.orderPay = null;
    target.priceDigest = null;
    target.headRushTv1 = null;
    target.headRushTv2 = null;
    target.headRushTv3 = null;
    target.headRushTv4 = null;
    target.couponLayout = null;
    target.couponRootview = null;
    target.couponNumberTv = null;
    target.headRushLayout = null;
    target.couponTimeDigset = null;
  }
}
