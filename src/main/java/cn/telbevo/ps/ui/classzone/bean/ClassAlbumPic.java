/*
 * Holds one uploaded album picture as read-only data: its id, its creation time as a long, and its
 * file.
 */
package cn.telbevo.ps.ui.classzone.bean;

import cn.telbevo.ps.base.BaseBean;
import cn.telbevo.ps.file.bean.FileBean;

/**
 * 相册照片
 */
public class ClassAlbumPic extends BaseBean {

    private String id;
    private long createdate;
    private FileBean file;

    public String getId() {
        return id;
    }

    public long getCreatedate() {
        return createdate;
    }

    public FileBean getFile() {
        return file;
    }
}
