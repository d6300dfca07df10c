/*
 * Holds one class album picture. The album, file and creator ids, the creation time and the status
 * can only be read here. The check flag starts false and is the only field a caller can set.
 */
package cn.telbevo.ps.ui.classzone.entity;

import cn.telbevo.ps.base.BaseBean;

/**
 * 班级相册-图片
 *
 */

public class AlbumPicture extends BaseBean {

    private String albumId;
    private String id;
    private String fileId;
    private String creatorId;
    private long createdate;
    private String qId;
    private int status;

    public int getStatus() {
        return status;
    }

    //全删勾选部分的文件用到的
    private boolean isCheck = false;


    /**
     * Reads the selection flag. It belongs to this object only and stays unchecked until setCheck
     * changes it.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getAlbumId() {
        return albumId;
    }


    public String getId() {
        return id;
    }

    public String getFileId() {
        return fileId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public long getCreatedate() {
        return createdate;
    }

    public String getqId() {
        return qId;
    }

}
