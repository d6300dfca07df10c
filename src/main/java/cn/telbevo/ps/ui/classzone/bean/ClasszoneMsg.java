/*
 * Holds one class-zone post: author details, text, attachments, likes and replies, plus local
 * fields for temporary id, send state and progress. Through MultiItemEntity, a multi-type list
 * adapter picks the row layout from getItemType. getItemType folds the msgType string and the type
 * int into one of the MSG_* codes.
 */
package cn.telbevo.ps.ui.classzone.bean;

import cn.telbevo.ps.base.BaseBean;
import cn.telbevo.ps.file.bean.FileBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 孩子圈消息
 */
public class ClasszoneMsg extends BaseBean implements MultiItemEntity {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_SUCCESS = 1;
    public final static int STATE_UPLIADING = 2;
    public final static int STATE_FAILURE_MULTI = 3;
    public final static int USTATE_FAILURE = 4;

    /**
     * Item type codes from getItemType: 1 to 3 when type is 0, 4 to 6 for other type values up to
     * 2, and 10 for everything else.
     */
    public final static int MSG_TYPE_TEXT = 1;
    public final static int MSG_TYPE_NEWS = 2;
    public final static int MSG_TYPE_VIDEO = 3;

    public final static int MSG_PUNCHIN_TYPE_TEXT = 4;
    public final static int MSG_PUNCHIN_TYPE_NEWS = 5;
    public final static int MSG_PUNCHIN_TYPE_VIDEO = 6;
    public final static int MSG_TYPE_OTHER = 10;

    private String msgId;
    private String qId;
    private String title;
    private String content;
    /**
     * Compared case-sensitively against "text", "news" and "video" when the item type is worked
     * out; any other value, including null, leads to MSG_TYPE_OTHER.
     */
    private String msgType;
    private String dataId;
    private String note;
    /**
     * Selects the family of item type: 0 gives the plain codes, any other value not above 2
     * (negatives included) gives the punch-in codes, and anything above 2 gives MSG_TYPE_OTHER.
     */
    private int type;
    private String personName;
    private String unitName;
    private String creatorId;
    private String avatarId;
    private int isClassTeacher;
    private String zanId;
    private int commentFlag;
    private int msgFlag;
    private String qIds;
    private long createdate;
    private List<ClasszoneZan> zans;
    private List<ClasszoneReplie> replies;
    private List<FileBean> files;
    private String tempId;
    private int userType;
    /**
     * Public, so it can be written directly as well as through setSendState; both paths change the
     * same value.
     */
    public int sendState;
    private int progress;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public int getIsClassTeacher() {
        return isClassTeacher;
    }

    public void setIsClassTeacher(int isClassTeacher) {
        this.isClassTeacher = isClassTeacher;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ClasszoneReplie> getReplies() {
        return replies;
    }

    public void setReplies(List<ClasszoneReplie> replies) {
        this.replies = replies;
    }

    public List<ClasszoneZan> getZans() {
        return zans;
    }

    public void setZans(List<ClasszoneZan> zans) {
        this.zans = zans;
    }

    public List<FileBean> getFiles() {
        return files;
    }

    public void setFiles(List<FileBean> files) {
        this.files = files;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getZanId() {
        return zanId;
    }

    public void setZanId(String zanId) {
        this.zanId = zanId;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public int getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }

    public String getqIds() {
        return qIds;
    }

    public void setqIds(String qIds) {
        this.qIds = qIds;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * The result depends on both msgType and type, so changing either after the item is in a list
     * changes the layout it maps to.
     */
    @Override
    public int getItemType() {
        return typeConverter(msgType);
    }

    /**
     * The parameter shadows the msgType field, but type is read from the field. Examples: type 0
     * with "video" gives 3; type 1 with "text" gives 4; type 5 with "text" gives 10; type 0 with
     * null gives 10, since "text".equals(null) is false.
     */
    private int typeConverter(String msgType) {
        // This check runs before msgType is looked at, so a type above 2 always yields
        // MSG_TYPE_OTHER whatever the msgType string is.
        if (type > 2) {
            return MSG_TYPE_OTHER;
        }
        if ("text".equals(msgType)) {
            return type == 0 ? MSG_TYPE_TEXT : MSG_PUNCHIN_TYPE_TEXT;
        } else if ("news".equals(msgType)) {
            return type == 0 ? MSG_TYPE_NEWS : MSG_PUNCHIN_TYPE_NEWS;
        } else if ("video".equals(msgType)) {
            return type == 0 ? MSG_TYPE_VIDEO : MSG_PUNCHIN_TYPE_VIDEO;
        } else {
            return MSG_TYPE_OTHER;
        }
    }
}
