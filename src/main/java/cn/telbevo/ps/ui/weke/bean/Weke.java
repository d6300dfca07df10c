/*
 * Flat record of one downloaded course together with its special. It pairs the special's id, name,
 * image and total count with the course's id, name, image, file location, type, size, duration,
 * download state and progress. It exposes setters only, with no getters.
 */
package cn.telbevo.ps.ui.weke.bean;

/**
 * 已下载的微课
 */
public class Weke {

    private String specialId;
    private String name;
    private String imgurl;
    private String totalNum;
    private String courseId;
    private String courseName;
    private String courseImgUrl;
    private String filePath;
    private int fileType;
    /**
     * An int, so a byte size above Integer.MAX_VALUE does not fit.
     */
    private int fileSize;
    /**
     * Duration is kept twice, as the String timeLen and the int length. The setters are
     * independent, so nothing here keeps the two in step.
     */
    private String timeLen;
    private int length;
    /**
     * downloadFlag and progress are plain ints, and their setters do no range checks.
     */
    private int downloadFlag;
    private int isTining;
    private int progress;

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseImgUrl(String courseImgUrl) {
        this.courseImgUrl = courseImgUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setTimeLen(String timeLen) {
        this.timeLen = timeLen;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public void setIsTining(int isTining) {
        this.isTining = isTining;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
