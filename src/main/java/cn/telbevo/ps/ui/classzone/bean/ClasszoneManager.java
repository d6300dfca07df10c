/*
 * Holds an int sendFlag and a list of ClasszoneUser entries with plain accessors; the flag reads 0
 * and the list null until set.
 */
package cn.telbevo.ps.ui.classzone.bean;

import cn.telbevo.ps.base.BaseBean;

import java.util.List;

public class ClasszoneManager extends BaseBean {

    private int sendFlag;
    private List<ClasszoneUser> userList;

    public int getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(int sendFlag) {
        this.sendFlag = sendFlag;
    }

    public List<ClasszoneUser> getUserList() {
        return userList;
    }

    public void setUserList(List<ClasszoneUser> userList) {
        this.userList = userList;
    }
}
