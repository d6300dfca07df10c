/*
 * View callback that receives the loaded list of class albums.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;

import java.util.List;

public interface IAlbumView extends BaseMvpView{

    void resultAlbumList(List<ClassAlbum> albums);
}
