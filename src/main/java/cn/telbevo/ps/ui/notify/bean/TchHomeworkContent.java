/*
 * Read-only holder for a teacher's correction of homework: corrector name, text, creation time and
 * attached files. It has getters only, and nothing here assigns the fields.
 */
package cn.telbevo.ps.ui.notify.bean;

import cn.telbevo.ps.base.BaseBean;
import cn.telbevo.ps.file.bean.FileBean;

import java.util.List;

/**
 * 老师批改
 */
public class TchHomeworkContent extends BaseBean {

    private String userName;
    private String content;
    private long createdate;
    private List<FileBean> files;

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
}
