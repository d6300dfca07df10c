/*
 * Binds each Homework as a card with two sections: the student's submission (name, submit time,
 * text, attachments) and the teacher's correction (teacher name, correction time, text,
 * attachments). Both sections go through the same init, which finds the text view and nested
 * RecyclerView by child position. They then go through showFile, which builds a fresh
 * NotifyEnclosureAdapter on a 4-column grid with images first. Attachment taps open the image
 * browser, start video playback after a permission request, or go to the IHomeworkApi given
 * through setHomeworkApi for files and audio.
 */
package cn.telbevo.ps.ui.notify.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.home.MediaBrowseActivity;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.ui.notify.bean.Homework;
import cn.telbevo.ps.ui.notify.bean.StuHomeworkContent;
import cn.telbevo.ps.ui.notify.bean.TchHomeworkContent;
import cn.telbevo.ps.ui.notify.http.interfaces.IHomeworkApi;
import cn.telbevo.ps.util.PermissionsUtil;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeworkGoodAdapter extends BaseQuickAdapter<Homework, BaseViewHolder> {
    /**
     * Must be an Activity, since video taps cast it to one before requesting permission.
     */
    private Context context;
    /**
     * Read when a file or audio attachment is tapped, so it must be set before then.
     */
    private IHomeworkApi homeworkApi;

    public HomeworkGoodAdapter(List<Homework> data, Context context) {
        super(R.layout.homework_item_good_revise_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Homework item) {
        // Every bound item must carry both student and teacher content, as each is dereferenced in
        // the two calls below.
        StuHomeworkContent stuHomeworkContent = item.getStudentContent();
        TchHomeworkContent tchHomeworkContent = item.getTeacherContent();
        showHomeworkSubmit(item, stuHomeworkContent, helper);
        showHomeworkRevise(tchHomeworkContent, helper);
    }

    // 学生提交作业
    private void showHomeworkSubmit(Homework item, StuHomeworkContent stuHomeworkContent, BaseViewHolder baseViewHolder) {
        baseViewHolder.setText(R.id.homework_name_text, String.format("%s的作业", item.getStuName()));
        // The submit time is formatted with TimeUtil's YYYYMMDDHHMM_FORMAT1 pattern and prefixed
        // with '提交于'.
        baseViewHolder.setText(R.id.homework_submit_time_text, String.format("提交于 %s", TimeUtil.getTimeFormt(stuHomeworkContent.getCreatedate(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
        LinearLayout submitLayout = baseViewHolder.getView(R.id.homework_submit_layout);
        init(submitLayout, stuHomeworkContent.getFiles(), stuHomeworkContent.getContent());
    }

    // 老师作业批改
    private void showHomeworkRevise(TchHomeworkContent tchHomeworkContent, BaseViewHolder baseViewHolder) {
        baseViewHolder.setText(R.id.tch_name_text, tchHomeworkContent.getUserName());
        baseViewHolder.setText(R.id.revise_time_text, String.format("批改于 %s", TimeUtil.getTimeFormt(tchHomeworkContent.getCreatedate(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
        LinearLayout homeworkLayout = baseViewHolder.getView(R.id.homework_revise_layout);
        init(homeworkLayout, tchHomeworkContent.getFiles(), tchHomeworkContent.getContent());
    }

    private void init(LinearLayout linearLayout, List<FileBean> fileBeans, String content) {
        // Views are found by child index, so the layout must keep this shape: child 0 is a
        // LinearLayout holding a TextView at index 1 and, at index 2, a LinearLayout whose first
        // child is the RecyclerView. Reordering them makes these casts throw ClassCastException.
        LinearLayout contentLayout = (LinearLayout) linearLayout.getChildAt(0);
        TextView contentTv = (TextView) contentLayout.getChildAt(1);
        LinearLayout fileLayout = (LinearLayout) contentLayout.getChildAt(2);
        RecyclerView fileRv = (RecyclerView) fileLayout.getChildAt(0);
        contentTv.setText(content);
        showFile(fileBeans, fileRv);
    }

    /**
     * 展示作业附件
     *
     * @param fileBeans
     * @param fileRv
     */
    private void showFile(List<FileBean> fileBeans, RecyclerView fileRv) {
        // Fresh lists and a fresh adapter per call, so the student and teacher grids of one card,
        // and recycled cards, never share data or click handlers.
        List<FileBean> data = new ArrayList<>();
        ArrayList<FileBean> imagesList = new ArrayList<>();
        ArrayList<FileBean> photoData = new ArrayList<>();
        ArrayList<FileBean> OtherData = new ArrayList<>();
        NotifyEnclosureAdapter enclosureAdapter = new NotifyEnclosureAdapter(data);

        initView(enclosureAdapter, fileRv);
        // Images are moved ahead of other files; for [pdf, img] data becomes [img, pdf] and
        // imagesList [img], so an image's position in the grid matches its index in imagesList.
        for (FileBean fileBean : fileBeans) {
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

        // Called after filling because the adapter already holds this list and must be told to
        // rebind.
        initFile(data, fileRv, enclosureAdapter);
        baseInitEvent(data, enclosureAdapter, imagesList);
    }

    private void initView(NotifyEnclosureAdapter enclosureAdapter, RecyclerView fileRv) {
        // Images take one of the 4 spans and other types a full row, so up to four images share a
        // line.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 图片占 1/4,其余类型占满一行
                return enclosureAdapter.getItemViewType(position) == 1 ? 1 : 4;
            }
        });

        // Gives file, audio and video rows the gray homework background.
        enclosureAdapter.setHomework(true);
        fileRv.setAdapter(enclosureAdapter);
        fileRv.setLayoutManager(layoutManager);
    }

    protected void initFile(List<FileBean> data, RecyclerView fileRv, NotifyEnclosureAdapter enclosureAdapter) {
        // Visibility is set directly on the RecyclerView here because there is no holder id for
        // it; an empty list makes it GONE.
        if (data.size() > 0) {
            enclosureAdapter.notifyDataSetChanged();
            fileRv.setVisibility(View.VISIBLE);
        } else {
            fileRv.setVisibility(View.GONE);
        }
    }

    private void baseInitEvent(List<FileBean> temple, NotifyEnclosureAdapter enclosureAdapter, ArrayList<FileBean> imagesList) {
        enclosureAdapter.setOnItemClickListener(((adapter, view, position) -> {
            FileBean item = (FileBean) adapter.getItem(position);
            if (item == null) {
                return;
            }
            // Type 1 opens the image browser at this position in imagesList, 3 and 2 go to
            // IHomeworkApi for files and audio, and 4 plays the video once PermissionsUtil calls
            // back.
            switch (adapter.getItemViewType(position)) {
                case 1:
                    // Returns without opening anything when there are no images.
                    if (imagesList.size() == 0) {
                        return;
                    }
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
                    PermissionsUtil.openSDPermissions((Activity) context, granted -> {
                        Intent intent2 = new Intent(context, VideoPlayActivity.class);
                        intent2.putExtra("filebean", item);
                        context.startActivity(intent2);
                    });
                    break;
            }
        }));
    }


    public IHomeworkApi getHomeworkApi() {
        return homeworkApi;
    }

    public void setHomeworkApi(IHomeworkApi homeworkApi) {
        this.homeworkApi = homeworkApi;
    }
}
