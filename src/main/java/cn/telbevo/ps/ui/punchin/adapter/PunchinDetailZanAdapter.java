/*
 * Binds each like on a check-in to a row: an avatar image resolved from the creator's id through
 * ImageUtil, the display name, and the like time formatted by TimeUtil.messageMainShowDate.
 */
package cn.telbevo.ps.ui.punchin.adapter;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.punchin.bean.PunchinZan;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 打卡详情: 点赞列表
 */
public class PunchinDetailZanAdapter extends BaseQuickAdapter<PunchinZan, BaseViewHolder> {

    public PunchinDetailZanAdapter(List<PunchinZan> data) {
        super(R.layout.classzone_item_detail_zan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchinZan item) {
        CircleImageView headIv = helper.getView(R.id.head_iv);
        // Falls back to the default head icon when the avatar cannot be shown.
        headIv.setImageUrl(ImageUtil.headerPicByUserId(item.getCreatorId()), R.mipmap.head_portrait_icon);
        helper.setText(R.id.name, item.getPersonName());
        helper.setText(R.id.time, TimeUtil.messageMainShowDate(item.getCreatedate()));
    }
}
