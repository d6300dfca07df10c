/*
 * Binds each story row of a series detail multi-select list: name, rounded image, duration, a play
 * count shortened with 万 above 10000, and a checkbox image chosen by the story's checkMark.
 */
package cn.telbevo.ps.ui.learn.adapter;

import android.content.Context;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.entity.AllStory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 专辑详情多选
 *
 */
public class SeriesStoryDownMoreAdapter extends BaseQuickAdapter<AllStory, BaseViewHolder> {

    Context mContext;

    public SeriesStoryDownMoreAdapter(Context context, List<AllStory> data) {
        super(R.layout.learn_item_series_story_down_more, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllStory item) {
        final AllStory story = item;

        helper.setText(R.id.name, story.getName());

        RoundImageView logo = (RoundImageView) helper.getView(R.id.logo);
        logo.setImageUrl(story.getImgurl(), 16.0F);

        helper.setText(R.id.play_time, story.getTimelen());

        // For example, 25000 hits shows "2.5万", while 9999 shows "9999".
        if (story.getHits() < 10000) {
            helper.setText(R.id.play_record, story.getHits() + "");
        } else {
            helper.setText(R.id.play_record, String.format("%.1f", story.getHits() / 10000d) + "万");
        }

        // 设置 复选框是否是选中状态
        if (item.getCheckMark() == 2) {
            helper.setImageResource(R.id.checkbox, R.mipmap.checkbox_clickable_false);
        } else if (item.getCheckMark() == 1) {
            helper.setImageResource(R.id.checkbox, R.mipmap.checkbox_press_icon);
        } else {
            helper.setImageResource(R.id.checkbox, R.mipmap.checkbox_normal_icon);
        }

    }


}
