/*
 * One row of the check-in ranking: rank, student id, name, avatar address and score. The score is
 * text that PunchinRankingAdapter shows as it is.
 */
package cn.telbevo.ps.ui.punchin.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 打卡排行
 */
public class PunchinRanking extends BaseBean {

    private int seq;//名次
    private String stuId;
    private String stuName;
    private String avatar;
    private String score;

    public int getSeq() {
        return seq;
    }

    public String getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getScore() {
        return score;
    }
}
