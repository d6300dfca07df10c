/*
 * Read-only holder of release details passed to VersionUpdateActivity as an intent extra: version
 * code and name, download URL, file size, MD5 checksum and update notes.
 */
package cn.telbevo.ps.ui.home.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 版本信息
 */
public class Version extends BaseBean {

    private int versionCode;
    private String versionName;
    private String downUrl;
    private long fileSize;
    /**
     * VersionUpdateActivity.isDownloaded compares this against the local APK's hash to choose
     * between installing and downloading.
     */
    private String md5code;
    private String content;//更新说明

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMd5code() {
        return md5code;
    }

    public String getContent() {
        return content;
    }
}
