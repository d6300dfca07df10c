/*
 * Binds like rows, each with the creator's avatar, the person's name and a time formatted by
 * TimeUtil.messageMainShowDate. The default head icon is shown when no avatar loads.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneZan;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClasszoneDetailZanAdapter extends BaseQuickAdapter<ClasszoneZan, BaseViewHolder> {

  public ClasszoneDetailZanAdapter(List<ClasszoneZan> data) {
    super(R.layout.classzone_item_detail_zan, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ClasszoneZan item) {
    CircleImageView headIV = helper.getView(R.id.head_iv);
    headIV.setImageUrl(ImageUtil.headerPicByUserId(item.getCreatorId()), R.mipmap.head_portrait_icon);
    helper.setText(R.id.name, item.getPersonName());
    helper.setText(R.id.time, TimeUtil.messageMainShowDate(item.getCreatedate()));
  }
}
