/*
 * Carries one unit's identity and the current user's flags for it: unit and organization ids and
 * names, a qId, a cover picture id, a mark flag, and integer permission flags for settings,
 * publishing, commenting, replying and the album. Every accessor only stores or returns its field,
 * and no flag value is checked, so any int is accepted.
 */
package cn.telbevo.ps.ui.classzone.entity;

import cn.telbevo.ps.base.BaseBean;

/**
 * 单位实体
 */

public class UnitInfo extends BaseBean {
    private String unitId;
    private String unitName;
    private String orgId;
    private String orgName;
    private int isMark = 0;// 0:未标记；1:标记 默认为0

    private String qId;

    private String coverPicId;
    private int settingPower; //签到权限 0：无权限

    private int commentFlag;//是否可评论

    private int replyPower;//是否可回复

    /**
     * The album permission flag has no initializer, unlike isMark, so it reads 0 until
     * setAlbumPower is called.
     */
    private int albumPower;



    /**
     * commentFlag and replyPower are plain ints like the other permission flags, and callers
     * compare them to numbers themselves; the class's own comments give meaning only to 0 for no
     * permission and 1 for permission.
     */
    public int getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public int getReplyPower() {
        return replyPower;
    }

    public void setReplyPower(int replyPower) {
        this.replyPower = replyPower;
    }

    public int getAlbumPower() {
        return albumPower;
    }

    public void setAlbumPower(int albumPower) {
        this.albumPower = albumPower;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    private int msgPower; //发布权限 0：无权限 1：有权限
    public String getCoverPicId() {
        return coverPicId;
    }

    public void setCoverPicId(String coverPicId) {
        this.coverPicId = coverPicId;
    }

    public int getSettingPower() {
        return settingPower;
    }

    public void setSettingPower(int settingPower) {
        this.settingPower = settingPower;
    }

    public int getMsgPower() {
        return msgPower;
    }

    public void setMsgPower(int msgPower) {
        this.msgPower = msgPower;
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

    public int getIsMark() {
        return isMark;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }
}
