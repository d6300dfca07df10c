/*
 * Renders the user's own coupons, picking card background and button from status. Status 0 gives a
 * gray expired card, 1 a red card with an enabled use button, and any other value a red card
 * marked used. It reuses the claim list's layout and registers the button for child clicks.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.widget.Button;
import android.widget.TextView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.Coupon;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeCouponUseAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    public WekeCouponUseAdapter(List<Coupon> data) {
        super(R.layout.item_weke_coupon_layout2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        TextView name = helper.getView(R.id.weike_coupon_discount_term);//名称
        TextView price = helper.getView(R.id.weike_coupon_discount_amount);//价格
        TextView rulle = helper.getView(R.id.weike_coupon_discount_area);//类别
        Button useCoupon = helper.getView(R.id.weike_coupon_discount_state);//使用
        TextView time = helper.getView(R.id.weike_coupon_time_text);//日期
        TextView from = helper.getView(R.id.weike_coupon_from_text); //来源
        // Button text, enabled state and background are set in every branch, so recycled rows
        // carry nothing over from the previous coupon.
        if (item.getStatus() == 0) {
            helper.setBackgroundRes(R.id.root_bg, R.drawable.xml_weke_coupon_big_gray_bg);
            useCoupon.setText("已过期");
            useCoupon.setEnabled(false);
        } else {
            helper.setBackgroundRes(R.id.root_bg, R.drawable.xml_weke_coupon_big_red_bg);
            if (item.getStatus() == 1) {
                useCoupon.setText("去使用");
                useCoupon.setEnabled(true);
                //未使用
            } else {
                useCoupon.setText("已使用");
                useCoupon.setEnabled(false);
            }
        }


        name.setText(item.getName()); //名字
        price.setText(item.getPrice() + "");   //价格
        rulle.setText(item.getTypeName());   //分类
        // Unlike the claim list, the expiry date is shown here without a prefix label.
        time.setText(TimeUtil.messageMainShowDate(item.getEnddate()));
        from.setText(item.getRule());
        // Disabled buttons do not deliver clicks, so only rows with status 1 reach the listener
        // through this button.
        helper.addOnClickListener(R.id.weike_coupon_discount_state);
    }
}
