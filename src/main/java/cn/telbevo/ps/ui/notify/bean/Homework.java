/*
 * Homework item as received from the server. It holds identity and sender fields, the send time,
 * text, optional file attachments, receipt settings and state, and nested student and teacher
 * content. Only confirmed has a setter, so a caller can change the viewed state locally without
 * reloading.
 */
package cn.telbevo.ps.ui.notify.bean;

import cn.telbevo.ps.base.BaseBean;
import cn.telbevo.ps.file.bean.FileBean;

import java.util.List;

/**
 * 作业
 */
public class Homework extends BaseBean {

    private String workId;
    private String stuId;
    private String stuName;
    private String name;
    private String signature;
    private long senddate;
    private String content;
    private int attachfile;//1:有附件
    private List<FileBean> files;
    private int confirmFlag;//0:不需要回执 1:需要回执
    /**
     * Values 0 and 1 both mean not submitted, so a not-submitted test has to accept both. 2 means
     * submitted and 3 means corrected by the teacher.
     */
    private int confirmState;//0、1:未提交 2:已提交 3:老师已批改
    private int confirmed;//1:已查看
    private int excellenceNum;
    private StuHomeworkContent studentContent;
    private TchHomeworkContent teacherContent;

    public String getWorkId() {
        return workId;
    }

    public String getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public String getName() {
        return name;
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

    public int getAttachfile() {
        return attachfile;
    }

    public List<FileBean> getFiles() {
        return files;
    }

    public int getConfirmFlag() {
        return confirmFlag;
    }

    public int getConfirmState() {
        return confirmState;
    }

    /**
     * Lets a caller mark the item as viewed (1) locally without fetching it again.
     */
    public void setConfirmed(int confirmed) {
        this.confirmed = confirmed;
    }

    public int getExcellenceNum() {
        return excellenceNum;
    }

    public StuHomeworkContent getStudentContent() {
        return studentContent;
    }

    public TchHomeworkContent getTeacherContent() {
        return teacherContent;
    }
}
