/*
 * Binds each Special to an item_weke_special row: logo, episode count, name, learner count, new
 * mark, sale label, and either the discounted or the regular price. Every branch sets both
 * visibility and text because RecyclerView reuses holders, so an omitted branch would keep the
 * previous item's state.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.util.TextViewUtils;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.List;

/**
 * 微课推荐课程适配器
 */
public class WekeRecommendAdapter extends BaseQuickAdapter<Special,BaseViewHolder> {

    public WekeRecommendAdapter(List<Special> data) {
        super(R.layout.item_weke_special,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Special data) {
        RoundImageView logo = baseViewHolder.getView(R.id.logo);
        logo.setImageUrl(data.getImgurl(),16,ScalingUtils.ScaleType.CENTER_CROP);

        TextView oldPriceTv = baseViewHolder.getView(R.id.old_price_tv);
        TextView priceTv = baseViewHolder.getView(R.id.price_tv);
        baseViewHolder.setText(R.id.num_tv,data.getTotalNum());
        baseViewHolder.setText(R.id.name,data.getName());
        // A view count that is null or not numeric makes parseDouble throw. Under 10000 the raw
        // string is shown, e.g. "9999人在学". Otherwise the count is divided by 10000 and formatted
        // to one decimal, so 12345 becomes "1.2万人在学".
        double viewNum = Double.parseDouble(data.getViewNum());
        if (viewNum < 10000) {
            baseViewHolder.setText(R.id.show_study_tv,data.getViewNum() + "人在学");
        } else {
            baseViewHolder.setText(R.id.show_study_tv, String.format("%.1f",viewNum / 10000.0) + "万人在学");
        }
        baseViewHolder.setText(R.id.num_tv,data.getTotalNum());
        if (data.getIsNew()==1){
            baseViewHolder.setGone(R.id.new_mark,true);
        } else{
            baseViewHolder.setGone(R.id.new_mark,false);
        }
        Special.Sale sale = data.getDiscountInfo();
        // Discount pricing needs isDiscount equal to 1 and a non-null Sale. sale_tv is shown
        // first, then hidden again for any type other than 1 or 2. A price of 99 with a sale price
        // of 49 gives an old price of "99", with no currency sign, and a current price of "¥49".
        if(data.getIsDiscount()==1 && sale != null){
            baseViewHolder.setGone(R.id.sale_tv,true);
            if (sale.getType() == 1) {
                baseViewHolder.setText(R.id.sale_tv,"限时特惠");
            } else if (sale.getType() == 2) {
                baseViewHolder.setText(R.id.sale_tv,"限量特惠");
            } else {
                baseViewHolder.setGone(R.id.sale_tv,false);
            }
            baseViewHolder.setGone(R.id.old_price_tv,true);
            baseViewHolder.setText(R.id.old_price_tv,String.valueOf(data.getPrice()));
            baseViewHolder.setText(R.id.price_tv,String.valueOf("¥"+sale.getPrice()));
        }else{
            baseViewHolder.setGone(R.id.sale_tv,false);
            baseViewHolder.setGone(R.id.old_price_tv,false);
            baseViewHolder.setText(R.id.price_tv,String.valueOf("¥"+data.getPrice()));
        }

        // The old price view is always passed true, and the current price view gets the flag that
        // SharePrefUtil stores for mContext.
        TextViewUtils.textViewCenterLine(oldPriceTv,true);
        TextViewUtils.textViewCenterLine(priceTv, SharePrefUtil.getInstance().getIsOpenBisWeke(mContext));
    }
}
