/*
 * Holds one comment record in public fields with no accessors, so any code can read or change each
 * field directly; createdate is a long and every other field is a String.
 */
package cn.telbevo.ps.ui.learn.entity;

import cn.telbevo.ps.base.BaseBean;

public class LearnComment extends BaseBean{
    public String replyId;
    public String content;
    public String parent_id;
    public long createdate;
    public String creatorId;
    public String nickname;
    public String avatar;
    public String parentReplyId;
    public String parentReplyName;
    public String parentReplyContent;
    public String storyName;
    public String storyId;
    public String status;
    public String parentCreatorId;
}
