/*
 * Binds each Special to an item_weke_type_layout row, using weke_-prefixed ids for the logo, name,
 * learner count and price. Views are fetched once per bind and set directly. Like the recommend
 * adapter, it chooses between the discounted and regular price, but it uses different sale labels
 * and shows the learner count unabbreviated.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.util.TextViewUtils;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 微课类型课程适配器
 */
public class WekeTypeSpecialAdapter extends BaseQuickAdapter<Special,BaseViewHolder> {

    public WekeTypeSpecialAdapter(List<Special> data) {
        super(R.layout.item_weke_type_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Special special) {
        RoundImageView logo = baseViewHolder.getView(R.id.weke_logo);
        ImageView newMark = baseViewHolder.getView(R.id.new_mark);
        TextView numTv = baseViewHolder.getView(R.id.num_tv);
        TextView saleTv = baseViewHolder.getView(R.id.sale_tv);
        TextView nameTv =  baseViewHolder.getView(R.id.weke_name);
        TextView learnNumberTv =  baseViewHolder.getView(R.id.weke_learn_number);
        TextView priceTv = baseViewHolder.getView(R.id.weke_price);

        logo.setImageUrl(special.getImgurl(),16);
        // Both visibility states are set so that a reused row which showed the mark for a new item
        // hides it for an old one.
        if (special.getIsNew()==1){
            newMark.setVisibility(View.VISIBLE);
        } else{
            newMark.setVisibility(View.GONE);
        }

        numTv.setText(special.getTotalNum());

        // The discount price appears only when isDiscount is 1 and the Sale is non-null. Type 1
        // labels it "特价" and type 2 "秒杀"; any other type hides the label but keeps the discount
        // price.
        if (special.getIsDiscount()==1){
            Special.Sale sale = special.getDiscountInfo();
            if(sale!=null){
                saleTv.setVisibility(View.VISIBLE);
                if(sale.getType()==1){
                    saleTv.setText("特价");
                }else if(sale.getType()==2){
                    saleTv.setText("秒杀");
                }else{
                    saleTv.setVisibility(View.GONE);
                }
                priceTv.setText("¥"+special.getDiscountInfo().getPrice());
            }else{
                saleTv.setVisibility(View.GONE);
                priceTv.setText("¥"+special.getPrice());
            }
        }else{
            saleTv.setVisibility(View.GONE);
            priceTv.setText("¥"+special.getPrice());
        }

        nameTv.setText(special.getName());
        // The view count string is inserted as is, so 12345 shows as "12345人在学" here.
        learnNumberTv.setText(String.format("%s人在学", special.getViewNum()));
        // The price gets the same SharePrefUtil flag that WekeRecommendAdapter uses for its
        // current price.
        TextViewUtils.textViewCenterLine(priceTv, SharePrefUtil.getInstance().getIsOpenBisWeke(mContext));
    }
}
