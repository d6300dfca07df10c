/*
 * Attendance push payload: kaoqinType 0, 1 and 4 mark attendance events and 3 marks leave, with
 * the student id, title and content.
 */
package cn.telbevo.ps.push;

import cn.telbevo.ps.base.BaseBean;

/**
 * 推送-考勤信息
 */
public class PushAttendBean extends BaseBean {

    private int kaoqinType;//0、1、4:考勤 3:请假
    private String stuId;
    private String title;
    private String content;

    public int getKaoqinType() {
        return kaoqinType;
    }

    public String getStuId() {
        return stuId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
