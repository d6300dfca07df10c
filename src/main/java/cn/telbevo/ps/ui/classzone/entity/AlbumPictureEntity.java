/*
 * Wraps an AlbumPicture for a multi-item list adapter; every wrapper reports the same fixed item
 * type, 301.
 */
package cn.telbevo.ps.ui.classzone.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AlbumPictureEntity implements MultiItemEntity {
    private AlbumPicture picture;

    public AlbumPictureEntity(AlbumPicture picture) {
        this.picture = picture;
    }

    public AlbumPicture getPicture() {
        return picture;
    }

    @Override
    public int getItemType() {
        return 301;
    }

}
