/*
 * Describes one class the user formerly belonged to: a history id, organization and unit names,
 * and the entry and leave times as long values. It has no setters.
 */
package cn.telbevo.ps.ui.classzone.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 历史孩子圈（曾经所在班级）
 */
public class HistoryClasszone extends BaseBean {

    private String hisId;//历史记录ID，查询时作为hisId参数
    private String orgName;
    private String unitName;
    private long incomeTime;
    private long outTime;

    public String getHisId() {
        return hisId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getUnitName() {
        return unitName;
    }

    public long getIncomeTime() {
        return incomeTime;
    }

    public long getOutTime() {
        return outTime;
    }
}
