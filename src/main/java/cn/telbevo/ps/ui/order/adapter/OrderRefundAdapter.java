/*
 * Fills one row of the item_qx_order_wait_pay layout per Order with image, name, price and
 * quantity, status name and order time, and keeps the row's action button hidden.
 */
package cn.telbevo.ps.ui.order.adapter;

import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.order.bean.Order;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderRefundAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    public OrderRefundAdapter( List<Order> data) {
        super(R.layout.item_qx_order_wait_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        ((LoadImageView)helper.getView(R.id.head_iv)).setImageUrl(item.getImgurl());
        helper.setText(R.id.pay_title,item.getName());
        // sumPrice "20" with buyAmount "2" renders as ¥20(2张); both values are inserted as text,
        // not parsed.
        helper.setText(R.id.pay_price,  String.format("¥%s(%s张)",item.getSumPrice(),item.getBuyAmount()));
        helper.setText(R.id.pay_status,item.getOrderStatusName());
        helper.setGone(R.id.right_btn,false);
        // A zero or negative orderDate leaves pay_time as it is.
        if(item.getOrderDate()>0){
            helper.setText(R.id.pay_time, "下单时间:" + TimeUtil.getTimeFormt(item.getOrderDate(),TimeUtil.YYYYMMDDHHMMSS_FORMAT1));
        }
        helper.addOnClickListener(R.id.right_btn);
    }
}
