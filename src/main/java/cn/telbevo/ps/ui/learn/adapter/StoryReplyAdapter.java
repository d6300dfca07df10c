/*
 * Binds one comment reply row: avatar from the creator id, nickname, text, an optional quoted
 * parent reply, an optional date, and an optional "来自：" line with the story name. The content
 * view's click is registered as an item child click, so the caller handles it through the adapter.
 */
package cn.telbevo.ps.ui.learn.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.entity.LearnComment;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.view.emoteview.EmoticonsTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @description 评论回复
 */
public class StoryReplyAdapter extends BaseQuickAdapter<LearnComment, BaseViewHolder> {

    public StoryReplyAdapter(List<LearnComment> data) {
        super(R.layout.learn_item_story_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnComment item) {
        CircleImageView head = (CircleImageView) helper.getView(R.id.item_topic_msg_head_iv);
        EmoticonsTextView content = (EmoticonsTextView) helper.getView(R.id.item_topic_msg_content_tv);
        TextView parentContent = (TextView) helper.getView(R.id.tv_parent_content);
        TextView name = (TextView) helper.getView(R.id.item_topic_msg_name_tv);
        TextView datetime = (TextView) helper.getView(R.id.item_topic_msg_datetime);
        TextView submitFrom = (TextView) helper.getView(R.id.item_story_reply_from);
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_parent_reply);

        // The avatar URL is built from creatorId, with head_portrait_icon as the placeholder
        // image.
        head.setImageUrl(ImageUtil.headerPicByUserId(item.creatorId), R.mipmap.head_portrait_icon);
        Log.d("OkHttp:", ImageUtil.headerPicByUserId(item.creatorId));
        name.setText(item.nickname);

        // The parent block appears only when the parent text is non-empty and is not the literal
        // string "null"; the reply text is then prefixed with "回复@" and the parent's name.
        if (!TextUtils.isEmpty(item.parentReplyContent) && !"null".equals(item.parentReplyContent)) {
            linearLayout.setVisibility(View.VISIBLE);
            content.setText("回复@" + item.parentReplyName + ":" + item.content);
            parentContent.setText(item.parentReplyName + ":" + item.parentReplyContent);
        } else {
            linearLayout.setVisibility(View.GONE);
            content.setText(item.content);
        }

        // A createdate of zero or less leaves the date text as it was.
        if (item.createdate > 0) {
            datetime.setText(TimeUtil.messageMainShowDate(item.createdate));
        }

        // The source line is shown only for a non-null, non-empty story name.
        if (item.storyName != null && !item.storyName.equals("")) {
            submitFrom.setVisibility(View.VISIBLE);
            submitFrom.setText("来自：" + item.storyName);
        } else {
            submitFrom.setVisibility(View.GONE);
        }

        content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        helper.addOnClickListener(R.id.item_topic_msg_content_tv);
    }


}
