/*
 * Binds reply rows with an avatar from the creator id (the default head icon is the fallback), the
 * name, the formatted time and the content. When the reply targets someone, the text reads 回复,
 * then the target's name and ": ", then the content.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.view.emoteview.EmoticonsTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClasszoneDetailReplieAdapter extends BaseQuickAdapter<ClasszoneReplie, BaseViewHolder> {

  public ClasszoneDetailReplieAdapter(List<ClasszoneReplie> data) {
    super(R.layout.classzone_item_detail_replie, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ClasszoneReplie item) {
    CircleImageView headIV = helper.getView(R.id.head_iv);
    headIV.setImageUrl(ImageUtil.headerPicByUserId(item.getCreatorId()), R.mipmap.head_portrait_icon);
    helper.setText(R.id.name, item.getPersonName());
    helper.setText(R.id.time, TimeUtil.messageMainShowDate(item.getCreatedate()));
    EmoticonsTextView contentET = helper.getView(R.id.content);
    // Built fresh on every bind, so a recycled row never keeps another reply's prefix.
    SpannableStringBuilder sb = new SpannableStringBuilder();
    if (!TextUtils.isEmpty(item.getToPersonName())) {
      SpannableString ssBuilder = new SpannableString("回复");
      // The span covers only the 回复 label. Exclusive flags stop the style from spreading onto the
      // target name appended after it.
      ssBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.cz_comment_item_name_replie),
          0, ssBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      sb.append(ssBuilder);
      sb.append(item.getToPersonName() + ": ");
    }
    sb.append(item.getContent());
    contentET.setText(sb);
  }
}
