/*
 * Holds an attendance card's number as loaded data, where an empty number means no card is bound.
 */
package cn.telbevo.ps.ui.child.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 考勤卡
 */
public class AttendCard extends BaseBean {

    private String cardNo;//空为未绑定

    public String getCardNo() {
        return cardNo;
    }
}
