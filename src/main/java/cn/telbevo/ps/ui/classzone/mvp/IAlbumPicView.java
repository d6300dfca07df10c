/*
 * View callback that receives a list of class album pictures, with a flag marking whether it is a
 * refresh.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.classzone.bean.ClassAlbumPic;

import java.util.List;

public interface IAlbumPicView extends BaseMvpView {
    void resultAlbumpictureList(boolean isRefresh, List<ClassAlbumPic> albums);
}
