/*
 * One check-in message as loaded for the lists: ids, author fields, time, progress note, text,
 * type, files, likes and replies. Only zanId and zans have setters. PunchinAdapter rewrites zanId
 * on each bind, and the home activity adds likes, creating zans when null, then edits that list in
 * place.
 */
package cn.telbevo.ps.ui.punchin.bean;

import cn.telbevo.ps.base.BaseBean;
import cn.telbevo.ps.file.bean.FileBean;

import java.util.List;

/**
 * 打卡消息
 */
public class Punchin extends BaseBean {

    private String msgId;
    private String clockId;
    private String title;
    private String stuId;
    private String stuName;
    private String avatarId;
    private String creatorId;
    private long createdate;
    private String note;
    private String content;
    private String msgType;//text、news、video
    private List<FileBean> fileList;
    /**
     * Not read from the other fields: PunchinAdapter.zanComment sets it to the signed-in user's
     * like id, or null when there is none.
     */
    private String zanId;//当前用户的点赞ID
    /**
     * May be null for a message without likes; callers create it before adding.
     */
    private List<PunchinZan> zans;
    /**
     * May be null; the adapter counts a null list as 0 comments.
     */
    private List<PunchinReplie> replies;

    public String getMsgId() {
        return msgId;
    }

    public String getClockId() {
        return clockId;
    }

    public String getTitle() {
        return title;
    }

    public String getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public long getCreatedate() {
        return createdate;
    }

    public String getNote() {
        return note;
    }

    public String getContent() {
        return content;
    }

    public String getMsgType() {
        return msgType;
    }

    public List<FileBean> getFileList() {
        return fileList;
    }

    public String getZanId() {
        return zanId;
    }

    public void setZanId(String zanId) {
        this.zanId = zanId;
    }

    public List<PunchinZan> getZans() {
        return zans;
    }

    public void setZans(List<PunchinZan> zans) {
        this.zans = zans;
    }

    public List<PunchinReplie> getReplies() {
        return replies;
    }
}
