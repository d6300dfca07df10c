/*
 * Shows a mixed list of attachments being edited, binding each FileBean to the image, audio, file
 * or video row layout picked by its item type. convert dispatches on the view type to one holder
 * method. Each holder registers its delete control, and for audio also the play icon, as a child
 * click, so the list's owner handles those taps. For local items, which have no file id, the
 * audio, video and file holders fill in the bean's name from its path, changing the bean itself.
 */
package cn.telbevo.ps.ui.home.adapter;

import android.text.TextUtils;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.util.ImageUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

public class FileAllEditAdapter extends BaseMultiItemQuickAdapter<FileBean, BaseViewHolder> {

    public FileAllEditAdapter(List<FileBean> list) {
        super(list);
        // item types: 1 image, 2 audio, 3 file, 4 video
        addItemType(1, R.layout.notify_item_send_image);
        addItemType(3, R.layout.notify_item_send_file);
        addItemType(2, R.layout.notify_item_send_audio);
        addItemType(4, R.layout.notify_item_send_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        // Each registered type has exactly one case here.
        switch (helper.getItemViewType()) {
            case 2:
                audioHolder(helper, item);
                break;
            case 1:
                imageHolder(helper, item);
                break;
            case 4:
                videoHolder(helper, item);
                break;
            case 3:
                fileHolder(helper, item);
                break;
        }
    }

    private void imageHolder(BaseViewHolder helper, FileBean item) {
        RoundImageView imageView = helper.getView(R.id.image);
        String nativePath = item.getFilePath();
        String fileId = item.getFileId();
        // Local images load from their file path, and server images load from their file id.
        if (TextUtils.isEmpty(fileId)) {
            imageView.setImageUrl(ImageUtil.nativeImageToPath(nativePath), 16);
        } else {
            imageView.setImageUrl(ImageUtil.fileIdImageToPath(fileId), 16);
        }
        helper.addOnClickListener(R.id.del_btn);
    }

    private void audioHolder(BaseViewHolder helper, FileBean item) {
        //如果是native数据, 没有设置过文件的名称, 设置一下
        if (TextUtils.isEmpty(item.getFileId())) {
            // Takes the last path segment, e.g. /sdcard/rec/a.amr gives a.amr.
            File tempFile = new File(item.getFilePath());
            item.setFileName(tempFile.getName());
        }
        helper.setText(R.id.name, item.getFileName());
        helper.setProgress(R.id.progress_bar, item.getProgress());
        // While playing, the icon switches and the progress bar takes the name's place; setGone
        // with true shows a view and with false hides it.
        if (item.isPlay()) {
            helper.setImageResource(R.id.icon, R.mipmap.notify_audio_play_ing_icon);
            helper.setGone(R.id.name, false);
            helper.setGone(R.id.progress_bar, true);
        } else {
            helper.setImageResource(R.id.icon, R.mipmap.notify_audio_play_icon);
            helper.setGone(R.id.name, true);
            helper.setGone(R.id.progress_bar, false);
        }
        // Delete and the play icon are child clicks, so the adapter's child-click listener
        // receives them.
        helper.addOnClickListener(R.id.del);
        helper.addOnClickListener(R.id.icon);
    }

    private void videoHolder(BaseViewHolder helper, FileBean item) {
        //如果是native数据, 没有设置过文件的名称, 设置一下
        if (TextUtils.isEmpty(item.getFileId())) {
            File tempFile = new File(item.getFilePath());
            item.setFileName(tempFile.getName());
        }
        helper.setText(R.id.name, item.getFileName());
        // Video rows register only the delete control; no play control is bound here.
        helper.addOnClickListener(R.id.del);
    }

    private void fileHolder(BaseViewHolder helper, FileBean item) {
        //如果是native数据, 没有设置过文件的名称, 设置一下
        if (TextUtils.isEmpty(item.getFileId())) {
            File tempFile = new File(item.getFilePath());
            item.setFileName(tempFile.getName());
        }

        if (!TextUtils.isEmpty(item.getFileName())) {
            helper.setText(R.id.name, item.getFileName());
            // Substring checks run in order, so a.docx matches the Word check, a.xlsx matches the
            // Excel one, and report.pdf.txt gets the PDF icon before .txt is tried.
            if (item.getFileName().contains(".doc")) {
                helper.setImageResource(R.id.icon, R.mipmap.notify_file_word_icon);
            } else if(item.getFileName().contains(".xls")) {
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
        } else {
            // A bean with no name gets a generic label and the default file icon.
            helper.setText(R.id.name, "文件");
            helper.setImageResource(R.id.icon, R.mipmap.notify_select_file_icon);
        }
        helper.addOnClickListener(R.id.del);
    }
}
