/*
 * Shows attachment FileBeans in four row layouts chosen by item type: images load from their file
 * id, documents get an icon from the file name, audio shows play state and progress, and video
 * shows its name. Document and audio rows show a view, download or downloading label, based on
 * whether FileUtil finds the file locally and on the item's progress. The isHomework flag picks a
 * gray or white background for the non-image rows.
 */
package cn.telbevo.ps.ui.notify.adapter;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.ImageUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NotifyEnclosureAdapter extends BaseMultiItemQuickAdapter<FileBean, BaseViewHolder> {
    /**
     * Set by the homework adapters before attaching; the default false gives the white background.
     */
    private boolean isHomework = false;

    public NotifyEnclosureAdapter(List<FileBean> data) {
        super(data);
        // 1 图片, 3 文件, 2 音频, 4 视频
        addItemType(1, R.layout.notify_item_show_image);
        addItemType(3, R.layout.notify_item_notice_detail_file);
        addItemType(2, R.layout.notify_item_notice_detail_audio);
        addItemType(4, R.layout.notify_item_notice_detail_video);
    }

    public void setHomework(boolean homework) {
        isHomework = homework;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        // Dispatches on the same type numbers registered in the constructor.
        switch (helper.getItemViewType()) {
            case 1:
                initEnclosureImageHolder(helper, item);
                break;
            case 4:
                initEnclosureVideoHolder(helper, item);
                break;
            case 3:
                initEnclosureFileHolder(helper, item);
                break;
            case 2:
                initEnclosureAudioHolder(helper, item);
                break;
        }

    }

    /**
     * 选择器 通知 图片
     *
     * @param helper
     * @param item
     */
    private void initEnclosureImageHolder(BaseViewHolder helper, FileBean item) {
        ((RoundImageView) helper.getView(R.id.image)).setImageUrl(ImageUtil.fileIdImageToPath(item.getFileId()), 16);
        // The delete button is hidden in this view, while its tap is still routed to the adapter's
        // item-child click listener.
        helper.setGone(R.id.del_btn, false);
        helper.addOnClickListener(R.id.del_btn);
    }

    /**
     * 选择器 通知 文件
     *
     * @param helper
     * @param item
     */
    private void initEnclosureFileHolder(BaseViewHolder helper, FileBean item) {
        // The first matching substring wins and may occur anywhere in the name: 'a.docx' gets the
        // Word icon, and 'x.pdf.txt' gets the PDF icon because .pdf is checked before .txt.
        if (item.getFileName().contains(".doc")) {
            helper.setImageResource(R.id.icon, R.mipmap.notify_file_word_icon);
        } else if (item.getFileName().contains(".xls")) {
            helper.setImageResource(R.id.icon, R.mipmap.notify_file_excel_icon);
        } else if (item.getFileName().contains(".pdf")) {
            helper.setImageResource(R.id.icon, R.mipmap.notify_file_pdf_icon);
        } else if (item.getFileName().contains(".ppt")) {
            helper.setImageResource(R.id.icon, R.mipmap.notify_file_ppt_icon);
        } else if (item.getFileName().contains(".txt")) {
            helper.setImageResource(R.id.icon, R.mipmap.notify_file_txt_icon);
        } else {
            helper.setImageResource(R.id.icon, R.mipmap.notify_select_file_icon);
        }
        // A file FileUtil finds locally shows '查看'; otherwise a progress above 0 shows '下载中...'
        // and 0 or less shows '点击下载'.
        if (FileUtil.nativeFileCheck(item)) {
            helper.setText(R.id.del, "查看");
        } else {
            if (item.getProgress() > 0) {
                helper.setText(R.id.del, "下载中...");
            } else {
                helper.setText(R.id.del, "点击下载");
            }
        }

        helper.setBackgroundRes(R.id.root_view, isHomework ? R.drawable.xml_notice_content_gray_bg : R.drawable.xml_notify_item_white_bg);
        helper.setText(R.id.name, item.getFileName());
    }


    /**
     * 选择器通知 音频
     *
     * @param helper
     * @param item
     */
    private void initEnclosureAudioHolder(BaseViewHolder helper, FileBean item) {
        // The bar value is set on every bind, but the bar is only visible while the item is
        // playing, when it replaces the name.
        helper.setProgress(R.id.progress_bar, item.getProgress());
        if (item.isPlay()) {
            helper.setImageResource(R.id.icon, R.mipmap.notify_audio_play_ing_icon);
            helper.setGone(R.id.name, false);
            helper.setGone(R.id.progress_bar, true);
        } else {
            helper.setImageResource(R.id.icon, R.mipmap.notify_audio_play_icon);
            helper.setGone(R.id.name, true);
            helper.setGone(R.id.progress_bar, false);
        }
        if (FileUtil.nativeFileCheck(item)) {
            helper.setText(R.id.del, "查看");
        } else {
            if (item.getProgress() > 0) {
                helper.setText(R.id.del, "下载中...");
            } else {
                helper.setText(R.id.del, "点击下载");
            }
        }

        helper.setText(R.id.name, item.getFileName());
        helper.setBackgroundRes(R.id.root_view, isHomework ? R.drawable.xml_notice_content_gray_bg : R.drawable.xml_notify_item_white_bg);
    }

    /**
     * 选择器通知 视频
     *
     * @param helper
     * @param item
     */
    private void initEnclosureVideoHolder(BaseViewHolder helper, FileBean item) {
        // Video rows always offer '查看', with no download state.
        helper.setText(R.id.del, "查看");
        helper.setText(R.id.name, item.getFileName());
        helper.setBackgroundRes(R.id.root_view, isHomework ? R.drawable.xml_notice_content_gray_bg : R.drawable.xml_notify_item_white_bg);
    }
}
