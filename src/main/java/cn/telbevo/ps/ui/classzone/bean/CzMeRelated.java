/*
 * Read-only record of one item related to the user. It holds a like or comment by some user (type,
 * content, userId, userName, userType, isClassTeacher, createdate) on a class-zone message. It
 * also carries that message's ids, circle id and name, message type, text and picture files. There
 * are only getters; nothing here changes the values once set.
 */
package cn.telbevo.ps.ui.classzone.bean;

import cn.telbevo.ps.base.BaseBean;
import cn.telbevo.ps.file.bean.FileBean;

import java.util.List;

/**
 * 与我相关
 */
public class CzMeRelated extends BaseBean {

    private String qMsgFeedId;
    private String qMsgId;
    private String qId;
    private String qName;
    private int qMsgType;//3:视频
    private String qMsgContent;
    /**
     * Despite the name, this holds FileBean objects, not strings.
     */
    private List<FileBean> picurl;
    private int type;//1:点赞 其他:评论
    private String content;
    private String userId;
    private String userName;
    private int userType;//0:校长/老师
    private int isClassTeacher;
    private long createdate;

    public String getqMsgFeedId() {
        return qMsgFeedId;
    }

    public String getqMsgId() {
        return qMsgId;
    }

    public String getqId() {
        return qId;
    }

    public String getqName() {
        return qName;
    }

    public int getqMsgType() {
        return qMsgType;
    }

    public String getqMsgContent() {
        return qMsgContent;
    }

    public List<FileBean> getPicurl() {
        return picurl;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public int getIsClassTeacher() {
        return isClassTeacher;
    }

    public long getCreatedate() {
        return createdate;
    }
}
