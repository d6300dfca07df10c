/*
 * Shows each classification entry of a WekeMain as an image loaded from its URL next to its name,
 * using a single row layout.
 */
package cn.telbevo.ps.ui.weke.adapter;

import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.WekeMain;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeClassifyAdapter extends BaseQuickAdapter<WekeMain.Classify, BaseViewHolder> {

    public WekeClassifyAdapter(List<WekeMain.Classify> data) {
        super(R.layout.item_weke_classify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WekeMain.Classify item) {
        // The logo is a LoadImageView, so the picture is fetched from the item's URL rather than
        // set from a resource.
        LoadImageView logoView = helper.getView(R.id.logo);
        logoView.setImageUrl(item.getImgurl());
        helper.setText(R.id.name, item.getName());
    }

}
