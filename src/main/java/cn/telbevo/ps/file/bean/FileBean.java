/*
 * Record for one attachment, image, audio or video item, also used as a list entry whose view type
 * is its fileType. It carries identity and message fields, the original and compressed paths, and
 * mutable upload progress, upload state and playback flags. Extending BaseBean makes it
 * Serializable, so it can travel in an Intent.
 */
package cn.telbevo.ps.file.bean;

import cn.telbevo.ps.base.BaseBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 文件信息（附件、图片、音视频）
 */
public class FileBean extends BaseBean implements MultiItemEntity {

    private String fileId;
    private String fileName;
    private int fileType;//1:图片 2:音频 3:文件 4:视频
    private int fileSize;
    /**
     * Example for an image: "1080,1920" means width 1080 and height 1920.
     */
    private String fileParam;//图片为"宽,高"，音频为时长
    /**
     * Holds either a local path or a full URL, so readers must tell the two apart before opening
     * it.
     */
    private String filePath;//本地路径或完整URL
    private int msgType;
    private String msgId;
    private String qId;
    private String albumId;
    private String compressPath;//压缩后的本地路径
    private int progress;
    private int state;//上传状态
    private boolean isPlay;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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

    public String getFileParam() {
        return fileParam;
    }

    public void setFileParam(String fileParam) {
        this.fileParam = fileParam;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    @Override
    public int getItemType() {
        // Returns fileType, so a multi-type adapter picks its layout by the type code: 1 image, 2
        // audio, 3 file, 4 video.
        return fileType;
    }
}
