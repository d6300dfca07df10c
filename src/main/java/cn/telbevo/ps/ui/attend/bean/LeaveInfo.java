/*
 * Read-only holder for one leave request and its reply. It records who asked, for which student,
 * the time span, the reason, when the request was submitted, and who replied, when and with what
 * text. The list adapter reads the student name, reason, both times and status.
 */
package cn.telbevo.ps.ui.attend.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 请假信息
 */
public class LeaveInfo extends BaseBean {

    private String id;
    private String stuId;
    private String userName;// 请假人名称
    private String userId;
    private String stuName;// 请假学童信息
    /**
     * The from and end times are held as longs and formatted by TimeUtil for display, while a new
     * request sends them as yyyy-MM-dd HH:mm:ss strings.
     */
    private long fromTime;
    private long endTime;
    private String whys;
    private long createdate;// 请假申请提交时间
    /**
     * The list adapter treats 0 as pending and any other value as replied.
     */
    private int status; // (0/1)未回复/已回复
    private String replyUserId;
    private String replyName;
    private String replyContent;
    private long replyDate; // 请假批复时间

    public String getId() {
        return id;
    }

    public String getStuId() {
        return stuId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getStuName() {
        return stuName;
    }

    public long getFromTime() {
        return fromTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getWhys() {
        return whys;
    }

    public long getCreatedate() {
        return createdate;
    }

    public int getStatus() {
        return status;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getReplyDate() {
        return replyDate;
    }
}
