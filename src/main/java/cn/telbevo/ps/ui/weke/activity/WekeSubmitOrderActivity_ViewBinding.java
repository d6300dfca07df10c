/*
 * Assigns WekeSubmitOrderActivity's eight bound view fields from its layout and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, and each lookup throws
 * if its id is missing or the view has the wrong type. No listeners are attached here; the
 * activity sets its own in initEvent. unbind may run once, and a second call throws because the
 * target has already been nulled.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class WekeSubmitOrderActivity_ViewBinding implements Unbinder {
  private WekeSubmitOrderActivity target;

  public WekeSubmitOrderActivity_ViewBinding(WekeSubmitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WekeSubmitOrderActivity_ViewBinding(WekeSubmitOrderActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.weke_logo, "field 'logoImage'", RoundImageView.class);
    target.specialTitle = Utils.findRequiredViewAsType(source, R.id.weke_name, "field 'specialTitle'", TextView.class);
    target.wekePrice = Utils.findRequiredViewAsType(source, R.id.weke_price, "field 'wekePrice'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.weike_submit_order_coupon_tv, "field 'couponTv'", TextView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.weike_submit_order_coupon_layout, "field 'couponLayout'", LinearLayout.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.weike_order_pay_price_tv, "field 'payPrice'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.weike_order_pay_done_btn, "field 'submitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    WekeSubmitOrderActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.logoImage = null;
    target.specialTitle = null;
    target.wekePrice = null;
    target.couponTv = null;
    target.couponLayout = null;
    target.payPrice = null;
    target.submitBtn = null;
  }
}
