/*
 * Plain holder for one consultation message: the nickname, the creation time as a raw long, the
 * message content and the author's reply, readable only through getters.
 */
package cn.telbevo.ps.ui.weke.bean;

/**
 * 微课咨询Bean
 */
public class WeikeConsultListBean {
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * 留言时间
     */
    private long createdate;
    /**
     * 作者回复
     */
    private String replyContent;
    /**
     * 留言内容
     */
    private String content;

    public String getNickname() {
        return nickname;
    }


    public long getCreatedate() {
        return createdate;
    }


    public String getReplyContent() {
        return replyContent;
    }

    public String getContent() {
        return content;
    }
}
