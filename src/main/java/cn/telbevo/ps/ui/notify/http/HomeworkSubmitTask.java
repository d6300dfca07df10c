/*
 * Submits homework in two stages: first it uploads any attachments through MultiFileUploadTask,
 * then it tells the registered listener that the work succeeded, but it sends no request itself.
 * Callers chain the setters for listener, work id, student id, content and files, and then call
 * start. As the upload listener it writes each returned file id back into the FileBean with the
 * matching path, so getFileIds after a successful upload yields those ids as JSON. The context is
 * static, and each getInstance call replaces it and returns a new object.
 */
package cn.telbevo.ps.ui.notify.http;

import android.content.Context;
import android.os.AsyncTask;

import cn.priraren.framework.log.AppLogger;
import cn.priraren.framework.util.ProgressUtils;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.interfaces.IMultiFileUploadListener;
import cn.telbevo.ps.file.upload.MultiFileUploadTask;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HomeworkSubmitTask implements IMultiFileUploadListener {
    private final String TAG = HomeworkSubmitTask.class.getName();
    private IHomeworkMsgListener listener;
    /**
     * This is the context for the progress dialog in uploadFile, and it is always the one passed
     * to the most recent getInstance call.
     */
    private static Context mContext;
    private static HomeworkSubmitTask instance;

    public static final int NOTIFY_TYPE_MEETING = 0;
    public static final int NOTIFY_TYPE_HOMEWORK = 1;

    private HomeworkSubmitTask() {
    }

    /**
     * Each call builds a new task and overwrites the shared context, so setters must go on the
     * object this returns, not on one obtained earlier.
     */
    public static HomeworkSubmitTask getInstance(Context context) {
        HomeworkSubmitTask.mContext = context;
        return instance = new HomeworkSubmitTask();
    }

    /**
     * A null or empty file list skips the upload and reports success at once, on the caller's
     * thread. Otherwise the result arrives later through allFileUploadFinish.
     */
    public void start() {
        if (files != null && files.size() > 0) {
            uploadFile();
        } else {
            sendNotice();
        }
    }

    private List<FileBean> files;

    private void uploadFile() {
        ProgressUtils.show(mContext, "附件上传中");
        // The current time in milliseconds becomes the task id, and this object is passed as the
        // listener so the upload callbacks come back here.
        MultiFileUploadTask multiFileUploadTask = new MultiFileUploadTask(String.valueOf(System.currentTimeMillis()), files, this);
        // Runs on the shared thread pool rather than the default serial AsyncTask executor.
        multiFileUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * This only signals success. HomeworkPresenter.submitHomework reacts to it by sending the
     * actual submit request.
     */
    private void sendNotice() {
        if (listener != null) listener.fileUploadState(true, "发送成功!");
    }

    @Override
    public void fileUploadError(String taskId, String errorMsg) {
    }

    @Override
    public void allFileUploadFinish(boolean isSuccess, String errorID) {
        // The dialog opened in uploadFile is closed whatever the outcome.
        ProgressUtils.dismiss();
        if (isSuccess) {
            sendNotice();
        } else {
            // Reports the failure with a fixed message, and the listener then reports it to the
            // view instead of submitting.
            listener.fileUploadState(false, "附件上传失败!");
        }
    }

    @Override
    public void fileUploadDone(String s, String s1, String s2) {
        AppLogger.e(TAG + "上传成功, filePath = " + s2);
        // Every FileBean whose path equals s2 gets s1 as its file id, so getFileIds can read the
        // ids once all uploads finish.
        for (FileBean fileBean : files) {
            if (s2.equals(fileBean.getFilePath())) {
                fileBean.setFileId(s1);
            }
        }
    }

    @Override
    public void fileUploadProgress(String s, int i) {
        AppLogger.e(TAG + "progress = " + i);
    }

    /**
     * Called once per start, with true after the uploads succeed or when there are no files, and
     * with false when the upload fails.
     */
    public interface IHomeworkMsgListener {
        void fileUploadState(boolean isSuccess, String message);
    }

    public HomeworkSubmitTask setListener(IHomeworkMsgListener listener) {
        this.listener = listener;
        return this;
    }

    private String workId;

    public HomeworkSubmitTask setWorkId(String workId) {
        this.workId = workId;
        return this;
    }

    public String getWorkId() {
        return workId;
    }

    private String content;

    public HomeworkSubmitTask setContent(String content) {
        this.content = content;
        return this;
    }

    private String stuId;

    public HomeworkSubmitTask setStuId(String stuId) {
        this.stuId = stuId;
        return this;
    }

    public String getStuId() {
        return stuId;
    }

    public String getContent() {
        return content;
    }

    public HomeworkSubmitTask setFiles(List<FileBean> files) {
        this.files = files;
        return this;
    }

    // JSON array of the uploaded file ids, files of type 1 first
    public String getFileIds() {
        String fileIds;
        List<String> audioIds = new ArrayList<>();
        List<String> fileIdList = new ArrayList<>();
        // For example, files of types 2, 1, 1 with ids a, b, c give ["b","c"] followed by ["a"],
        // that is ["b","c","a"], each group in list order. A null or empty list gives "[]".
        if (files != null && files.size() > 0) {
            for (FileBean fileBean : files) {
                if (fileBean.getFileType() == 1) {
                    audioIds.add(fileBean.getFileId());
                } else {
                    fileIdList.add(fileBean.getFileId());
                }
            }
        }
        List<String> ids = new ArrayList<>();
        ids.addAll(audioIds);
        ids.addAll(fileIdList);
        fileIds = new Gson().toJson(ids);
        return fileIds;
    }
}
