/*
 * Upload result from the server carrying a record id and a file id, both read-only here.
 */
package cn.telbevo.ps.file.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 文件上传结果
 */
public class FileResult extends BaseBean {

    private String id;
    private String fileId;

    public String getId() {
        return id;
    }

    public String getFileId() {
        return fileId;
    }
}
