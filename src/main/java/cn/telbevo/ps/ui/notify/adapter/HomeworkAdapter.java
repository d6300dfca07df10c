/*
 * Binds each Homework to a list row showing its signature, title, content, a '作业' tag, the
 * formatted send time and a status label on confir_tv whose text and colour depend on the confirm
 * flag and state. When the homework has attachments, convert builds a fresh NotifyEnclosureAdapter
 * for the row's nested file_rv grid and orders the files with images first. It then wires each
 * attachment tap to the image browser, to video playback, or to the IHomeworkApi given through
 * setHomeworkApi. Taps on confir_tv go to the adapter's item-child click listener for the host
 * screen to handle.
 */
package cn.telbevo.ps.ui.notify.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.priraren.framework.util.UiUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.home.MediaBrowseActivity;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.ui.notify.bean.Homework;
import cn.telbevo.ps.ui.notify.http.interfaces.IHomeworkApi;
import cn.telbevo.ps.util.PermissionsUtil;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAdapter extends BaseQuickAdapter<Homework, BaseViewHolder> {
    /**
     * Used to start activities from attachment taps; a video tap casts it to Activity, so it must
     * be one.
     */
    private Context context;
    /**
     * Handles file and audio attachment taps, so it must be set before the user taps such an
     * attachment, because the click handler calls it directly.
     */
    private IHomeworkApi homeworkApi;

    public HomeworkAdapter(List<Homework> data, Context context) {
        super(R.layout.homework_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Homework item) {
        // In this adapter library setGone with true makes the view visible and with false removes
        // it from the layout, so the title is always shown.
        helper.setGone(R.id.notice_title, true);
        helper.setText(R.id.dest_info, item.getSignature());
        helper.setText(R.id.notice_title, item.getName());
        helper.setText(R.id.notice_content, item.getContent());

        // Content is shown only when non-empty, so a row without text collapses instead of leaving
        // a blank gap.
        helper.setGone(R.id.notice_content, !TextUtils.isEmpty(item.getContent()));
        helper.setText(R.id.tag_tv, "作业");

        String date = TimeUtil.messageMainShowDate(item.getSenddate());

        // Only the value 1 builds the attachment grid; any other value hides file_layout. With 1,
        // getFiles must not be null, since showFile iterates it.
        if (item.getAttachfile() == 1) {
            showFile(item, helper);
            helper.setGone(R.id.file_layout, true);
        } else {
            helper.setGone(R.id.file_layout, false);
        }
        // A confirmFlag of 0 gives a gray '查看详情' label; otherwise confirmState picks the label: 2
        // gives gray '已提交', 3 gives red '老师已批改', and any other value gives green '去提交'.
        if (item.getConfirmFlag() == 0) {
            helper.setText(R.id.confir_tv, "查看详情");
            helper.setTextColor(R.id.confir_tv, UiUtils.getColor(R.color.gray_999999));
        } else {
            if (item.getConfirmState() == 2) {
                helper.setText(R.id.confir_tv, "已提交");
                helper.setTextColor(R.id.confir_tv, UiUtils.getColor(R.color.gray_999999));
            } else if (item.getConfirmState() == 3) {
                helper.setText(R.id.confir_tv, "老师已批改");
                helper.setTextColor(R.id.confir_tv, UiUtils.getColor(R.color.red_ff3333));
            } else {
                helper.setText(R.id.confir_tv, "去提交");
                helper.setTextColor(R.id.confir_tv, UiUtils.getColor(R.color.green_01d867));
            }
        }

        helper.setText(R.id.time_tv, date);
        helper.setGone(R.id.time_tv, true);
        // Routes taps on the status label to the outer adapter's item-child click listener rather
        // than to the row click.
        helper.addOnClickListener(R.id.confir_tv);
    }


    /**
     * 展示作业附件
     *
     * @param msg
     * @param baseViewHolder
     */
    private void showFile(Homework msg, BaseViewHolder baseViewHolder) {
        // A new enclosure adapter and new lists are made on every bind, so a recycled row never
        // keeps the previous homework's files or click handler.
        List<FileBean> data = new ArrayList<>();
        ArrayList<FileBean> imagesList = new ArrayList<>();
        ArrayList<FileBean> photoData = new ArrayList<>();
        ArrayList<FileBean> OtherData = new ArrayList<>();
        NotifyEnclosureAdapter enclosureAdapter = new NotifyEnclosureAdapter(data);

        initView(enclosureAdapter, baseViewHolder);
        // Images are split from everything else so they can be placed first. For files [doc, imgA,
        // imgB], data becomes [imgA, imgB, doc] and imagesList [imgA, imgB], which makes an
        // image's adapter position equal its index in imagesList.
        for (FileBean fileBean : msg.getFiles()) {
            if (fileBean.getFileType() == 1) {
                photoData.add(fileBean);
            } else {
                OtherData.add(fileBean);
            }
        }
        data.clear();
        imagesList.clear();
        data.addAll(photoData);
        data.addAll(OtherData);
        imagesList.addAll(photoData);

        // Runs only after data is filled, because the enclosure adapter was built on this same
        // list while it was still empty.
        initFile(data, baseViewHolder, enclosureAdapter);
        baseInitEvent(data, enclosureAdapter, imagesList);
    }

    protected void initFile(List<FileBean> data, BaseViewHolder baseViewHolder, NotifyEnclosureAdapter enclosureAdapter) {
        // An empty file list hides file_rv; otherwise the adapter is told to rebind the items
        // added after it was created.
        if (data.size() > 0) {
            enclosureAdapter.notifyDataSetChanged();
            baseViewHolder.setGone(R.id.file_rv, true);
        } else {
            baseViewHolder.setGone(R.id.file_rv, false);
        }
    }


    private void baseInitEvent(List<FileBean> temple, NotifyEnclosureAdapter enclosureAdapter, ArrayList<FileBean> imagesList) {
        // Taps are dispatched by the view type that NotifyEnclosureAdapter registered: 1 image, 3
        // file, 2 audio, 4 video.
        enclosureAdapter.setOnItemClickListener(((adapter, view, position) -> {
            FileBean item = (FileBean) adapter.getItem(position);
            if (item == null) {
                return;
            }
            switch (adapter.getItemViewType(position)) {
                case 1:
                    if (imagesList.size() == 0) {
                        return;
                    }
                    // The adapter position is used as the start index in imagesList, which only
                    // lines up because showFile puts all images before other files.
                    Intent intent = new Intent(context, MediaBrowseActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("files", imagesList);
                    context.startActivity(intent);
                    break;
                case 3:
                    homeworkApi.initFileMore(temple, position, item, enclosureAdapter);
                    break;
                case 2:
                    homeworkApi.initAudioFile(temple, position, item, enclosureAdapter);
                    break;
                case 4:
                    // Video playback is launched from the callback passed to PermissionsUtil, so
                    // it opens only after the storage permission request has answered.
                    PermissionsUtil.openSDPermissions((Activity) context, granted -> {
                        Intent intent2 = new Intent(context, VideoPlayActivity.class);
                        intent2.putExtra("filebean", item);
                        context.startActivity(intent2);
                    });
                    break;
            }
        }));
    }


    private void initView(NotifyEnclosureAdapter enclosureAdapter, BaseViewHolder baseViewHolder) {
        // A 4-column grid where images take one span and other types the whole row; 5 images and
        // one document give rows of 4 images, then 1 image, then the document.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 图片占 1/4,其余类型占满一行
                return enclosureAdapter.getItemViewType(position) == 1 ? 1 : 4;
            }
        });

        // Switches file, audio and video rows to the gray background used inside homework cards.
        enclosureAdapter.setHomework(true);
        ((RecyclerView) baseViewHolder.getView(R.id.file_rv)).setAdapter(enclosureAdapter);
        ((RecyclerView) baseViewHolder.getView(R.id.file_rv)).setLayoutManager(layoutManager);
    }

    public IHomeworkApi getHomeworkApi() {
        return homeworkApi;
    }

    /**
     * Stored in a field that is read at tap time, so setting it after rows are bound still applies
     * to them.
     */
    public void setHomeworkApi(IHomeworkApi homeworkApi) {
        this.homeworkApi = homeworkApi;
    }
}
