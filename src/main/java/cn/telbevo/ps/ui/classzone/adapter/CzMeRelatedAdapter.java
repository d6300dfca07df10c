/*
 * Renders the "related to me" list. Each row shows who acted, and either a like icon or that
 * person's comment text. It also shows a preview of the source post: the first attached picture,
 * the thumbnail of a video post, or the post's text when nothing is attached. Name colour, teacher
 * mark and time label come from the CzMeRelated fields on each row.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.classzone.bean.CzMeRelated;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.view.emoteview.EmoticonsTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CzMeRelatedAdapter extends BaseQuickAdapter<CzMeRelated, BaseViewHolder> {

    public CzMeRelatedAdapter(List<CzMeRelated> data) {
        super(R.layout.classzone_item_me_related, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CzMeRelated item) {
        EmoticonsTextView tvContent = baseViewHolder.getView(R.id.content_tv);
        LoadImageView ivFrom = baseViewHolder.getView(R.id.from_iv);
        CircleImageView ivHead = baseViewHolder.getView(R.id.head_iv);
        ImageView ivStyle = baseViewHolder.getView(R.id.from_video_iv);
        TextView tvName = baseViewHolder.getView(R.id.name_tv);

        tvName.setText(item.getUserName());
        //班主任标识
        if (1 == item.getIsClassTeacher()) {
            Drawable drawable = UiUtils.getResources().getDrawable(R.mipmap.classzone_item_tch_mark_icon);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Rows are recycled, so the mark is cleared explicitly; otherwise a teacher mark from
            // an earlier item could stay on this name.
            tvName.setCompoundDrawables(null, null, null, null);
        }
        //班主任及园长用户名显示橙色，普通用户显示灰色，
        tvName.setTextColor(UiUtils.getColor(1 == item.getIsClassTeacher() || 0 == item.getUserType() ? R.color.orange_ff952e : R.color.black_333333));
        // The avatar URL is built from the user id, and head_portrait_icon is used as the default
        // image.
        ivHead.setImageUrl(ImageUtil.headerPicByUserId(item.getUserId()), R.mipmap.head_portrait_icon);
        // 类型1为点赞，只显示点赞图标
        if (1 == item.getType()) {
            // In BaseViewHolder.setGone the flag means "visible", so true shows zan_iv and false
            // sets it to GONE.
            baseViewHolder.setGone(R.id.zan_iv, true);
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(item.getContent());
            baseViewHolder.setGone(R.id.zan_iv, false);
            tvContent.setVisibility(View.VISIBLE);
        }

        //资源类型，空类型只有文字，图片视频由fileId组拼第一个为要显示的图片资源
        if (item.getPicurl() == null || item.getPicurl().size() <= 0) {
            if (!TextUtils.isEmpty(item.getqMsgContent())) {
                baseViewHolder.setText(R.id.from_tv, item.getqMsgContent());
                baseViewHolder.setGone(R.id.from_tv, true);
                ivFrom.setVisibility(View.GONE);
                ivStyle.setVisibility(View.GONE);
            }
        } else {
            // Once pictures exist, the text preview is hidden and only the image preview is used.
            baseViewHolder.setGone(R.id.from_tv, false);
            // 类型3为视频
            if (3 == item.getqMsgType()) {
                // Only the first file in picurl is shown; video posts load a thumbnail path and
                // reveal the play marker ivStyle.
                ivFrom.setImageUrl(ImageUtil.fileIdVideoThumbToPath(item.getPicurl().get(0).getFileId()));
                ivStyle.setVisibility(View.VISIBLE);
            } else {
                ivFrom.setImageUrl(ImageUtil.fileIdImageToPath(item.getPicurl().get(0).getFileId()));
                ivStyle.setVisibility(View.GONE);
            }
            ivFrom.setVisibility(View.VISIBLE);
        }
        baseViewHolder.setText(R.id.from_organ_tv, item.getqName());

        // createdate is passed as stored to TimeUtil.messageMainShowDate, which produces the time
        // label.
        baseViewHolder.setText(R.id.time_tv, TimeUtil.messageMainShowDate(item.getCreatedate()));
    }
}
