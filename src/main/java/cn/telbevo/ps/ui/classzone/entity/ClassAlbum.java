/*
 * Describes a class album as plain mutable data: its album id and qId, a name and description, a
 * count, the creator and creation time, a default flag, and a picture given both by id (picId,
 * fileId) and as an attached FileBean. Every getter and setter only stores or returns its field
 * with no checks, so null ids and zero counts pass through unchanged.
 */
package cn.telbevo.ps.ui.classzone.entity;

import cn.telbevo.ps.base.BaseBean;
import cn.telbevo.ps.file.bean.FileBean;

/**
 * 班级相册
 *
 */

public class ClassAlbum extends BaseBean {

    private String albumId;
    /**
     * The attached file object is held apart from the fileId string; setting one does not update
     * the other.
     */
    private FileBean file;
    private String picId;
    private String qId;
    private int num;
    private String name;
    private String descrip;
    private String creatorId;
    /**
     * Creation time is kept as a long; this class does not fix its unit.
     */
    private long createdate;
    private int defFlag;
    private String fileId;

    public FileBean getFile() {
        return file;
    }

    public void setFile(FileBean file) {
        this.file = file;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public int getDefFlag() {
        return defFlag;
    }

    public void setDefFlag(int defFlag) {
        this.defFlag = defFlag;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

}
