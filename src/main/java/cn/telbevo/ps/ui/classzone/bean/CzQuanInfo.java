/*
 * Plain data holder for a header block: a user's id, name and avatar id, plus a total count and a
 * today count. Classzone carries one of these as quanStatInfo beside its message list.
 */
package cn.telbevo.ps.ui.classzone.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 自身推送头部信息
 */
public class CzQuanInfo extends BaseBean {

    private String avatarId;
    /**
     * Both count fields are kept as String, so callers must parse them before doing arithmetic,
     * and must allow for null when they were never set.
     */
    private String totalPv;
    private String userName;
    private String todayPv;
    private String userId;

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getTotalPv() {
        return totalPv;
    }

    public void setTotalPv(String totalPv) {
        this.totalPv = totalPv;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTodayPv() {
        return todayPv;
    }

    public void setTodayPv(String todayPv) {
        this.todayPv = todayPv;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
