/*
 * Sends one locally stored class-space message that may carry files. A started task runs on a
 * shared thread pool, uploads any attached files first through MultiFileUploadTask with itself as
 * listener, then posts the message JSON through ClasszoneApi. Per-file callbacks write the
 * returned file ids into the in-memory message and the file database, so the later JSON carries
 * them. Progress and state go to the offline message database and are broadcast with the message's
 * temp id. On success, or on server code 2, the offline row is deleted and a list refresh is
 * broadcast; other failures mark it state 3.
 */
package cn.telbevo.ps.ui.classzone.http;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import cn.priraren.framework.log.AppLogger;
import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.db.FileOfflineDbUtil;
import cn.telbevo.ps.file.interfaces.IMultiFileUploadListener;
import cn.telbevo.ps.file.upload.MultiFileUploadTask;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.db.ClasszoneMsgOfflineDbUtil;
import cn.telbevo.ps.ui.classzone.services.ClasszoneMsgService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class ClasszoneMsgTask implements IMultiFileUploadListener {
    private final String TAG = ClasszoneMsgTask.class.getName();
    private static Context mContext;
    private String taskId;
    private boolean uploading = false;
    private ClasszoneMsg offline;
    private ThreadPoolExecutor pool;
    private static final int MAX_DOWNLOAD_RETRY_TIMES = 3;
    private int onDwonloadRetryTimes = 0;
    private CzUploadThread uploadThread = null;
    private ClasszoneMsgService.IClasszoneUploadListener stateCallback;

    public ClasszoneMsgTask(Context context, ClasszoneMsg offline, ThreadPoolExecutor pool) {
        mContext = context;
        this.offline = offline;
        this.pool = pool;
        // The message's temp id identifies this task in every callback, database update and
        // broadcast.
        this.taskId = offline.getTempId();
    }

    public void setUploadStateCallback(ClasszoneMsgService.IClasszoneUploadListener listener) {
        this.stateCallback = listener;
    }

    public void onStartTask() {
        // A running task is not started twice; onDestroy clears uploadThread so that a later call
        // can restart it.
        if (uploadThread == null) {
            onDwonloadRetryTimes = 0;
            uploading = true;
            uploadThread = new CzUploadThread(taskId);
            // The Thread subclass is handed to the pool as a Runnable, so run executes on a pool
            // worker rather than on a thread of its own.
            pool.execute(uploadThread);
        }
    }

    public void onDestroy() {
        if (uploadThread != null) {
            uploading = false;
            // remove only drops the runnable if it is still waiting in the pool queue; a run
            // already in progress is not stopped, and uploads it launched keep reporting back.
            pool.remove(uploadThread);
            uploadThread = null;
        }
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isUploading() {
        return uploading;
    }

    private class CzUploadThread extends Thread {
        private String taskId;
        volatile boolean onUpload = false;

        public CzUploadThread(String taskId) {
            this.onUpload = true;
            this.taskId = taskId;
        }

        @Override
        public void run() {
            Log.e(TAG, "run: " + offline.getContent());
            // A message with at least one file waits for all uploads before it is sent, while one
            // with none is sent at once; either way, state 2 is broadcast after the upload or send
            // has been started.
            if (offline.getFiles() != null && offline.getFiles().size() > 0) {
                uploadFile(taskId);
            } else {
                sendClasszoneMsg(taskId);
            }
            // 2: 发送中
            updateState(offline.getTempId(), 2);
        }
    }

    /**
     * 上传文件
     *
     * @param msgTempId
     */
    private void uploadFile(String msgTempId) {
        // Runs on the AsyncTask thread pool and reports back through the listener methods below,
        // so this call returns before any file is uploaded.
        new MultiFileUploadTask(msgTempId, offline.getFiles(), this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 客户端本地离线消息发送逻辑实现
     *
     * @param tempId
     */
    private void sendClasszoneMsg(String tempId) {
        // getJsonParam reads the file ids at this moment, so after an upload it relies on
        // fileUploadDone having already set each id.
        ClasszoneApi.getInstance().createClasszoneMsg(getJsonParam())
                .subscribe(new BaseObserver<Data>() {

                    @Override
                    public void onSuccess(Data data) {
                        // The listener hears the result before the offline row is deleted.
                        if (stateCallback != null) {
                            stateCallback.claszoneUploadState(true, tempId);
                        }
                        // 删除数据库
                        ClasszoneMsgOfflineDbUtil.getInstance().deleteMsgByTempId(tempId);

                        BroadcastUtils.sendBroadcast(BaseApplication.getInstance(),
                                ReceiverCommon.CLASSZONE_REFRESH_LIST, null);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (stateCallback != null) {
                            stateCallback.claszoneUploadState(false, tempId);
                        }
                        // For local storage, code 2 is handled like success: the offline row is
                        // removed and the list refreshed rather than kept as failed.
                        if (code == 2) {
                            ClasszoneMsgOfflineDbUtil.getInstance().deleteMsgByTempId(tempId);
                            BroadcastUtils.sendBroadcast(BaseApplication.getInstance(),
                                    ReceiverCommon.CLASSZONE_REFRESH_LIST, null);
                        } else {
                            // 其他错误全部当连接异常处理，3: 发送失败
                            ClasszoneMsgOfflineDbUtil.getInstance().updateMsgStsteByTempId(tempId, 3);
                            updateState(tempId, 3);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onDestroy is called only here and after a failed file upload, and it
                        // lets the task be started again.
                        super.onComplete();
                        // 完成后销毁
                        onDestroy();
                    }
                });
    }

    @Override
    public void fileUploadError(String tempId, String errmsg) {
    }

    @Override
    public void allFileUploadFinish(boolean isSuccuss, String tempId) {
        AppLogger.e(TAG + "allFileUploadFinish: " + (isSuccuss ? "上传成功" : "上传失败") + " : tempId = " + tempId);
        // On success the message JSON is posted next; on failure nothing is sent and the task ends
        // with state 3.
        if (isSuccuss) {
            sendClasszoneMsg(tempId);
        } else {
            // 上传所有文件失败
            // 更新数据库，3: 发送失败
            ClasszoneMsgOfflineDbUtil.getInstance()
                    .updateMsgStsteByTempId(tempId, 3);
            // 离线数据库更新后再广播到页面更新
            updateState(tempId, 3);
            // 一定要销毁释放资源
            onDestroy();
        }
    }

    @Override
    public void fileUploadDone(String tempId, String fileId, String filePath) {
        // The id is written into the in-memory file list that the JSON is built from, and it is
        // stored in the file database by the same path.
        AppLogger.e(TAG + "fileUploadDone: tempId=" + tempId + " : fileId = " + fileId + " : filePath = " + filePath);
        // 上传成功的显示更新
        updateFileId(fileId, filePath);
        // 更新数据库/成功
        FileOfflineDbUtil.getInstance().updateFileIdByPath(fileId, filePath);
    }

    @Override
    public void fileUploadProgress(String tempId, int progress) {
        // 更新数据库
        ClasszoneMsgOfflineDbUtil.getInstance().updateMsgProgressByTempId(tempId, progress);
        // Progress is saved to the offline row first, then broadcast with the extras tempId and
        // cz_progress.
        Intent intent = new Intent();
        intent.putExtra("tempId", tempId);
        intent.putExtra("cz_progress", progress);
        BroadcastUtils.sendBroadcastIntent(BaseApplication.getInstance(),
                ReceiverCommon.CLASSZONE_UPLOAD_PROGRESS_UPDATE, intent);
    }

    private void updateFileId(String fileId, String filePath) {
        List<FileBean> files = offline.getFiles();
        if (files != null && files.size() > 0) {
            for (FileBean file : files) {
                // Files are matched by exact path and only the first match is updated; if no path
                // matches, every file's id stays as it was.
                if (filePath.equals(file.getFilePath())) {
                    file.setFileId(fileId);
                    return;
                }
            }
        }
    }

    private void updateState(String tempId, int state) {
        Intent intent = new Intent();
        intent.putExtra("tempId", tempId);
        // State codes used in this class are 2 while sending and 3 when sending failed.
        intent.putExtra("state", state);
        BroadcastUtils.sendBroadcastIntent(BaseApplication.getInstance(),
                ReceiverCommon.CLASSZONE_UPLOAD_STATE, intent);
    }

    private String getJsonParam() {
        Params params = new Params(offline);
        String jsonMsg = params.toJsonString();
        AppLogger.e(TAG + "jsonMsg = " + jsonMsg);
        return jsonMsg;
    }

    private class Params {
        private String content;
        private String qId;
        private String albumId;
        private List<String> fileIds;

        public Params(ClasszoneMsg msg) {
            // albumId is filled from getqIds; Gson names the JSON keys after these fields.
            this.qId = msg.getqId();
            this.albumId = msg.getqIds();
            this.content = msg.getContent();
            List<FileBean> files = msg.getFiles();
            // With no files, fileIds stays null and Gson leaves the key out; with two files it
            // holds their two ids in file order.
            if (files != null && files.size() > 0) {
                fileIds = new ArrayList<>();
                for (FileBean file : files) {
                    fileIds.add(file.getFileId());
                }
            }
        }

        public String toJsonString() {
            return new Gson().toJson(this);
        }
    }
}
