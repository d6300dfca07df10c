package cn.telbevo.ps.ui.punchin.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 打卡点赞
 */
public class PunchinZan extends BaseBean {

    private String id;//"0"表示本地临时点赞
    private String msgId;
    private String creatorId;
    private long createdate;
    private String personName;
    private int userType;//2:家长
    private String qId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
