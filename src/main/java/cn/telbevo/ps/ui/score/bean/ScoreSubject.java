/*
 * Holds a score subject's heading name and its content text, exposed through two getters.
 */
package cn.telbevo.ps.ui.score.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 成绩科目
 */
public class ScoreSubject extends BaseBean {

    private String headName;
    private String content;

    public String getHeadName() {
        return headName;
    }

    public String getContent() {
        return content;
    }
}
