/*
 * Binds story topic rows, filling the logo (FIT_XY with 16-pixel corners), name and sentence, and
 * making the divider visible on every bind.
 */
package cn.telbevo.ps.ui.learn.adapter;

import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.List;

public class StoryTopicHomeAdapter extends BaseQuickAdapter<StoryTopic, BaseViewHolder> {


    public StoryTopicHomeAdapter(List<StoryTopic> data) {
        super(R.layout.learn_item_story_topic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryTopic item) {
        RoundImageView logo = helper.getView(R.id.story_icon);
        TextView title = helper.getView(R.id.story_title);
        TextView introduce = helper.getView(R.id.story_introduce);

        logo.setImageUrl(item.getLogo(), 16.0F, ScalingUtils.ScaleType.FIT_XY);
        title.setText(item.getName());
        introduce.setText(item.getSentence());

        // The divider is set visible on every bind because holders are recycled.
        helper.setVisible(R.id.list_divider, true);
    }
}
