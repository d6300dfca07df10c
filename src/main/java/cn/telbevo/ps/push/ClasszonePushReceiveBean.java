/*
 * Read-only holder for a class-zone push. It has no setters or constructor, so its fields can only
 * be filled reflectively, as Gson does elsewhere in this package, and callers read them through
 * getters. getpId and getqId keep the lowercase letter after get that the field names have.
 */
package cn.telbevo.ps.push;

import cn.telbevo.ps.base.BaseBean;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneZan;

public class ClasszonePushReceiveBean extends BaseBean {
    private String pId; //表白ID
    private int msgType; //消息类型 1 新表白 2 新点赞 3 新回复
    /**
     * Holds a number rather than a boolean, so test for the value explicitly; a missing field
     * reads as 0.
     */
    private int isRemind; //是否是老版本点赞（兼容老版本 1是 2否）
    private String unitId;
    private String title;//通知title
    private String content;//通知内容
    private String qId;//表白对象ID
    private String pushAccountId;//推送用户ID
    private String accountId;//接收用户ID
    private ClasszoneZan zan;//点赞信息
    private ClasszoneReplie reply;//回复信息
    private long createdate;//创建时间
    private String msgId;//消息ID

    public String getAccountId() {
        return accountId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getUnitId() {
        return unitId;
    }

    public long getCreatedate() {
        return createdate;
    }

    public String getpId() {
        return pId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getqId() {
        return qId;
    }

    public String getPushAccountId() {
        return pushAccountId;
    }

    public ClasszoneZan getZan() {
        return zan;
    }

    public ClasszoneReplie getReply() {
        return reply;
    }
}
