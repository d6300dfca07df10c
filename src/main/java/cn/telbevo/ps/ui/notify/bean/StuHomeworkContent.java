/*
 * Read-only holder for a student's submitted homework: author id and name, text, creation time,
 * attached files and an excellence flag. It has getters only, and nothing here assigns the fields.
 */
package cn.telbevo.ps.ui.notify.bean;

import cn.telbevo.ps.base.BaseBean;
import cn.telbevo.ps.file.bean.FileBean;

import java.util.List;

/**
 * 学生提交的作业
 */
public class StuHomeworkContent extends BaseBean {

    private String userId;
    private String userName;
    private String content;
    private long createdate;
    private List<FileBean> files;
    /**
     * Per its own note, 1 marks excellent work; no other value is interpreted here.
     */
    private int excellence;//1:优秀作业

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedate() {
        return createdate;
    }

    public List<FileBean> getFiles() {
        return files;
    }

    public int getExcellence() {
        return excellence;
    }
}
