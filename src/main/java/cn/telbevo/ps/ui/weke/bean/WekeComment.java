/*
 * Mutable comment record holding the commenter's id, nickname and avatar, the replied-to user's
 * id, nickname and excerpt, the content, a creation time and a deletion flag; every field has a
 * getter and setter. It is Serializable without a declared serialVersionUID, so the runtime
 * computes one from the class structure. Adding or changing members alters that value and breaks
 * deserialization of earlier serialized instances.
 */
package cn.telbevo.ps.ui.weke.bean;

import java.io.Serializable;

/**
 * 微课评论相关实体类
 */

public class WekeComment implements Serializable{
    /**
     * 被评论人ID
     */
    private String parentUserId;
    /**
     * 评论人昵称
     */
    private String nickname;
    /**
     * 评论ID
     */
    private String commentId;
    /**
     * 评论日期
     */
    private long createdate;
    /**
     * 被评论人昵称
     */
    private String parentNickname;
    /**
     * 被评论节选
     */
    private String parentConent;
    /**
     * 评论人头像
     */
    private String avatar;
    /**
     * 评论人ID
     */
    private String userId;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 可否删除
     */
    private int canDel;


    public String getParentUserId() {
        return parentUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCommentId() {
        return commentId;
    }


    public long getCreatedate() {
        return createdate;
    }

    public String getParentNickname() {
        return parentNickname;
    }

    /**
     * The field and its accessors are spelled parentConent. Java serialization matches fields by
     * name, so renaming it drops the value from previously serialized objects.
     */
    public String getParentConent() {
        return parentConent;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public void setParentNickname(String parentNickname) {
        this.parentNickname = parentNickname;
    }

    public void setParentConent(String parentConent) {
        this.parentConent = parentConent;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * canDel is an int flag that reads 0 when it has never been set.
     */
    public int getCanDel() {
        return canDel;
    }

    public void setCanDel(int canDel) {
        this.canDel = canDel;
    }
}
