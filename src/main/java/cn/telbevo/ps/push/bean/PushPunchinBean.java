/*
 * Check-in push payload: id names the check-in task, msgType 1 is a new task and 2 a reminder,
 * plus title and notice text.
 */
package cn.telbevo.ps.push.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 推送-打卡信息
 */
public class PushPunchinBean extends BaseBean {

    private String id;//打卡任务ID
    private int msgType;//1:新增 2:提醒
    private String title;
    private String noticeContent;

    public String getId() {
        return id;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getNoticeContent() {
        return noticeContent;
    }
}
