/*
 * Holds only a code status string, read through its single getter.
 */
package cn.telbevo.ps.ui.order.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 券码
 */
public class QzEcodeInfo extends BaseBean {

    private String codeStatus;

    public String getCodeStatus() {
        return codeStatus;
    }
}
