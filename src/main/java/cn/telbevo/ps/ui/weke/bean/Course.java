/*
 * Holds one course of a special, with its ids, media path and type, price and purchase flag, and
 * fields for listening, download and progress state. WekePlayActivity reads fileType to choose
 * in-page video (2) or the audio service, and reads price and isBuy to decide whether the course
 * can be played or downloaded. It matches courses with courseId.equals, so courseId is expected to
 * be non-null.
 */
package cn.telbevo.ps.ui.weke.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 微课课程
 */
public class Course extends BaseBean {

    private String courseId;
    private String specialId;
    /**
     * Passed to the order screen as skuItemId when the course is bought.
     */
    private String skuItemId;
    private String name;
    private String imgurl;
    private String filePath;//播放/下载地址
    private int fileType;//1:音频 2:视频
    private int fileSize;
    private int length;//时长(秒)
    private String time;
    /**
     * Kept as a string and parsed with Double.parseDouble in the play check; any value equal to
     * zero counts as free.
     */
    private String price;
    /**
     * A value of 1 counts as bought in the play check.
     */
    private int isBuy;
    /**
     * Has a setter but no getter in this class.
     */
    private int isTining;
    private int downloadFlag;
    /**
     * Settable, unlike price and isBuy, which have only getters.
     */
    private int progress;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getSkuItemId() {
        return skuItemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsTining(int isTining) {
        this.isTining = isTining;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
