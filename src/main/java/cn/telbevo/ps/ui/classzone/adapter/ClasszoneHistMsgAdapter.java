/*
 * Renders class-zone history posts in a multi-type list, picking a layout by item type: 1 text, 2
 * text with images, 3 text with video, 10 other. Every row gets the header with name, teacher
 * mark, avatar and time. Types 1 to 3 add collapsible text, type 2 adds an image grid of one to
 * three columns, and type 3 adds a video thumbnail. Image and play taps go to the listener from
 * setFunctionListener, and the more button goes through the base adapter's child click listener.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priraren.framework.util.DimenUtils;
import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.util.WindowUtils;
import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.view.GridViewPlus;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClasszoneHistMsgAdapter extends BaseMultiItemQuickAdapter<ClasszoneMsg, BaseViewHolder> {

    /**
     * Text longer than this many lines is cut and gets the expand toggle.
     */
    private static final int CONTENT_MAX_LINES = 6;
    /**
     * Gap in dp added when a grid is narrowed to two item widths.
     */
    private static final int IMAGE_SPACING = 6;
    private IHistClasszoneFunctionListener functionListener;
    /**
     * Hides the base adapter's field of the same name within this class; it holds the
     * constructor's context.
     */
    private Context mContext;

    /**
     * 历史数据功能监听接口
     */
    public interface IHistClasszoneFunctionListener {
        /**
         * postion is the tapped cell's index inside the image grid, not the row's index.
         */
        void onClickImage(int postion, ClasszoneMsg msg);

        void onClickVideo(int postion, ClasszoneMsg msg);
    }


    public void setFunctionListener(IHistClasszoneFunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    /**
     * 初始化
     */
    public ClasszoneHistMsgAdapter(Context mContext, List<ClasszoneMsg> data) {
        super(data);
        this.mContext = mContext;
        addItemType(1, R.layout.classzone_item_hist_msg_text);
        addItemType(2, R.layout.classzone_item_hist_msg_news);
        addItemType(3, R.layout.classzone_item_hist_msg_video);
        addItemType(10, R.layout.classzone_item_hist_msg_other);
    }

    /**
     * 转换
     */
    @Override
    protected void convert(BaseViewHolder helper, ClasszoneMsg item) {
        msgUserInfo(helper, item);
        // Type 10 and any other type get only the header.
        switch (item.getItemType()) {
            case 1://纯文本
                msgText(helper, item);
                break;
            case 2://图文
                msgText(helper, item);
                msgNews(helper, item);
                break;
            case 3://视频
                msgText(helper, item);
                msgVideo(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 消息头信息
     */
    private void msgUserInfo(BaseViewHolder helper, ClasszoneMsg item) {
        //头像\姓名\时间
        helper.setText(R.id.name, item.getPersonName());
        // The name uses the orange color for class teachers or user type 0, and the dark one
        // otherwise.
        helper.setTextColor(R.id.name,
                UiUtils.getColor(item.getIsClassTeacher() == 1 ||
                        item.getUserType() == 0 ?
                        R.color.orange_ff952e : R.color.black_333333));
        // The teacher mark shows only when isClassTeacher is 1.
        helper.setGone(R.id.tch_mark_iv, item.getIsClassTeacher() == 1);
        CircleImageView headIV = helper.getView(R.id.header_iv);
        headIV.setImageUrl(ImageUtil.headerPicByUserId(item.getCreatorId()), R.mipmap.head_portrait_icon);
        helper.setText(R.id.time, TimeUtil.messageMainShowDate(item.getCreatedate()));
    }

    /**
     * 文本模块
     */
    private void msgText(BaseViewHolder helper, ClasszoneMsg item) {
        TextView contentTxt = helper.getView(R.id.content);
        TextView contentFullTxt = helper.getView(R.id.content_full);
        SpannableStringBuilder spannableFullContent = new SpannableStringBuilder();
        SpannableStringBuilder spannableContent = new SpannableStringBuilder();
        //内容
        if (TextUtils.isEmpty(item.getContent())) {
            helper.setGone(R.id.content_layout, false);
        } else {
            helper.setGone(R.id.content_layout, true);
            SpannableString contentSpan = new SpannableString(item.getContent());
            spannableFullContent.append(contentSpan);
            //判断是否超过最大行数
            TextPaint textPaint = contentTxt.getPaint();
            // Measures against the screen width minus 24 dp, so the line count matches the
            // TextView only if its horizontal margins total 24 dp.
            int textWidth = mContext.getResources().getDisplayMetrics().widthPixels - DimenUtils.dp2px(24);
            StaticLayout staticLayout = new StaticLayout(spannableFullContent.toString(), textPaint, textWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            if (staticLayout.getLineCount() > CONTENT_MAX_LINES) {
                //缩小内容
                int endIndex = staticLayout.getLineStart(CONTENT_MAX_LINES) - 1;
                // spannableContent is still empty here, so this is 0 and the cut ends at endIndex.
                int expandLength = spannableContent.length();
                contentFullTxt.setVisibility(View.VISIBLE);
                spannableContent.append(contentSpan.subSequence(0, endIndex - expandLength));
            } else {
                contentFullTxt.setVisibility(View.GONE);
                spannableContent.append(contentSpan);
            }
            contentTxt.setText(spannableContent);
        }
        //超过6行数据显示收展功能
        contentFullTxt.setOnClickListener(view -> {
            if ("查看全文".equals(contentFullTxt.getText().toString().trim())) {
                contentTxt.setText(spannableFullContent);
                contentFullTxt.setText("收起");
            } else {
                contentTxt.setText(spannableContent);
                contentFullTxt.setText("查看全文");
            }
        });
        // Registers the more button, so its taps reach the base adapter's child click listener.
        helper.addOnClickListener(R.id.more_btn);
    }

    /**
     * 图文消息模块
     */
    private void msgNews(BaseViewHolder helper, ClasszoneMsg item) {
        //图片表格展示
        GridViewPlus imageRecycle = helper.getView(R.id.images);
        int screenWidth = WindowUtils.getScreenWidth(mContext);

        List<FileBean> msgImgs = item.getFiles();
        //屏幕宽度-左右padding
        int recycleWidth = screenWidth - DimenUtils.dp2px(15) * 2;
        //图片布局展示设置
        int itemWidth = recycleWidth / 3;
        // With those numbers, one, two or four images narrow the grid to 2 × 330 + 18 = 678 px.
        // One image gets one column and two or four get two. Any other count, including zero,
        // keeps three columns at the full 990 px.
        if (msgImgs.size() == 1) {
            imageRecycle.setNumColumns(1);
            recycleWidth = itemWidth * 2 + DimenUtils.dp2px(IMAGE_SPACING);
        } else if (msgImgs.size() == 2 || msgImgs.size() == 4) {
            imageRecycle.setNumColumns(2);
            recycleWidth = itemWidth * 2 + DimenUtils.dp2px(IMAGE_SPACING);
        } else {
            imageRecycle.setNumColumns(3);
        }
        imageRecycle.setLayoutParams(
                new RelativeLayout.LayoutParams(recycleWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
        imageRecycle.setAdapter(new ClasszoneImageAdapter(mContext, msgImgs, 9));
        //图片列表点击监听
        imageRecycle.setOnItemClickListener((parent, view, position, id) -> {
            if (functionListener != null) {
                functionListener.onClickImage(position, item);
            }
        });
    }

    /**
     * 视频处理
     */
    private void msgVideo(BaseViewHolder helper, ClasszoneMsg item) {
        // Only the first file is used, so a type 3 item must carry at least one file.
        FileBean videoFile = item.getFiles().get(0);
        LoadImageView videoThumbIV = helper.getView(R.id.video_thumb_iv);
        ImageButton playBtn = helper.getView(R.id.play_btn);
        // With no file id, the thumbnail comes from the file's local path through frescoToNavite;
        // otherwise from the server video thumbnail.
        if (TextUtils.isEmpty(videoFile.getFileId())) {
            videoThumbIV.setImageUrl(ImageUtil.frescoToNavite(videoFile.getFilePath()));
        } else {
            videoThumbIV.setImageUrl(ImageUtil.fileIdVideoThumbToPath(videoFile.getFileId()));
        }
        playBtn.setOnClickListener(view -> {
            if (functionListener != null) {
                // The position is read at tap time, so it reflects the row's current place in the
                // list rather than its place at bind.
                functionListener.onClickVideo(helper.getAdapterPosition(), item);
            }
        });
    }
}
