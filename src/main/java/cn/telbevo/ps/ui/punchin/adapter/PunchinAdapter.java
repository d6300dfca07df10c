/*
 * Binds each Punchin message to one row: avatar, name, time with progress note, text, task tag, an
 * image grid or video thumbnail, and the like and comment counts. convert calls punchinContent,
 * which picks the media layout by msgType, and zanComment, which recomputes the item's zanId from
 * its likes. The hosting activity reads that zanId to choose between adding and removing a like.
 * Image and video taps go to the IPunchinMsgListener set by setFunctionListener, together with the
 * item's index in the shared list.
 */
package cn.telbevo.ps.ui.punchin.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priraren.framework.util.DimenUtils;
import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.util.WindowUtils;
import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.adapter.ClasszoneImageAdapter;
import cn.telbevo.ps.ui.punchin.bean.Punchin;
import cn.telbevo.ps.ui.punchin.bean.PunchinReplie;
import cn.telbevo.ps.ui.punchin.bean.PunchinZan;
import cn.telbevo.ps.ui.punchin.interfaces.IPunchinMsgListener;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.GridViewPlus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 打卡消息列表
 */
public class PunchinAdapter extends BaseQuickAdapter<Punchin, BaseViewHolder> {

    /**
     * Same list reference the caller passed in, so indexOf sees the rows the activity adds or
     * removes.
     */
    private final List<Punchin> list;
    /**
     * May be null; media taps are ignored until it is set.
     */
    private IPunchinMsgListener functionListener;

    public PunchinAdapter(List<Punchin> data) {
        super(R.layout.punchin_item_msg, data);
        this.list = data;
    }

    public void setFunctionListener(IPunchinMsgListener functionListener) {
        this.functionListener = functionListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Punchin item) {
        CircleImageView headerIv = helper.getView(R.id.header_iv);
        headerIv.setImageUrl(ImageUtil.headerPicByUserId(item.getAvatarId()), R.mipmap.head_portrait_icon);
        helper.setText(R.id.name, item.getStuName());
        String time = TimeUtil.messageMainShowDate(item.getCreatedate());
        if (!TextUtils.isEmpty(item.getNote())) {
            // A non-empty note is appended after the formatted time with the progress label; an
            // empty note leaves the time alone.
            time = time + "       打卡进度: " + item.getNote();
        }
        helper.setText(R.id.time, time);
        helper.setText(R.id.content, item.getContent());
        // The boolean is the visible state, so the text view shows only when the content is
        // non-empty.
        helper.setGone(R.id.content, !TextUtils.isEmpty(item.getContent()));
        helper.setText(R.id.punchin_name, "#" + item.getTitle() + "#");

        punchinContent(helper, item);
        zanComment(helper, item);

        // These child clicks reach the activity's OnItemChildClickListener, which switches on the
        // same three ids.
        helper.addOnClickListener(R.id.more_btn);
        helper.addOnClickListener(R.id.zan_btn);
        helper.addOnClickListener(R.id.punchin_btn);
    }

    /**
     * 图片或视频
     */
    private void punchinContent(BaseViewHolder helper, Punchin item) {
        List<FileBean> files = item.getFileList();
        // A news or video message with no files falls to the last branch and hides the media area.
        boolean hasFile = files != null && files.size() > 0;
        // news shows the image grid and hides video, and video does the reverse; text or any other
        // type hides the whole news_layout.
        if (hasFile && "news".equals(item.getMsgType())) {
            helper.setGone(R.id.news_layout, true);
            helper.setGone(R.id.images, true);
            helper.setGone(R.id.video_layout, false);
            msgNews(helper, item);
        } else if (hasFile && "video".equals(item.getMsgType())) {
            helper.setGone(R.id.news_layout, true);
            helper.setGone(R.id.images, false);
            helper.setGone(R.id.video_layout, true);
            msgVideo(helper, item);
        } else {
            helper.setGone(R.id.news_layout, false);
        }
    }

    private void msgNews(BaseViewHolder helper, Punchin item) {
        List<FileBean> files = item.getFileList();
        GridViewPlus gridView = helper.getView(R.id.images);
        // Usable width is screen width minus a 15dp margin on each side. For example, 1080px at 3x
        // density gives 1080 - 45*2 = 990.
        int sw = WindowUtils.getScreenWidth(mContext) - DimenUtils.dp2px(15) * 2;
        int w = sw;
        // One, two or four images use two-thirds of that width plus 6dp: 990/3*2 + 18 = 678px, so
        // two or four images form a two-column block. Other counts use 3 columns at full width.
        if (files.size() == 1) {
            gridView.setNumColumns(1);
            w = sw / 3 * 2 + DimenUtils.dp2px(6);
        } else if (files.size() == 2 || files.size() == 4) {
            gridView.setNumColumns(2);
            w = sw / 3 * 2 + DimenUtils.dp2px(6);
        } else {
            gridView.setNumColumns(3);
        }
        gridView.setLayoutParams(new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setAdapter(new ClasszoneImageAdapter(mContext, files, 9));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (functionListener != null) {
                // A tapped cell past the last file maps to index 0; for example, position 5 with 3
                // files gives 0.
                functionListener.onClickImage(list.indexOf(item), files.size() - 1 < position ? 0 : position, item);
            }
        });
    }

    private void msgVideo(BaseViewHolder helper, Punchin item) {
        LoadImageView thumbIv = helper.getView(R.id.video_thumb_iv);
        // Thumbnail comes from the first file only; punchinContent has already checked that the
        // list is non-empty.
        thumbIv.setImageUrl(ImageUtil.fileIdVideoThumbToPath(item.getFileList().get(0).getFileId()));
        helper.getView(R.id.play_btn).setOnClickListener(v -> {
            if (functionListener != null) {
                functionListener.onClickVideo(list.indexOf(item), item);
            }
        });
    }

    /**
     * 点赞(自己是否已赞)与评论数
     */
    private void zanComment(BaseViewHolder helper, Punchin item) {
        List<PunchinZan> zans = item.getZans();
        boolean zaned = false;
        // Cleared on every bind so that a like removed since the last bind no longer counts. It is
        // set again only if the signed-in user's like is found.
        item.setZanId(null);
        if (zans != null) {
            for (PunchinZan zan : zans) {
                // An own like has the signed-in user's creator id and userType 2; the first such
                // like wins.
                if (zan.getCreatorId().equals(SharePrefUtil.getInstance().getUserId()) && 2 == zan.getUserType()) {
                    zaned = true;
                    item.setZanId(zan.getId());
                    break;
                }
            }
        }
        TextView zanBtn = helper.getView(R.id.zan_btn);
        Drawable drawable = UiUtils.getResources().getDrawable(zaned ? R.mipmap.classzone_item_zan_press : R.mipmap.classzone_item_zan_normal);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // here to the icon's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        zanBtn.setCompoundDrawables(drawable, null, null, null);
        // The count covers all likes, not only the user's own; a null list shows 0.
        zanBtn.setText(String.valueOf(zans == null ? 0 : zans.size()));

        List<PunchinReplie> replies = item.getReplies();
        helper.setText(R.id.comment_btn, "评论 " + (replies == null ? 0 : replies.size()));
    }
}
