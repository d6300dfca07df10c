/*
 * Carries only the zanId value of a result, with a plain getter and setter.
 */
package cn.telbevo.ps.ui.classzone.bean;

import cn.telbevo.ps.base.BaseBean;

public class CzMsgResult extends BaseBean {

    private String zanId;

    public String getZanId() {
        return zanId;
    }

    public void setZanId(String zanId) {
        this.zanId = zanId;
    }
}
