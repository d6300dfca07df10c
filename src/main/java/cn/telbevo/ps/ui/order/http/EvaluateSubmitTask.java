/*
 * Uploads an evaluation's attached files, if there are any, then tells a single listener whether
 * the attachments are ready so the evaluation itself can be sent. start() either runs a
 * MultiFileUploadTask on the AsyncTask thread pool behind a progress dialog, or reports success at
 * once when there are no files. The upload callbacks write each server file id back into the
 * FileBean with the matching path, and getFileIds joins those ids afterwards. Set the fields
 * through the chained setters before start(); the listener's handler reads them back. The context
 * lives in a static field that the most recent getInstance call overwrites.
 */
package cn.telbevo.ps.ui.order.http;

import android.content.Context;
import android.os.AsyncTask;

import cn.priraren.framework.log.AppLogger;
import cn.priraren.framework.util.ProgressUtils;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.interfaces.IMultiFileUploadListener;
import cn.telbevo.ps.file.upload.MultiFileUploadTask;

import java.util.List;

public class EvaluateSubmitTask implements IMultiFileUploadListener {
    private final String TAG = EvaluateSubmitTask.class.getName();
    private static EvaluateSubmitTask instance;
    private static Context mContext;
    private List<FileBean> files;
    private String ordersn;
    private String isAnonymity;
    private String score;
    private String content;

    private IEvaluateSubmitistener listener;

    public static final int NOTIFY_TYPE_MEETING = 0;
    public static final int NOTIFY_TYPE_HOMEWORK = 1;

    private EvaluateSubmitTask() {
    }

    /**
     * Builds a new object on every call rather than reusing one, and replaces the static instance
     * and context, which uploadFile later uses for the progress dialog.
     */
    public static EvaluateSubmitTask getInstance(Context context) {
        mContext = context;
        instance = new EvaluateSubmitTask();
        return instance;
    }

    /**
     * Call setFiles and setListener first. A null or empty list skips uploading, and the listener
     * fires synchronously inside this call.
     */
    public void start() {
        if (files != null && files.size() > 0) {

            uploadFile();    // 存在附件则上传附件
        } else {
            sendNotice(); // 不存在附件则直接发送通知
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        ProgressUtils.show(mContext, "附件上传中");
        // The current time in milliseconds is passed as the first argument, and this object
        // receives the upload callbacks.
        new MultiFileUploadTask(String.valueOf(System.currentTimeMillis()),
                files, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 发送通知
     */
    private void sendNotice() {
        if (listener != null) {
            listener.fileUploadState(true, "发送成功!");
        }
    }

    @Override
    public void allFileUploadFinish(boolean b, String s) {
        // Closes the dialog opened in uploadFile before either outcome is reported.
        ProgressUtils.dismiss();
        if (b) {
            sendNotice();
        } else {

            if (listener != null) {
                listener.fileUploadState(false, "附件上传失败!");
            }
        }
    }

    @Override
    public void fileUploadError(String s, String s1) {
    }

    /**
     * 单个文件上传成功
     */
    @Override
    public void fileUploadDone(String liveId, String fileId, String filePath) {
        AppLogger.e(TAG + "上传成功, filePath = " + filePath);
        // Matches by exact path equality, so several entries that share a path all receive the
        // same id.
        for (FileBean file : files) {
            if (filePath.equals(file.getFilePath())) {
                file.setFileId(fileId);
            }
        }
    }

    @Override
    public void fileUploadProgress(String s, int i) {
        AppLogger.e(TAG + "progress = " + i);
    }

    public interface IEvaluateSubmitistener {
        void fileUploadState(boolean success, String msg);
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getScore() {
        return score;
    }

    public String getIsAnonymity() {
        return isAnonymity;
    }

    public List<FileBean> getFiles() {
        return files;
    }

    public EvaluateSubmitTask setOrdersn(String ordersn) {
        this.ordersn = ordersn;
        return this;
    }

    public EvaluateSubmitTask setScore(String score) {
        this.score = score;
        return this;
    }

    public EvaluateSubmitTask setIsAnonymity(String isAnonymity) {
        this.isAnonymity = isAnonymity;
        return this;
    }

    public EvaluateSubmitTask setListener(IEvaluateSubmitistener listener) {
        this.listener = listener;
        return this;
    }

    public EvaluateSubmitTask setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }

    public EvaluateSubmitTask setFiles(List<FileBean> files) {
        this.files = files;
        return this;
    }

    /**
     * Joins the ids in list order and drops the trailing comma. For example, ids "a" and "b" give
     * "a,b," and then "a,b". A null id appears as "null".
     */
    public String getFileIds() {
        List<FileBean> files = this.files;
        StringBuilder sb = new StringBuilder();
        if (files != null && files.size() > 0) {
            for (FileBean file : files) {
                sb.append(file.getFileId()).append(",");
            }
        }

        // The check is length greater than one, so a single file with an empty id (builder ",")
        // yields "" rather than an empty segment.
        return sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "";
    }
}
