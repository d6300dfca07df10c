/*
 * Carries one reply on a class-zone message as read-only fields. These are the message it belongs
 * to, its text and creation time, the author's id and name, the name of the person answered, and a
 * qId. There are only getters, so nothing here changes a reply once it is built.
 */
package cn.telbevo.ps.ui.classzone.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 孩子圈回复
 */
public class ClasszoneReplie extends BaseBean {

    private String id;//为空表示本地未发送的回复
    private String msgId;
    private String content;
    private long createdate;
    private String creatorId;
    private String personName;
    private String toPersonName;//不为空表示回复某人
    private String qId;

    public String getId() {
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedate() {
        return createdate;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getToPersonName() {
        return toPersonName;
    }

    public String getqId() {
        return qId;
    }
}
