/*
 * Adapter over plain strings that inflates the same item_weke_special layout as
 * WekeRecommendAdapter, so the view ids looked up in convert exist in that layout.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeSpecialAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public WekeSpecialAdapter(List<String> data) {
        super(R.layout.item_weke_special,data);
    }

    /**
     * Each bind fetches the logo, the new mark and six text views from the holder into locals. The
     * string item s is not read, and no view is changed.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        RoundImageView logo = baseViewHolder.getView(R.id.logo);
        ImageView newMark = baseViewHolder.getView(R.id.new_mark);
        TextView numTv = baseViewHolder.getView(R.id.num_tv);
        TextView saleTv = baseViewHolder.getView(R.id.sale_tv);
        TextView nameTv =  baseViewHolder.getView(R.id.name);
        TextView priceTv =  baseViewHolder.getView(R.id.price_tv);
        TextView oldPriceTv = baseViewHolder.getView(R.id.old_price_tv);
        TextView showStudyTv =baseViewHolder.getView(R.id.show_study_tv);
    }
}
