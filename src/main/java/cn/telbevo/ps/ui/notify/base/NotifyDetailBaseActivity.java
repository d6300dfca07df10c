/*
 * Base detail screen that shows attachments in a four-column grid, opens each one by its view
 * type, and downloads files that are not on the device. onCreateActivity gets a DownloadManager,
 * builds the adapter over files, and then attaches the click listener; subclasses pass attachments
 * in through initFile. The download callbacks match the task id against each bean's file id to
 * update progress and show a toast.
 */
package cn.telbevo.ps.ui.notify.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.util.SysUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.download.DownloadManager;
import cn.telbevo.ps.file.interfaces.IDownloadListener;
import cn.telbevo.ps.ui.home.MediaBrowseActivity;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.ui.notify.adapter.NotifyEnclosureAdapter;
import cn.telbevo.ps.util.AudioPlayUtil;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.PermissionsUtil;
import cn.telbevo.ps.view.dialog.MiddleListDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class NotifyDetailBaseActivity extends NotifyBaseActivity
        implements IDownloadListener {
    @BindView(R.id.file_rv)
    protected RecyclerView fileRv;

    protected NotifyEnclosureAdapter enclosureAdapter;
    /**
     * Holds only the type-1 beans; it is a subset of files and is handed to the image browser.
     */
    protected ArrayList<FileBean> images = new ArrayList<>();
    protected List<FileBean> files = new ArrayList<>();

    /**
     * Maps a file id, which is also the download task id, to its bean, so onSuccess can rebuild
     * the local path; a repeated id overwrites the earlier entry.
     */
    protected HashMap<String,FileBean> taskIdMap = new HashMap<>();
    protected DownloadManager manager;

    /**
     * Read only in initView, so setHomework must be called before onCreateActivity to reach the
     * adapter.
     */
    private boolean isHomework = false;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        manager = DownloadManager.getInstnce(activity, this,null);
        // initView has to run before baseInitEvent, because baseInitEvent attaches the listener to
        // the adapter that initView creates.
        initView();
        baseInitEvent();
    }


    /**
     * Refills files with the type-1 beans first and the rest after: for example, [doc, img]
     * becomes files [img, doc] and images [img]. An empty list hides the RecyclerView.
     */
    protected void initFile(List<FileBean> list){
        List<FileBean> imageList = new ArrayList<>();
        List<FileBean> docList = new ArrayList<>();
        for (FileBean bean : list) {
            if (bean.getFileType() == 1) {
                imageList.add(bean);
            } else {
                docList.add(bean);
            }
        }
        files.clear();
        images.clear();
        files.addAll(imageList);
        files.addAll(docList);
        images.addAll(imageList);
        if (files.size() > 0){
            enclosureAdapter.notifyDataSetChanged();
            fileRv.setVisibility(View.VISIBLE);
        }else {
            fileRv.setVisibility(View.GONE);
        }
    }





    private void baseInitEvent() {
        enclosureAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Because initFile puts the type-1 beans at the front of files, a type-1 bean's position in
     * files equals its index in images. View types other than 1 to 4 do nothing.
     */
    public BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        FileBean fileBean = (FileBean)adapter.getItem(position);
        if (fileBean == null){
            return;
        }
        //目前只支持这4种类型文件
        int viewType = adapter.getItemViewType(position);
        switch (viewType){
            case 1:
                gotoImagePreview(position, images);
                break;
            case 2:
                gotoAudioPlay(position, fileBean, enclosureAdapter);
                break;
            case 3:
                gotoDocPreview(position, fileBean, enclosureAdapter);
                break;
            case 4:
                gotoVideoPlay(position, fileBean);
                break;
        }
    };


    private void initView() {
        enclosureAdapter = new NotifyEnclosureAdapter(files);
        enclosureAdapter.setHomework(isHomework);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // View type 1 takes one of the four columns, so four such items share a row; every
                // other type spans the full width.
                return 1 == enclosureAdapter.getItemViewType(i) ? 1 : 4;
            }
        });
        fileRv.setAdapter(enclosureAdapter);
        fileRv.setLayoutManager(layoutManager);
    }

    public void setHomework(boolean homework) {
        isHomework = homework;
    }

    /**
     * With a local copy, clicking the bean that is playing stops it; otherwise any current
     * playback stops before this bean starts. Without a local copy, the file is downloaded and
     * nothing plays. The passed adapter replaces enclosureAdapter.
     */
    public void initAudioFile(int position, FileBean fileBean, NotifyEnclosureAdapter adapter) {
        enclosureAdapter = adapter;
        if (FileUtil.nativeFileCheckAndDel(fileBean)) {
            if (fileBean.isPlay()) {
                stopAudioPlay();
            } else {
                stopAudioPlay();
                audioPlay(position, fileBean, adapter);
            }
        } else {
            downloadEnclosureFile(position, fileBean);
        }
    }

    public void initFileMore(int position, FileBean fileBean) {
        if (FileUtil.nativeFileCheckAndDel(fileBean)) {
            FileUtil.openFile(activity, FileUtil.fileDownloadPath(fileBean.getFileName()));
        } else {
            downloadEnclosureFile(position, fileBean);
        }
    }

    /**
     * The listener writes isPlay and progress into the bean and refreshes only the row at
     * position; when adapter is null, that refresh is skipped.
     */
    public void audioPlay(int position, FileBean bean, NotifyEnclosureAdapter adapter) {
        AudioPlayUtil.getInstance().setDataSource(FileUtil.fileDownloadPath(bean.getFileName()))
                .setPlayListener((isPlay, progress) -> {
                    bean.setIsPlay(isPlay);
                    bean.setProgress(progress);
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }).onStartPlay();
    }

    public void stopAudioPlay() {
        AudioPlayUtil.getInstance().onStopPlay();
    }

    /**
     * Keeps only the type-1 beans and returns without launching if there are none; position is
     * passed on unchanged as the start index.
     */
    public void gotoImagePreview(int position ,List<FileBean> list){
        ArrayList<FileBean> beans = new ArrayList<>();
        for (FileBean bean :list ) {
            if (bean.getFileType() == 1){
                beans.add(bean);
            }
        }
        if (beans.size() ==  0){
            return;
        }
        Intent intent = new Intent(activity, MediaBrowseActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("files", beans);
        startActivity(intent);
    }

    public void gotoAudioPlay(int position, FileBean fileBean, NotifyEnclosureAdapter adapter) {
        PermissionsUtil.openSDPermissions(activity,
                granted -> initAudioFile(position, fileBean, adapter));
    }

    public void gotoDocPreview(int position, FileBean fileBean, NotifyEnclosureAdapter adapter) {
        enclosureAdapter = adapter;
        PermissionsUtil.openSDPermissions(activity, granted ->
                initFileMore(position, fileBean));
    }

    public void gotoVideoPlay(int position, FileBean fileBean) {
        PermissionsUtil.openSDPermissions(activity, granted -> {
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            intent.putExtra("filebean", fileBean);
            startActivity(intent);
        });
    }



    /**
     * The file id is used as the task id, the source for the network path, and the taskIdMap key;
     * the local target comes from the file name, which is the same path initFileMore and audioPlay
     * read.
     */
    private void downloadEnclosureFile(int position, FileBean bean) {
        taskIdMap.put(bean.getFileId(),bean);
        String netPath = ImageUtil.fileIdToPath(bean.getFileId());
        String nativePath = FileUtil.fileDownloadPath(bean.getFileName());
        manager.addTask(bean.getFileId(),netPath, nativePath, bean.getFileSize());
    }




    @Override
    public void onStartTask(String taskId) {
        showToastMsg("开始下载");
    }

    @Override
    public void onStopTask(String taskId) {

    }

    @Override
    public void onProgress(String taskId, long currentSize) {
        // Stores currentSize as the progress of the first bean whose id matches, then redraws the
        // whole list.
        for (FileBean mes : files) {
            if(mes.getFileId().equals(taskId)){
                mes.setProgress((int)currentSize);
                enclosureAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onSuccess(String taskId) {
        for (FileBean bean : files) {
            if(bean.getFileId().equals(taskId)){
                // Progress is reset to 0; the toast then depends on whether the file exists at the
                // local path.
                bean.setProgress(0);
                enclosureAdapter.notifyDataSetChanged();
                break;
            }
        }
        FileBean fileBean = taskIdMap.get(taskId);
        String nativePath = FileUtil.fileDownloadPath(fileBean.getFileName());
        File file = new File(nativePath);
        if (file.exists()){
            showToastMsg("下载完成!");
        }else {
            showToastMsg("下载失败!");
        }
        enclosureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String taskId) {
        showToastMsg("下载失败!");
    }

    /**
     * Shows a dialog with one item; choosing item 0 copies content through SysUtils.copyText, and
     * any choice closes the dialog.
     */
    public void copyTextDialog(Context mContext, String content) {
        MiddleListDialog dialog = new MiddleListDialog();
        List<String> list = new ArrayList<>();
        list.add("复制");
        dialog.setItemData(list);
        dialog.setOutCancel(true);
        dialog.show(getSupportFragmentManager(), "long_click_copy");
        dialog.setItemClickListener((position, data) -> {
            if (position == 0) {
                SysUtils.copyText(mContext, content);
            }
            dialog.dismiss();
        });
    }

}
