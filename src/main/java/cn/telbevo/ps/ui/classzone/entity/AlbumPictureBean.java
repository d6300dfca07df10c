/*
 * Groups a list of files under one title, which MyAlbumPictureActivity fills with a formatted day
 * string.
 */
package cn.telbevo.ps.ui.classzone.entity;

import cn.telbevo.ps.file.bean.FileBean;

import java.util.List;

/**
 * 相册照片按日期分组
 */
public class AlbumPictureBean implements Comparable<AlbumPictureBean> {

    private String title;//日期
    private List<FileBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FileBean> getList() {
        return list;
    }

    public void setList(List<FileBean> list) {
        this.list = list;
    }

    /**
     * 日期倒序
     */
    @Override
    public int compareTo(AlbumPictureBean o) {
        // Compares the other title with this one, reversing String order, so Collections.sort puts
        // larger titles first. A null title in either bean throws NullPointerException.
        return o.title.compareTo(title);
    }
}
