/*
 * Gathers a punch-in post's clock id, text and attachments through chained setters, uploads any
 * attachments, and then builds the JSON request body. getInstance makes a fresh object on every
 * call and overwrites the static context and instance. start either uploads the files with this
 * object as the upload listener or goes straight to sendPunchin. Each finished file has its server
 * id written back into the matching FileBean. sendPunchin makes no request and only reports
 * success, so getJsonParam belongs after that report, once the file ids are filled in.
 */
package cn.telbevo.ps.ui.punchin.http;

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

public class CreatePunchinTask implements IMultiFileUploadListener {
    private final String TAG = CreatePunchinTask.class.getName();
    /**
     * Static, so a later getInstance call replaces the context that an earlier task uses for its
     * progress dialog.
     */
    private static Context mContext;
    private static CreatePunchinTask instance;
    private String clockId;
    private String content;
    private List<FileBean> files;
    private ICreatePunchinListener listener;

    private CreatePunchinTask() {
    }

    public static CreatePunchinTask getInstance(Context context) {
        mContext = context;
        instance = new CreatePunchinTask();
        return instance;
    }

    public void start() {
        // An empty list is treated like null, so no upload starts.
        if (files != null && files.size() > 0) {
            uploadFile();
        } else {
            sendPunchin();
        }
    }

    private void uploadFile() {
        ProgressUtils.show(mContext, "附件上传中...");
        MultiFileUploadTask task = new MultiFileUploadTask(
                String.valueOf(System.currentTimeMillis()), files, this);
        // Runs on the shared thread pool, so it does not wait behind other tasks on the default
        // serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void sendPunchin() {
        if (listener != null) {
            listener.fileUploadState(true, "发送成功!");

        }
    }

    public interface ICreatePunchinListener {
        void fileUploadState(boolean isSuccess, String message);
    }

    @Override
    public void allFileUploadFinish(boolean isSucc, String message) {
        ProgressUtils.dismiss();
        if (isSucc) {
            sendPunchin();
        } else {
            // Upload failure is reported to the listener with a fixed message.
            listener.fileUploadState(false, "附件上传失败!");
        }
    }

    @Override
    public void fileUploadDone(String requestTag, String fileId, String fileName) {
        AppLogger.e(TAG + "上传成功, filePath = " + fileName );
        for (FileBean fileBean : files) {
            // The upload reports a path in fileName; every FileBean whose path matches gets that
            // id.
            if (fileName.equals(fileBean.getFilePath())) {
                fileBean.setFileId(fileId);
            }
        }
    }

    @Override
    public void fileUploadError(String requestTag, String errorMsg) {

    }

    @Override
    public void fileUploadProgress(String requestTag, int progress) {
        AppLogger.e(TAG + "progress = " + progress);
    }

    public CreatePunchinTask setListener(ICreatePunchinListener listener) {
        this.listener = listener;
        return this;
    }

    public CreatePunchinTask setClockId(String clockId) {
        this.clockId = clockId;
        return this;
    }

    public CreatePunchinTask setContent(String content) {
        this.content = content;
        return this;
    }

    public CreatePunchinTask setFiles(List<FileBean> files) {
        this.files = files;
        return this;
    }

    public String getJsonParam() {
        Params params = new Params();
        String jsonMsg = params.toJsonString();
        AppLogger.e(TAG +"jsonMsg = " + jsonMsg);
        return jsonMsg;
    }

    /**
     * Gson serializes this object's three fields as the request JSON.
     */
    private class Params {
        private String clockId;
        private String content;
        private List<String> fileIds;

        public Params() {
            this.clockId = CreatePunchinTask.this.clockId;
            this.content = CreatePunchinTask.this.content;

            // With no files, fileIds stays null, and Gson drops null fields by default, so the
            // JSON has no fileIds key; two uploaded files with ids "a" and "b" give ["a","b"].
            if (files != null && files.size() > 0) {
                fileIds = new ArrayList<>();
                for (FileBean fb : files) {
                    fileIds.add(fb.getFileId());
                }
            }
        }

        public String toJsonString() {
            return new Gson().toJson(this);
        }
    }
}
