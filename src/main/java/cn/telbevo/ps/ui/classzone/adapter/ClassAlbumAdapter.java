/*
 * Binds album rows with a cover taken from the album's file, the album name and its count in
 * full-width brackets. In selection mode the count is hidden and one row gets a checked icon. That
 * row is matched by album id, or, when the selected id is "0", by the name 班级相册.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;
import cn.telbevo.ps.util.ImageUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassAlbumAdapter extends BaseQuickAdapter<ClassAlbum, BaseViewHolder> {
  /**
   * isSelect and setSelectId only store values and do not redraw, so callers must refresh the list
   * after changing them.
   */
  private boolean isSelect = false;
  private String selectId;

  public ClassAlbumAdapter(List<ClassAlbum> data) {
    super(R.layout.classzone_item_class_album, data);
  }

  public void isSelect(boolean select) {
    isSelect = select;
  }

  public void setSelectId(String id){
    this.selectId = id;
  }

  @Override
  protected void convert(BaseViewHolder helper, ClassAlbum item) {
    RoundImageView albumIcon = helper.getView(R.id.ablum_icon);
    FileBean file = item.getFile();
    // Stays empty when the album has no file, so setImageUrl receives an empty url.
    String imgUrl = "";
    if (file != null) {
      int fileType = file.getFileType();
      String fileId = file.getFileId();
      // Type 4 files show a thumbnail from the video path, other types from the image path.
      if (fileType == 4) {// 视频缩略图
        imgUrl = ImageUtil.fileIdVideoThumbToPath(fileId);
      } else {// 图片加载显示
        imgUrl = ImageUtil.fileIdImageToPath(fileId);
      }
    }
    albumIcon.setImageUrl(imgUrl,16.0F);
    helper.setText(R.id.album_name, item.getName());
    helper.setText(R.id.album_picture_number, "（"+item.getNum()+"）");
    if (isSelect){
      // setGone with false hides the count while selecting.
      helper.setGone(R.id.album_picture_number, false);
      if ("0".equals(selectId) && "班级相册".equals(item.getName())){
        helper.setImageResource(R.id.right_more_icon, R.mipmap.unstroke_checkbox_press_icon);
      }else if (item.getAlbumId().equals(selectId)){
        helper.setImageResource(R.id.right_more_icon, R.mipmap.unstroke_checkbox_press_icon);
      }else {
        // A zero resource clears the icon on unmatched rows, so a recycled row does not keep an
        // earlier check. Outside selection mode the icon is left untouched.
        helper.setImageResource(R.id.right_more_icon, 0);
      }
    }
  }
}
