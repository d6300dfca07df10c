/*
 * One course message shown in a multi-type list. It carries a nickname, content, an optional
 * reply, a creation time as a long and the id of the special it belongs to.
 */
package cn.telbevo.ps.ui.weke.bean;

import cn.telbevo.ps.base.BaseBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 微课消息
 */
public class WekeMsg extends BaseBean implements MultiItemEntity {

    private int type;//1:咨询回复 2:评论
    private String nickname;
    private String content;
    private String replyContent;
    private long createdate;
    private String specialId;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getCreatedate() {
        return createdate;
    }

    public String getSpecialId() {
        return specialId;
    }

    @Override
    public int getItemType() {
        // Any type other than 1 maps to 34, the same as type 2. An unset type (0) therefore
        // renders with that layout.
        return type == 1 ? 33 : 34;
    }
}
