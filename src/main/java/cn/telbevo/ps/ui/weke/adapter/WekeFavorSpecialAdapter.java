/*
 * Binds each favourited WeKeSpecial column to a row with a rounded cover, the total count and the
 * name, plus two badges toggled by flags on the item. It registers no child clicks, so only
 * whole-row clicks reach the host.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeFavorSpecialAdapter extends BaseQuickAdapter<WeKeSpecial,BaseViewHolder> {
    public WekeFavorSpecialAdapter(List<WeKeSpecial> data) {
        super(R.layout.item_weke_favor_special_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeKeSpecial item) {
        RoundImageView wekeLogo = helper.getView(R.id.weke_logo);
        ImageView newMark = helper.getView(R.id.new_mark);
        TextView num_tv = helper.getView(R.id.num_tv);
        TextView sale_tv = helper.getView(R.id.sale_tv);
        TextView weke_name = helper.getView(R.id.weke_name);
        wekeLogo.setImageUrl(item.getImgurl(),16);

        // The new_mark badge is visible only for file type 1; any other type hides it.
        if (item.getFileType()==1)
            newMark.setVisibility(View.VISIBLE);
        else
            newMark.setVisibility(View.GONE);

        num_tv.setText(item.getTotalNum());

        // The sale tag is shown only when getIsDiscount() is 1. This row sets no price or discount
        // text for it.
        if (item.getIsDiscount()==1){
            sale_tv.setVisibility(View.VISIBLE);
        }else {
            sale_tv.setVisibility(View.GONE);
        }

        weke_name.setText(item.getName());
    }
}
