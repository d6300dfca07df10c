/*
 * Lays out each comment with avatar, nickname, formatted creation time and text. When the comment
 * answers another one, a quoted block shows the parent reply.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.text.TextUtils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.WekeComment;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeCommentAdapter extends BaseQuickAdapter<WekeComment, BaseViewHolder> {

    public WekeCommentAdapter(List<WekeComment> data) {
        super(R.layout.item_weke_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WekeComment item) {
        CircleImageView logoView = helper.getView(R.id.logo);
        logoView.setImageUrl(item.getAvatar());
        helper.setText(R.id.name, item.getNickname());
        helper.setText(R.id.time, TimeUtil.getTimeFormt(item.getCreatedate(), TimeUtil.YYYYMMDDHHMMSS_FORMAT1));
        // A parent content that is empty, null or the literal text "null" counts as no parent, so
        // the reply block is hidden.
        if (TextUtils.isEmpty(item.getParentConent()) || "null".equals(item.getParentConent())) {
            helper.setGone(R.id.parent_reply, false);
            helper.setText(R.id.content, item.getContent());
        } else {
            helper.setGone(R.id.parent_reply, true);
            // Builds the quoted line from the parent's nickname and content; for example, nickname
            // A and content ok give 回复@A : ok.
            String replyText = "回复@" + item.getParentNickname() + " : " + item.getParentConent();
            helper.setText(R.id.parent_tv, replyText);
            helper.setText(R.id.content, item.getContent());
        }
    }


}
