package cn.telbevo.ps.push;

import cn.telbevo.ps.base.BaseBean;

public class PushNoticeBean extends BaseBean {

    private String id;//公告Id
    private int pushType;
    private String pushAccountId;//推送用户
    private String orgId;
    private String orgName;
    private String title;
    private long createdate;
    private int msgType;
    private String noticeContent;
    private String pId;//父id
    private String fromUid;//发送者
    private String signature;
    private String confirmFlag;//是否需要回执

    public String getNoticeContent() {
        return noticeContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getFromUid() {
        return fromUid;
    }

    public String getpId() {
        return pId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getPushType() {
        return pushType;
    }

    public String getPushAccountId() {
        return pushAccountId;
    }

    public String getSignature() {
        return signature;
    }

    public long getCreatedate() {
        return createdate;
    }

    public String getConfirmFlag() {
        return confirmFlag;
    }
}
