/*
 * Header data for a student's check-in page: name, avatar address, task name, total check-ins and
 * rank. PunchinUserHomeActivity.resultPunchinUserHome reads it, and it has getters only.
 */
package cn.telbevo.ps.ui.punchin.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 打卡个人主页
 */
public class PunchinHome extends BaseBean {

    private String stuName;
    private String avatar;
    private String title;//打卡任务名称
    private int punchinNum;//累计打卡次数
    private int seq;//名次

    public String getStuName() {
        return stuName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public int getPunchinNum() {
        return punchinNum;
    }

    public int getSeq() {
        return seq;
    }
}
