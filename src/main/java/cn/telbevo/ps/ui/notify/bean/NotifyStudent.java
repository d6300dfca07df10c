/*
 * Holds the same fields and getters as NoticeConfirm: receive and confirm state, message id,
 * target student and user, a state value and an update time.
 */
package cn.telbevo.ps.ui.notify.bean;

import cn.telbevo.ps.base.BaseBean;

public class NotifyStudent extends BaseBean {

    /**
     * No field is assigned in this class; unless set from outside, each one keeps its Java
     * default, 0 or null.
     */
    private int state_receive;
    private int state_confirm;
    private String msgId;
    private String destStuId;
    private String destUserId;
    private String destUserName;
    private int state;
    private long lstupdTime;

    public int getState_receive() {
        return state_receive;
    }

    public int getState_confirm() {
        return state_confirm;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getDestStuId() {
        return destStuId;
    }

    public String getDestUserId() {
        return destUserId;
    }

    public String getDestUserName() {
        return destUserName;
    }

    public int getState() {
        return state;
    }

    public long getLstupdTime() {
        return lstupdTime;
    }
}
