/*
 * Binds each group of album pictures by showing its title and hiding its check view. It fills a
 * three-column inner grid with an AlbumPictureGridAdapter over the group's files. Tapping a cell
 * opens MediaBrowseActivity with the tapped index and the whole file list.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import android.content.Intent;

import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.entity.AlbumPictureBean;
import cn.telbevo.ps.ui.home.MediaBrowseActivity;
import cn.telbevo.ps.view.GridViewPlus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级相册中包含的图片的相册列表
 */

public class ClassAlbumPictureAdapter extends BaseQuickAdapter<AlbumPictureBean, BaseViewHolder> {

  public ClassAlbumPictureAdapter(List<AlbumPictureBean> data) {
    super(R.layout.classzone_item_album_picture, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, AlbumPictureBean item) {
    helper.setText(R.id.album_picture_title, item.getTitle());
    helper.setGone(R.id.album_picture_title_check, false);
    GridViewPlus gridView = helper.getView(R.id.album_picture_grid);
    List<FileBean> list = item.getList();
    // A new inner adapter is built on every bind, so a recycled row shows only its current group's
    // files.
    AlbumPictureGridAdapter adapter = new AlbumPictureGridAdapter(mContext, item, list);
    gridView.setNumColumns(3);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener((parent, view, position, id) -> {
      Intent i = new Intent(mContext, MediaBrowseActivity.class);
      i.putExtra("position", position);
      // The cast requires the list to be an ArrayList at runtime; any other List type throws
      // ClassCastException here.
      i.putExtra("files", (ArrayList) list);
      mContext.startActivity(i);
    });
  }
}
