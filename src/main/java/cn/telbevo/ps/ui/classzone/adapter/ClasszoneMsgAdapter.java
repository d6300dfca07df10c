/*
 * Binds the class-zone feed list, where each post's item type picks a layout and a set of binding
 * steps. Types 1 to 3 are ordinary posts (text, text with pictures, text with video) and get an
 * upload-state bar while unsent; types 4 to 6 are the same shapes for punch-in posts, whose text
 * starts with a clickable task title; type 10 shows only the poster's details. Every bound type
 * then draws its like and comment area, and approvedBtn records the current user's like id on the
 * post object. Picture, video and comment taps go to the IClasszoneFunctionListener set by the
 * host, and the other buttons are registered as child clicks of the base adapter.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priraren.framework.util.DimenUtils;
import cn.priraren.framework.util.ToastUtils;
import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.util.WindowUtils;
import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneZan;
import cn.telbevo.ps.ui.punchin.PunchinTaskDetailActivity;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.GridViewPlus;
import cn.telbevo.ps.view.emoteview.EmoticonsTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClasszoneMsgAdapter extends BaseMultiItemQuickAdapter<ClasszoneMsg, BaseViewHolder> {
    /**
     * Callbacks the host supplies; each adapter position is read when the tap happens, so it
     * reflects the row's current place in the list.
     */
    public interface IClasszoneFunctionListener {
        void onClickImage(int itemPosition, int albumPosition, ClasszoneMsg item);

        void onClickVideo(int position, ClasszoneMsg item);

        /**
         * classzoneReplie is null when the post itself is being commented on, and is the tapped
         * reply when answering a reply.
         */
        void onItemComment(int position, String msgId, ClasszoneReplie classzoneReplie);
    }

    private IClasszoneFunctionListener functionListener;
    private boolean isMyMsg = false;
    private Context mContext;
    private static final int IMAGE_SPACING = 6;
    /**
     * Posts longer than this many measured lines are cut and get the expand label.
     */
    private static final int CONTENT_MAX_LINES = 4;

    public void setFunctionListener(IClasszoneFunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    public ClasszoneMsgAdapter(Context context, List<ClasszoneMsg> list) {
        super(list);
        mContext = context;

        // The numbers here must match what ClasszoneMsg.getItemType returns; a type not listed
        // here has no layout registered.
        addItemType(1, R.layout.classzone_item_msg_text);
        addItemType(2, R.layout.classzone_item_msg_news);
        addItemType(3, R.layout.classzone_item_msg_video);
        addItemType(4, R.layout.punchin_item_msg_text);
        addItemType(5, R.layout.punchin_item_msg_news);
        addItemType(6, R.layout.punchin_item_msg_video);
        addItemType(10, R.layout.classzone_item_msg_other);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClasszoneMsg item) {
        // Runs for every type before the switch, so the name, avatar and time are set even for
        // type 10.
        msgUserInfo(helper, item);

        switch (item.getItemType()) {
            case 1: {
                offlineStateView(helper, item);
                msgText(helper, item);
                zanComment(helper, item);
            }
            break;

            case 2: {
                offlineStateView(helper, item);
                msgText(helper, item);
                msgNews(helper, item);
                zanComment(helper, item);
            }
            break;

            case 3: {
                offlineStateView(helper, item);
                msgText(helper, item);
                msgVideo(helper, item);
                zanComment(helper, item);
            }
            break;

            // Punch-in posts skip offlineStateView, so their upload, error and progress views are
            // left as the layout defines them.
            case 4: {

                punchinMsgText(helper, item);
                zanComment(helper, item);
            }
            break;

            case 5: {

                punchinMsgText(helper, item);
                msgNews(helper, item);
                zanComment(helper, item);
            }
            break;

            case 6: {

                punchinMsgText(helper, item);
                msgVideo(helper, item);
                zanComment(helper, item);
            }
            break;

            case 10: {
            }
            break;
        }
    }

    /**
     * A post with an empty msgId has not reached the server yet: the upload bar replaces the more
     * button and the like/comment row until it has an id.
     */
    private void offlineStateView(BaseViewHolder helper, final ClasszoneMsg item) {

        boolean isOffline = TextUtils.isEmpty(item.getMsgId());
        helper.setGone(R.id.upload_layout, isOffline);
        helper.setGone(R.id.more_btn, !isOffline);
        helper.setGone(R.id.zan_comment_layout, !isOffline);

        if (isOffline) {

            int state = item.getSendState();
            int progress = item.getProgress();

            helper.setVisible(R.id.error_layout, false);

            // State 0 shows the waiting text and state 2 the publishing text, both with the
            // progress bar at getProgress(); any other state hides the progress bar and shows the
            // error row, whose delete and resend buttons are reported as child clicks.
            if (state == 0) {

                helper.setGone(R.id.progress_layout, true);
                helper.setText(R.id.progress_tv, "等待发布中...");
                helper.setGone(R.id.error_layout, false);
                helper.setProgress(R.id.item_progressbar, progress);

            } else if (state == 2) {
                helper.setGone(R.id.progress_layout, true);
                helper.setText(R.id.progress_tv, "正在发布中...");
                helper.setGone(R.id.error_layout, false);
                helper.setProgress(R.id.item_progressbar, progress);
            } else {
                helper.setGone(R.id.progress_layout, false);
                helper.setGone(R.id.error_layout, true);
            }

            helper.addOnClickListener(R.id.item_error_del);
            helper.addOnClickListener(R.id.item_error_send);
        }
    }

    private void msgUserInfo(BaseViewHolder helper, final ClasszoneMsg item) {

        helper.setText(R.id.name, item.getPersonName());

        int colorPid = R.color.black_333333;

        // Class teachers and posters whose userType is 0 get the orange name; everyone else is
        // dark grey.
        if (item.getIsClassTeacher() == 1 || item.getUserType() == 0) {
            colorPid = R.color.orange_ff952e;
        } else {
            colorPid = R.color.black_333333;
        }

        helper.setTextColor(R.id.name, UiUtils.getColor(colorPid));

        helper.setGone(R.id.tch_mark_iv, item.getIsClassTeacher() == 1);

        CircleImageView iv = (CircleImageView) helper.getView(R.id.header_iv);
        iv.setImageUrl(ImageUtil.headerPicByUserId(item.getCreatorId()), R.mipmap.head_portrait_icon);

        // Type 2 appends its note to the time as the punch-in progress.
        if (item.getType() == 2) {
            helper.setText(R.id.time, TimeUtil.messageMainShowDate(item.getCreatedate()) + "       打卡进度: " + item.getNote());
        } else {
            helper.setText(R.id.time, TimeUtil.messageMainShowDate(item.getCreatedate()));
        }
        // Type 1 shows the punch-in task box with its title and type 2 hides it; both report taps
        // on punchin_btn, and other types leave the box as it is.
        if (item.getType() == 1) {
            helper.setText(R.id.punchin_name, item.getTitle());

            helper.setGone(R.id.punchin_task_layout, true);

            helper.addOnClickListener(R.id.punchin_btn);

        } else if (item.getType() == 2) {
            helper.setGone(R.id.punchin_task_layout, false);
            helper.addOnClickListener(R.id.punchin_btn);
        }
    }

    private void msgText(BaseViewHolder helper, final ClasszoneMsg item) {

        final TextView contentTv = (TextView) helper.getView(R.id.content);
        final TextView contentFullTv = (TextView) helper.getView(R.id.content_full);
        final TextView unitNameTv = (TextView) helper.getView(R.id.unit_name);

        // INVISIBLE rather than GONE keeps the unit name's space, so the row's layout stays the
        // same when it is empty.
        if (TextUtils.isEmpty(item.getUnitName())) {
            unitNameTv.setVisibility(View.INVISIBLE);
        } else {
            unitNameTv.setText(item.getUnitName());
            unitNameTv.setVisibility(View.VISIBLE);
        }

        final SpannableStringBuilder contentFullSpan = new SpannableStringBuilder();
        final SpannableStringBuilder contentSpan = new SpannableStringBuilder();

        if (TextUtils.isEmpty(item.getContent())) {
            helper.setGone(R.id.content_layout, false);
        } else {
            helper.setGone(R.id.content_layout, true);

            SpannableString contentStr = new SpannableString(item.getContent());
            contentFullSpan.append(contentStr);

            TextPaint paint = contentTv.getPaint();

            // Lines are measured by a StaticLayout built from the content view's paint at the
            // screen width minus 24dp.
            int w = mContext.getResources().getDisplayMetrics().widthPixels - DimenUtils.dp2px(24);

            StaticLayout staticLayout = new StaticLayout(contentFullSpan.toString(), paint, w, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

            if (staticLayout.getLineCount() > CONTENT_MAX_LINES) {

                // contentSpan is still empty here, so this is the start of line five minus one,
                // e.g. lines starting at 0, 20, 40, 60, 80 give 79 and show characters 0 to 78.
                int lineEnd = staticLayout.getLineStart(CONTENT_MAX_LINES) - 1 - contentSpan.length();

                contentSpan.append(contentStr.subSequence(0, lineEnd));

                contentFullTv.setText("查看全文");
                contentFullTv.setVisibility(View.VISIBLE);
            } else {
                contentSpan.append(contentStr);
                contentFullTv.setVisibility(View.GONE);
            }
            contentTv.setText(contentSpan);
        }

        // The expand label toggles by comparing its own text: while it reads the expand label it
        // shows the full text and switches to the collapse label, otherwise it restores the cut
        // text.
        contentFullTv.setOnClickListener(v -> {

            if ("查看全文".equals(contentFullTv.getText().toString().trim())) {
                contentTv.setText(contentFullSpan);
                contentFullTv.setText("收起");
            } else {
                contentTv.setText(contentSpan);
                contentFullTv.setText("查看全文");
            }
        });

        helper.addOnClickListener(R.id.more_btn);
    }

    private void msgNews(BaseViewHolder helper, final ClasszoneMsg item) {

        // Column count and grid width depend on the picture count; on a 990px content width one
        // third is 330px, so one, two or four pictures get a 678px grid (two thirds plus 6dp) and
        // any other count uses the full 990px with 3 columns.
        GridViewPlus gridview = (GridViewPlus) helper.getView(R.id.images);
        int screenW = WindowUtils.getScreenWidth(mContext);

        List<FileBean> fileEntityList = item.getFiles();

        int imageWidth = screenW - DimenUtils.dp2px(15) * 2;
        int frigth = imageWidth / 3;

        if (fileEntityList.size() == 1) {
            gridview.setNumColumns(1);
            imageWidth = frigth * 2 + DimenUtils.dp2px(IMAGE_SPACING);
        } else if (fileEntityList.size() == 2 || fileEntityList.size() == 4) {
            gridview.setNumColumns(2);
            imageWidth = frigth * 2 + DimenUtils.dp2px(IMAGE_SPACING);
        } else {
            gridview.setNumColumns(3);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridview.setLayoutParams(layoutParams);

        // A new image adapter is built on every bind, showing up to 9 cells with a "+N" count for
        // the rest.
        ClasszoneImageAdapter imageAdapter = new ClasszoneImageAdapter(mContext, fileEntityList, 9);
        gridview.setAdapter(imageAdapter);
        // position is the tapped cell's index within the post's pictures, passed as albumPosition.
        gridview.setOnItemClickListener((parent, view, position, id) -> {
            if (functionListener != null) {
                functionListener.onClickImage(helper.getAdapterPosition(), position, item);
            }
        });
    }

    private void msgVideo(BaseViewHolder helper, final ClasszoneMsg item) {
        // Expects the post's first file to be the video, so the list must hold at least one file.
        FileBean videoEntity = item.getFiles().get(0);

        LoadImageView iv = (LoadImageView) helper.getView(R.id.video_thumb_iv);

        ImageButton btn = (ImageButton) helper.getView(R.id.play_btn);

        // An unsent video shows a thumbnail from its local path; an uploaded one asks the server
        // for a thumbnail by fileId.
        if (TextUtils.isEmpty(videoEntity.getFileId())) {

            String filePath = videoEntity.getFilePath();

            iv.setImageUrl(ImageUtil.frescoToNavite(filePath));

        } else {

            iv.setImageUrl(ImageUtil.fileIdVideoThumbToPath(videoEntity.getFileId()));
        }


        btn.setOnClickListener(v -> {
            if (functionListener != null) {
                functionListener.onClickVideo(helper.getAdapterPosition(), item);
            }
        });
    }

    private void punchinMsgText(BaseViewHolder helper, final ClasszoneMsg item) {

        final TextView contentTv = (TextView) helper.getView(R.id.content);
        final TextView contentFullTv = (TextView) helper.getView(R.id.content_full);
        final TextView unitNameTv = (TextView) helper.getView(R.id.unit_name);

        if (TextUtils.isEmpty(item.getUnitName())) {
            unitNameTv.setVisibility(View.INVISIBLE);
        } else {
            unitNameTv.setText(item.getUnitName());
            unitNameTv.setVisibility(View.VISIBLE);
        }

        final SpannableStringBuilder contentFullSpan = new SpannableStringBuilder();
        final SpannableStringBuilder contentSpan = new SpannableStringBuilder();

        // The punch-in title is wrapped in "#" marks and made clickable, opening the task detail
        // screen with the post's dataId as the "clockId" extra.
        SpannableString contentStr = new SpannableString("#" + item.getTitle() + "#");
        // 为需要点击的文本设置ClickableSpan
        contentStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(UiUtils.getResources().getColor(R.color.orange_ff952e)); // 设置文本颜色
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(mContext, PunchinTaskDetailActivity.class);
                intent.putExtra("clockId", item.getDataId());
                mContext.startActivity(intent);
            }
        }, 0, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Both the full and cut texts begin with the clickable title, so it stays visible and
        // tappable whether the text is collapsed or expanded.
        contentFullSpan.append(contentStr);
        contentSpan.append(contentStr);

        helper.setGone(R.id.content_layout, true);

        SpannableString contentMsg = new SpannableString(item.getContent());
        contentFullSpan.append(contentMsg);

        TextPaint paint = contentTv.getPaint();

        int w = mContext.getResources().getDisplayMetrics().widthPixels - DimenUtils.dp2px(24);

        StaticLayout staticLayout = new StaticLayout(contentFullSpan.toString(), paint, w, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

        if (staticLayout.getLineCount() > CONTENT_MAX_LINES) {
            // Here contentSpan already holds the title, so its length is subtracted to turn the
            // line start into an index inside contentMsg: a title of "Run" becomes "#Run#" (5
            // chars), and a fifth line starting at 80 gives 80 - 1 - 5 = 74, so content characters
            // 0 to 73 follow the title.
            int lineEnd = staticLayout.getLineStart(CONTENT_MAX_LINES) - 1 - contentSpan.length();
            contentSpan.append(contentMsg.subSequence(0, lineEnd));

            contentFullTv.setText("查看全文");
            contentFullTv.setVisibility(View.VISIBLE);
        } else {
            contentSpan.append(contentMsg);
            contentFullTv.setVisibility(View.GONE);
        }
        contentTv.setText(contentSpan);

        contentFullTv.setOnClickListener(v -> {

            if ("查看全文".equals(contentFullTv.getText().toString().trim())) {
                contentTv.setText(contentFullSpan);
                contentFullTv.setText("收起");
            } else {
                contentTv.setText(contentSpan);
                contentFullTv.setText("查看全文");
            }
        });

        // The link movement method makes the TextView pass taps to the ClickableSpan; without it
        // the title would not respond.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        helper.addOnClickListener(R.id.more_btn);
        helper.addOnClickListener(R.id.punchin_btn);
    }

    private void zanComment(BaseViewHolder helper, final ClasszoneMsg item) {

        List<ClasszoneZan> zanList = item.getZans();
        List<ClasszoneReplie> commentList = item.getReplies();

        approvedBtn(helper, item);

        // A commentFlag of 0 hides the comment button.
        if (item.getCommentFlag() == 0) {
            helper.setGone(R.id.comment_btn, false);
        } else {
            helper.setGone(R.id.comment_btn, true);
        }

        String commentNum = commentList != null ? String.valueOf(commentList.size()) : "0";
        helper.setText(R.id.comment_btn, commentNum);

        // 点赞
        approvedText(helper, item);

        //评论点赞
        if ((zanList != null && zanList.size() > 0) || (commentList != null && commentList.size() > 0)) {
            commentLayout(helper, item);

            if (zanList != null && zanList.size() > 0 && commentList != null && commentList.size() > 0) {
                helper.setGone(R.id.item_line, true);
            } else {
                helper.setGone(R.id.item_line, false);

            }

            helper.setGone(R.id.bottom_layout, true);
        } else {
            helper.setGone(R.id.bottom_layout, false);
        }

        helper.addOnClickListener(R.id.zan_btn);

        TextView commentTv = (TextView) helper.getView(R.id.comment_btn);
        commentTv.setOnClickListener(v -> {
            if (functionListener != null) {
                // Type 2 posts ignore taps on the comment button, so no post-level comment is
                // started for them.
                if (item.getType() != 2) {
                    functionListener.onItemComment(helper.getAdapterPosition(), item.getMsgId(), null);
                }

            }
        });
    }

    private void approvedBtn(BaseViewHolder helper, ClasszoneMsg item) {
        // 点赞
        List<ClasszoneZan> zanList = item.getZans();

        boolean zaned = false;
        int zanNum = 0;

        TextView approvedBtn = (TextView) helper.getView(R.id.zan_btn);

        if (zanList != null && zanList.size() > 0) {

            //判断是否属于自己点赞的
            for (ClasszoneZan zan : zanList) {

                if (zan.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())
                        && 2 == zan.getUserType()) {

                    zaned = true;
                    item.setZanId(zan.getId());
                    break;
                } else {
                    item.setZanId(null);
                }
            }

            // The count is every like on the post, not just the user's own.
            zanNum = zanList.size();
        } else {
            item.setZanId(null);
        }

        Drawable drawable;

        if (zaned) {
            drawable = UiUtils.getResources().getDrawable(R.mipmap.classzone_item_zan_press);
        } else {
            drawable = UiUtils.getResources().getDrawable(R.mipmap.classzone_item_zan_normal);
        }

        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set from
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        approvedBtn.setCompoundDrawables(drawable, null, null, null);

        approvedBtn.setText(String.valueOf(zanNum)); //初始化值
    }

    private void approvedText(BaseViewHolder helper, ClasszoneMsg item) {
        List<ClasszoneZan> zanList = item.getZans();

        StringBuilder tv = new StringBuilder();

        if (zanList != null && zanList.size() > 0) {

            for (ClasszoneZan zan : zanList) {
                tv.append(zan.getPersonName() + ",");
            }

            helper.setGone(R.id.zan_layout, true);

        } else {
            helper.setGone(R.id.zan_layout, false);
        }
        // Drops the trailing comma: likes by "Li" and "Wang" build "Li,Wang," and show "Li,Wang".
        String zanStr = tv.length() > 1 ? tv.substring(0, tv.length() - 1) : "";
        helper.setText(R.id.zan_tv, zanStr);
    }

    private void commentLayout(BaseViewHolder helper, ClasszoneMsg item) {
        List<ClasszoneReplie> commentList = item.getReplies();

        LinearLayout commentLayout = (LinearLayout) helper.getView(R.id.comment_layout);
        // Clears rows left by the item this recycled view last showed before adding one row per
        // reply.
        commentLayout.removeAllViews();

        if (commentList != null && commentList.size() > 0) {

            for (int i = 0; i < commentList.size(); i++) {
                ClasszoneReplie comment = commentList.get(i);

                // The last reply hides its separator line; item.getType() != 2 is passed as
                // isHiden, so replies on type 2 posts never reach the listener.
                comment(helper, commentLayout, comment, item.getType() != 2, i == commentList.size() - 1);
            }

            commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    private void comment(BaseViewHolder helper, LinearLayout commentLayout, final ClasszoneReplie comment, final boolean isHiden, boolean isLast) {

        View commentView = LayoutInflater.from(mContext).inflate(R.layout.classzone_item_comment_layout, null);

        EmoticonsTextView name = (EmoticonsTextView) commentView.findViewById(R.id.name);
        View line = commentView.findViewById(R.id.line);

        line.setVisibility(isLast ? View.GONE : View.VISIBLE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        SpannableString from = new SpannableString(comment.getPersonName());
        from.setSpan(new TextAppearanceSpan(mContext, R.style.cz_comment_item_name), 0, from.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(from);

        if (!TextUtils.isEmpty(comment.getToPersonName())) {
            String tip = "回复";
            spannableStringBuilder.append(tip);

            SpannableString to = new SpannableString(comment.getToPersonName());
            to.setSpan(new TextAppearanceSpan(mContext, R.style.cz_comment_item_name), 0, to.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.append(to);
        }

        // The row reads as the sender's name, then for a reply the reply word and the target's
        // name, both styled as names, then ": " and the content.
        spannableStringBuilder.append(": " + comment.getContent());

        name.setText(spannableStringBuilder);

        name.setOnClickListener(v -> {
            // A reply with an empty id is still being sent, so tapping it only shows a toast and
            // does not start a reply.
            if (TextUtils.isEmpty(comment.getId())) { //未提交完成
                ToastUtils.show("消息发送中, 无法操作");
                return;
            }

            if (functionListener != null && isHiden) {
                functionListener.onItemComment(helper.getAdapterPosition(), comment.getMsgId(), comment);
            }
        });

        commentLayout.addView(commentView);
    }
}
