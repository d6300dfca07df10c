/*
 * Carries one student's profile as loaded data: identity, organisation and unit, attendance card,
 * basic photo status, business flag and posting permission. Screens read smsFlag to decide whether
 * the business service is open and cardInfo to decide whether a card is bound. Sex, birthday,
 * relationName, cardInfo and basicPicInfo have getters but no setters, so only deserialisation or
 * the class itself fills them.
 */
package cn.telbevo.ps.ui.child.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 孩子信息
 */
public class Child extends BaseBean {

    private String stuId;
    private String stuName;
    private String avatar;
    private int sex;//0:未设置 1:男 2:女
    private long birthday;
    private String relationName;
    private String bizPrice;
    /**
     * May be null. AttendCardActivity treats a null card the same as an empty card number, that
     * is, as unbound.
     */
    private AttendCard cardInfo;
    private ChildBasicPhoto basicPicInfo;
    private String orgId;
    private String orgName;
    private String unitId;
    private String unitName;
    private String qId;
    /**
     * BusinessMainActivity shows the open-code input for any value other than 1.
     */
    private int smsFlag;//1:已开通业务
    private int msgPower;//大于0可发孩子圈

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getRelationName() {
        return relationName;
    }

    public String getBizPrice() {
        return bizPrice;
    }

    public void setBizPrice(String bizPrice) {
        this.bizPrice = bizPrice;
    }

    public AttendCard getCardInfo() {
        return cardInfo;
    }

    public ChildBasicPhoto getBasicPicInfo() {
        return basicPicInfo;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public int getSmsFlag() {
        return smsFlag;
    }

    public void setSmsFlag(int smsFlag) {
        this.smsFlag = smsFlag;
    }

    public int getMsgPower() {
        return msgPower;
    }

    public void setMsgPower(int msgPower) {
        this.msgPower = msgPower;
    }
}
