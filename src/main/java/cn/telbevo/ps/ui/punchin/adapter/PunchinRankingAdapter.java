/*
 * Binds each ranking entry to a row showing its rank number, avatar, student name and score.
 * Unlike the message adapters, it uses the avatar field directly as the image address, with the
 * default head icon as fallback.
 */
package cn.telbevo.ps.ui.punchin.adapter;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.punchin.bean.PunchinRanking;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 打卡排行(第4名起)
 */
public class PunchinRankingAdapter extends BaseQuickAdapter<PunchinRanking, BaseViewHolder> {

    public PunchinRankingAdapter(List<PunchinRanking> data) {
        super(R.layout.punchin_item_ranking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchinRanking item) {
        // seq is an int, so it is turned into text before setText.
        helper.setText(R.id.ranking_tv, String.valueOf(item.getSeq()));
        CircleImageView headIv = helper.getView(R.id.head_iv);
        headIv.setImageUrl(item.getAvatar(), R.mipmap.head_portrait_icon);
        helper.setText(R.id.name_tv, item.getStuName());
        helper.setText(R.id.score_tv, item.getScore());
    }
}
