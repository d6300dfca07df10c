/*
 * Binds each comment on a check-in to a row: avatar looked up by the creator's id, name, formatted
 * time and text. A reply aimed at someone gets a prefix naming that person.
 */
package cn.telbevo.ps.ui.punchin.adapter;

import android.text.TextUtils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.punchin.bean.PunchinReplie;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 打卡详情: 评论列表
 */
public class PunchinDetailReplieAdapter extends BaseQuickAdapter<PunchinReplie, BaseViewHolder> {

    public PunchinDetailReplieAdapter(List<PunchinReplie> data) {
        super(R.layout.classzone_item_detail_replie, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchinReplie item) {
        CircleImageView headIv = helper.getView(R.id.head_iv);
        headIv.setImageUrl(ImageUtil.headerPicByUserId(item.getCreatorId()), R.mipmap.head_portrait_icon);
        helper.setText(R.id.name, item.getPersonName());
        helper.setText(R.id.time, TimeUtil.messageMainShowDate(item.getCreatedate()));
        String content = item.getContent();
        // For example, toPersonName "A" and content "ok" display as "回复A: ok"; an empty
        // toPersonName leaves the text unchanged.
        if (!TextUtils.isEmpty(item.getToPersonName())) {
            content = "回复" + item.getToPersonName() + ": " + content;
        }
        helper.setText(R.id.content, content);
    }
}
