/*
 * Binds each punch-in task to one list row. It fills in the title, class, an optional progress
 * note and the frequency, then the body text with either an image grid or one video thumbnail,
 * then the status label and action button. convert calls punchinContent, which picks msgNews or
 * msgVideo by message type, and then punchinState. Image and video taps go to the listener given
 * to the constructor, along with the row's adapter position. The action button is only registered
 * as a child click, so whoever owns the adapter handles it.
 */
package cn.telbevo.ps.ui.punchin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priraren.framework.util.DimenUtils;
import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.util.WindowUtils;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.adapter.ClasszoneImageAdapter;
import cn.telbevo.ps.ui.punchin.bean.PunchinTask;
import cn.telbevo.ps.ui.punchin.util.PunchinMode;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.view.GridViewPlus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡任务列表
 */
public class PunchinTaskAdapter extends BaseQuickAdapter<PunchinTask, BaseViewHolder> {


    /**
     * Gets the preview requests from image and video taps; if it is null, those taps do nothing.
     */
    private IPunchinTaskListener listener;

    public PunchinTaskAdapter(List<PunchinTask> data, IPunchinTaskListener listener) {
        super(R.layout.punchin_item_task2, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchinTask item) {
        helper.setText(R.id.punchin_name, item.getTitle());
        helper.setText(R.id.class_tv, String.format("打卡班级: %s", item.getUnitName()));
        helper.setText(R.id.pundhin_date, String.format("打卡进度: %s", item.getNote()));
        // setGone shows the view when its flag is true, so the progress line appears only for a
        // non-empty note, though its text is still set.
        helper.setGone(R.id.pundhin_date, !TextUtils.isEmpty(item.getNote()));
        helper.setText(R.id.pundhin_number, String.format("打卡频次: %s", PunchinMode.punchinMode(item.getFrequency())));

        punchinContent(helper, item);
        punchinState(helper, item);
        // Registering the button as a child click lets the adapter's item-child click listener
        // react to it with the row position.
        helper.addOnClickListener(R.id.task_btn);
    }

    /**
     * 打卡内容
     */
    private void punchinContent(BaseViewHolder helper, PunchinTask item) {
        String content = item.getContent();
        helper.setText(R.id.content_tv, content);
        helper.setGone(R.id.content_tv, !TextUtils.isEmpty(content));

        // news_layout is hidden again only for message types other than "news" and "video". A
        // "news" or "video" task with a null or empty file list leaves the layout shown and does
        // not touch images or video_layout.
        String msgType = item.getMsgType();
        helper.setGone(R.id.news_layout, true);
        if ("news".equals(msgType)) {
            if (item.getFileList() != null && item.getFileList().size() > 0) {
                helper.setGone(R.id.images, true);
                helper.setGone(R.id.video_layout, false);
                msgNews(helper, item.getFileList());
            }
        } else if ("video".equals(msgType)) {
            if (item.getFileList() != null && item.getFileList().size() > 0) {
                helper.setGone(R.id.images, false);
                helper.setGone(R.id.video_layout, true);
                // Only the first file of a video task is shown.
                msgVideo(helper, item.getFileList().get(0));
            }
        } else {
            helper.setGone(R.id.news_layout, false);
        }
    }

    /**
     * 图片
     */
    private void msgNews(BaseViewHolder helper, List<FileBean> files) {
        GridViewPlus gridView = helper.getView(R.id.images);
        // The usable width is the screen width minus 15 dp on each side, split into three cells.
        // For example, at 3 px per dp on a 1080 px screen, sw is 990 and way is 330, so a one or
        // two column grid gets 330*2 + 18 = 678 px.
        int sw = WindowUtils.getScreenWidth(mContext) - DimenUtils.dp2px(15) * 2;
        int way = sw / 3;

        int w;
        if (files.size() == 1) {
            gridView.setNumColumns(1);
            w = way * 2 + DimenUtils.dp2px(6);
        } else {
            // Two or four images use two columns, so four form a 2 by 2 square. Every other count
            // of three or more uses three columns at full width.
            if (files.size() == 2 || files.size() == 4) {
                gridView.setNumColumns(2);
                w = way * 2 + DimenUtils.dp2px(6);
            } else {
                gridView.setNumColumns(3);
                w = sw;
            }
        }

        // The width is set through RelativeLayout params, so the grid must sit in a
        // RelativeLayout; its height wraps to the rows.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(layoutParams);
        gridView.setAdapter(new ClasszoneImageAdapter(mContext, files, 9));
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (listener != null) {
                // A tapped index past the last file becomes 0. getAdapterPosition is read at tap
                // time, so it gives the row's current place.
                listener.previewImage(helper.getAdapterPosition(), files.size() - 1 < i ? 0 : i, (ArrayList<FileBean>) files);
            }
        });
    }

    /**
     * 视频
     */
    private void msgVideo(BaseViewHolder helper, FileBean fileBean) {
        LoadImageView videoImgIv = helper.getView(R.id.video_thumb_iv);
        ImageButton videoPlayBtn = helper.getView(R.id.play_btn);

        // Only the play button, not the thumbnail, starts the video preview.
        videoImgIv.setImageUrl(ImageUtil.fileIdVideoThumbToPath(fileBean.getFileId()));
        videoPlayBtn.setOnClickListener(view -> {
            if (listener != null) {
                listener.previewVideo(helper.getAdapterPosition(), fileBean);
            }
        });
    }

    /**
     * 设置任务状态
     */
    private void punchinState(BaseViewHolder helper, PunchinTask item) {
        // Statuses 1, 2 and 3 all show the orange in-progress label and differ only in button
        // text. Only 2 and 3 leave the button enabled, so only those rows deliver button taps.
        // Status 4 and any other value use gray.
        TextView storeFlagTv = helper.getView(R.id.task_btn);

        //1:今日无需打卡 2:立即打卡 3:已打卡 4:已结束 其他:未开始
        switch (item.getStatus()) {
            case 1:
                storeFlagTv.setText("今日无需打卡");
                storeFlagTv.setEnabled(false);
                storeFlagTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_state_tv, "打卡进行中");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.orange_ff952e));
                break;
            case 2:
                storeFlagTv.setText("立即打卡");
                storeFlagTv.setEnabled(true);
                storeFlagTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_state_tv, "打卡进行中");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.orange_ff952e));
                break;
            case 3:
                storeFlagTv.setText("已打卡");
                storeFlagTv.setEnabled(true);
                storeFlagTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_state_tv, "打卡进行中");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.orange_ff952e));
                break;
            case 4:
                storeFlagTv.setText("已结束");
                storeFlagTv.setEnabled(false);
                storeFlagTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_state_tv, "已结束");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.gray_999999));
                break;
            default:
                storeFlagTv.setText("未开始");
                storeFlagTv.setEnabled(false);
                storeFlagTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_state_tv, "未开始打卡");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.gray_999999));
                break;
        }
    }

    /**
     * position is the row's adapter position; item is the index of the tapped image within files.
     */
    public interface IPunchinTaskListener {
        void previewImage(int position, int item, ArrayList<FileBean> files);

        void previewVideo(int position, FileBean fileBean);
    }

}
