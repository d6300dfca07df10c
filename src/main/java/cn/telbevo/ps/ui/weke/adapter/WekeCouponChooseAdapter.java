/*
 * Lists coupons for selection, showing expiry date, amount and rule. Only the coupon whose id
 * matches the one set with setCouponId gets the ticked checkbox icon.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.Coupon;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeCouponChooseAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    /**
     * The selected coupon id. It is null until set, and while null every row shows the unchecked
     * icon.
     */
    private String couponId;

    public WekeCouponChooseAdapter(List<Coupon> data) {
        super(R.layout.item_weke_coupon_choose_layout, data);
    }

    public void setCouponId(String id) {
        couponId = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        TextView time = helper.getView(R.id.time_tv);
        TextView price = helper.getView(R.id.price_tv);
        TextView rule = helper.getView(R.id.rule_tv);
        ImageView imageView = helper.getView(R.id.choose_box);

        time.setText("有效期至：" + TimeUtil.getTimeFormt(item.getEnddate(), TimeUtil.YYYYMMDD_FORMAT1));
        price.setText(item.getPrice());
        rule.setText(item.getRule());
        // Both branches set the icon, so a recycled row never keeps a tick from its previous item.
        if (item.getCouponId().equals(couponId)) {
            imageView.setImageResource(R.mipmap.checkbox_press_icon);
        } else {
            imageView.setImageResource(R.mipmap.checkbox_normal_icon);
        }
    }
}
