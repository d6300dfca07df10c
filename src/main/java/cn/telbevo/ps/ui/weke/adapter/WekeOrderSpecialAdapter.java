/*
 * Binds each WeKeSpecial to an order row showing its cover image, its name and a fixed
 * purchase-type label.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeOrderSpecialAdapter extends BaseQuickAdapter<WeKeSpecial,BaseViewHolder> {


    public WekeOrderSpecialAdapter(List<WeKeSpecial> data) {
        super(R.layout.item_weke_order_special,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeKeSpecial item) {
        RoundImageView weke_logo=helper.getView(R.id.weke_logo);
       TextView nameTv=helper.getView(R.id.weke_name);
      TextView digestTv=helper.getView(R.id.weke_digest);

        weke_logo.setImageUrl(item.getImgurl(),4);

       nameTv.setText(item.getName());
        // The digest is the same fixed text for every row, whatever the item.
        digestTv.setText("购买类型：专栏课程");

    }
}
