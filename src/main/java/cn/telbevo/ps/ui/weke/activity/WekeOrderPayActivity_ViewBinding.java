/*
 * Fills the pay activity's view fields with views from its layout by id, and clears them again.
 * The one-argument constructor searches the window's decor view; the other takes any root view.
 * Each lookup throws if the id is missing or the view has a different type, and the quoted field
 * name appears in that error.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class WekeOrderPayActivity_ViewBinding implements Unbinder {
    private WekeOrderPayActivity target;

    public WekeOrderPayActivity_ViewBinding(WekeOrderPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All eight fields are set together here, so they are usable only after this constructor
     * returns.
     */
    public WekeOrderPayActivity_ViewBinding(WekeOrderPayActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
        target.logoImage = Utils.findRequiredViewAsType(source, R.id.weke_logo, "field 'logoImage'", RoundImageView.class);
        target.specialTitle = Utils.findRequiredViewAsType(source, R.id.weke_title, "field 'specialTitle'", TextView.class);
        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.weike_order_number_coupon_tv, "field 'orderNumber'", TextView.class);
        target.payPrice = Utils.findRequiredViewAsType(source, R.id.weike_order_pay_price_tv, "field 'payPrice'", TextView.class);
        target.payCheckbox1 = Utils.findRequiredViewAsType(source, R.id.weike_order_pay_alipay_checkbox1, "field 'payCheckbox1'", RadioButton.class);
        target.payCheckbox2 = Utils.findRequiredViewAsType(source, R.id.weike_order_pay_wepay_checkbox1, "field 'payCheckbox2'", RadioButton.class);
        target.orderPay = Utils.findRequiredViewAsType(source, R.id.weike_order_pay_done_btn, "field 'orderPay'", Button.class);
    }

    @Override
    public void unbind() {
        WekeOrderPayActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbinding.
        target.titleView = null;
        target.logoImage = null;
        target.specialTitle = null;
        target.orderNumber = null;
        target.payPrice = null;
        target.payCheckbox1 = null;
        target.payCheckbox2 = null;
        target.orderPay = null;
    }
}
