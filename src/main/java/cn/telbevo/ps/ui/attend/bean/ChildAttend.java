/*
 * Holds one attendance record, made up of an id, a picture URL, a creation timestamp, a device
 * name and an in/out flag name, with a getter and a setter for each. The adapters read the time,
 * device name, flag name and picture from it.
 */
package cn.telbevo.ps.ui.attend.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 考勤
 */
public class ChildAttend extends BaseBean {

    private String attendId;
    private String attendPic;
    /**
     * The adapters pass this value straight to TimeUtil.getTimeFormt with an hour-minute pattern.
     */
    private long createtime;
    private String eqptName; //显示的是设备的名称
    private String flagName;//进出状态类型:in|out|inschool|outscool

    public String getAttendId() {
        return attendId;
    }

    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getEqptName() {
        return eqptName;
    }

    public String getFlagName() {
        return flagName;
    }

    /**
     * The parameter is spelled createTime and the field createtime, so the plain assignment needs
     * no this prefix.
     */
    public void setCreatetime(long createTime) {
        createtime = createTime;
    }

    public void setEqptName(String eqptName) {
        this.eqptName = eqptName;
    }

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    public String getAttendPic() {
        return attendPic;
    }

    public void setAttendPic(String attendPic) {
        this.attendPic = attendPic;
    }
}
