/*
 * Notice record from the server with sender signature, send time, text, organisation name,
 * optional attachments, and receipt data. confirms holds the list of NotifyStudent entries.
 * confirmed is the only mutable field, so a caller can set it to 1 after the user confirms,
 * without fetching the notice again.
 */
package cn.telbevo.ps.ui.notify.bean;

import cn.telbevo.ps.base.BaseBean;
import cn.telbevo.ps.file.bean.FileBean;

import java.util.List;

/**
 * 通知公告
 */
public class Notice extends BaseBean {

    private String msgId;
    private String signature;
    private long senddate;
    private String content;
    private String orgName;
    private int attachfile;//1:有附件
    private List<FileBean> files;
    private List<NotifyStudent> confirms;
    private int confirmFlag;//1:需要回执
    private int confirmed;//1:已确认

    public String getMsgId() {
        return msgId;
    }

    public String getSignature() {
        return signature;
    }

    public long getSenddate() {
        return senddate;
    }

    public String getContent() {
        return content;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getAttachfile() {
        return attachfile;
    }

    public List<FileBean> getFiles() {
        return files;
    }

    public List<NotifyStudent> getConfirms() {
        return confirms;
    }

    public int getConfirmFlag() {
        return confirmFlag;
    }

    public int getConfirmed() {
        return confirmed;
    }

    /**
     * Per the field note, 1 means confirmed. Any other value is stored as given.
     */
    public void setConfirmed(int confirmed) {
        this.confirmed = confirmed;
    }
}
