/*
 * Uploads one file on its own thread. Image files (type 1) are first compressed with Luban, and
 * the compressed or original file is then posted as a multipart form, with retries on Wi-Fi.
 * Success, failure and login expiry are posted to a main-looper Handler, which calls the listener
 * or starts LogoutTask. Progress reaches the listener directly on the upload thread through
 * onProgress. The retry counter is shared across recursive uploadFile calls and is reset on
 * success.
 */
package cn.telbevo.ps.file.upload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.priraren.framework.http.OkhttpUtil;
import cn.priraren.framework.util.NetworkUtils;
import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.bean.FileResult;
import cn.telbevo.ps.file.http.UploadFileRequestBody;
import cn.telbevo.ps.file.interfaces.IFileUploadListener;
import cn.telbevo.ps.file.interfaces.IUploadProgressCallback;
import cn.telbevo.ps.handle.LogoutTask;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.NativeFileUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * 单文件上传任务
 */
public class FileUploadTask extends Thread implements IUploadProgressCallback {

    /**
     * Failed attempts for this file; uploadFile increments it and calls itself again while it
     * stays below imageRetryTimesCount on Wi-Fi.
     */
    private int imageRetryTimes = 0;

    private int imageRetryTimesCount = 5;

    String tempId;

    FileBean file;

    IFileUploadListener uploadListener;

    public FileUploadTask(String tempId, FileBean file, IFileUploadListener listener) {
        this.uploadListener = listener;
        this.tempId = tempId;
        this.file = file;
    }

    @Override
    public void run() {
        // Nothing happens, not even a callback, when the file already has a server id or its path
        // is not local.
        if (TextUtils.isEmpty(file.getFileId()) && NativeFileUtil.isLoaclFile(file.getFilePath())) {
            try {
                // Only type 1 is compressed; if Luban yields no file, or for other types, the
                // original path is uploaded. compressPath must be set before fileToMultipartBody
                // reads it.
                if(file.getFileType() == 1){
                    List<File> files = Luban.with(BaseApplication.getInstance())
                            .load(file.getFilePath())                         // 传人要压缩的图片列表
                            .setTargetDir(FileUtil.getAppTempPath())                        // 设置压缩后文件存储位置
                            .ignoreBy(50)                                  // 设置大小，不压缩
                            .get();
                    if (files.size() > 0) {
                        file.setCompressPath(files.get(0).getAbsolutePath());
                    } else {
                        file.setCompressPath(file.getFilePath());
                    }
                } else {
                    file.setCompressPath(file.getFilePath());
                }
                uploadFile(file);
            } catch (Exception e) {
                e.printStackTrace();
                Message message = new Message();
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("filePath", file.getFilePath());
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }

    private void fileUplodDone(String fileId, String filePath) {
        uploadListener.fileUploadDone(tempId, fileId, filePath);
    }

    private void fileUploadError(String filePath) {
        uploadListener.fileUploadError(tempId, filePath);
    }

    /**
     * Runs on the main looper, so done and error callbacks and LogoutTask run on the main thread:
     * what 0 is an error, 1 is done and 2 is logout.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    Bundle bl = msg.getData();
                    String filePath = bl.getString("filePath");
                    fileUploadError(filePath);
                }
                break;
                case 1: {
                    Bundle bl = msg.getData();
                    String fileId = bl.getString("fileId");
                    String filePath = bl.getString("filePath");
                    fileUplodDone(fileId, filePath);
                }
                break;
                case 2:
                    LogoutTask.getInstance().execute();
                    break;
            }

        }
    };

    private MultipartBody fileToMultipartBody(FileBean file) {

        // The form is built from the compressed path, so fileName is the compressed file's name.
        // fileParam is filled only for type 2 and is empty otherwise, and qId and albumId are sent
        // only when non-empty.
        File file1 = new File(file.getCompressPath());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", SharePrefUtil.getInstance().getUserId());
        builder.addFormDataPart("token", SharePrefUtil.getInstance().getUserToken());
        builder.addFormDataPart("fileName", file1.getName());
        builder.addFormDataPart("fileType", String.valueOf(file.getFileType()));
        builder.addFormDataPart("msgType", String.valueOf(file.getMsgType()));
        builder.addFormDataPart("fileParam", file.getFileType() == 2 ? file.getFileParam() : "");
        if (!TextUtils.isEmpty(file.getqId())) {
            builder.addFormDataPart("qId", file.getqId());
        }
        if(!TextUtils.isEmpty(file.getAlbumId())){
            builder.addFormDataPart("albumId", file.getAlbumId());
        }
        // Passing this task as the callback routes byte counts from the body back into onProgress.
        UploadFileRequestBody body = new UploadFileRequestBody(file1, FileUploadTask.this);
        builder.addFormDataPart("file", file1.getName(), body);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 上传文件，WiFi 下失败会重试
     *
     * @param file
     */
    private boolean uploadFile(FileBean file) {

        MultipartBody multipartBody = fileToMultipartBody(file);
        boolean isFinish = false;
        try {
            Request request = new Request.Builder()
                    .url("https://upload.example/app/file/upload.do")
                    .post(multipartBody)
                    .build();
            OkHttpClient client = OkhttpUtil.getOkhttpClient();
            // execute() blocks this thread, and the body's writes, with their progress callbacks,
            // happen on it.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {

                String responseBody = response.body().string();
                Log.e("FileUploadTask", "图片上传成功: " + responseBody);
                Gson gson = new Gson();
                Data<FileResult> receiveData = gson.fromJson(responseBody, new TypeToken<Data<FileResult>>() {
                }.getType());
                if (receiveData != null) {
                    if (receiveData.getResultCode() == 1) {

                        // The stored id comes from getId(), while the listener receives
                        // getFileId().
                        isFinish = true;
                        imageRetryTimes = 0;
                        file.setFileId(receiveData.getData().getId());
                        Message message = new Message();
                        message.what = 1;
                        Bundle bl = new Bundle();
                        bl.putString("fileId", receiveData.getData().getFileId());
                        bl.putString("filePath", file.getFilePath());
                        message.setData(bl);
                        handler.sendMessage(message);
                    } else {

                        // A login result message forces the counter to the limit so that no retry
                        // happens, and a logout is posted instead.
                        if("login".equals(receiveData.getResultMsg())){
                            imageRetryTimes  = imageRetryTimesCount;
                            loginTimeout();
                        }else {
                            imageRetryTimes++;
                        }


                    }
                } else {
                    imageRetryTimes++;
                }
            } else {
                imageRetryTimes++;
            }
        } catch (IOException e) {
            e.printStackTrace();
            imageRetryTimes++;
        }
        // Example on Wi-Fi: attempts 1 to 4 fail and the counter goes from 1 to 4, each time
        // retrying; a fifth failure makes it 5 and stops, so there are at most five attempts. Off
        // Wi-Fi, one failure ends it. A success leaves the counter at 0 and isFinish true.
        if (NetworkUtils.isWifi(BaseApplication.getInstance())) {
            if (imageRetryTimes > 0 && imageRetryTimes < imageRetryTimesCount) {

                Log.e("FileUploadTask", "doInBackground: 上传失败, 重试 = " + imageRetryTimes + " fileurl =" + file.getFilePath());
                // The nested call posts its own done or error message and its result is returned
                // unchanged, so only the deepest call reports.
                return uploadFile(file);
            } else if (imageRetryTimes >= imageRetryTimesCount) {

                Log.e("FileUploadTask", "doInBackground: 本次上传失败, 重试次数 = " + imageRetryTimes + " fileurl =" + file.getFilePath());
                isFinish = false;
            }
        } else {
            if (imageRetryTimes > 0) {
                isFinish = false;
                Log.e("FileUploadTask", "doInBackground: 本次上传失败  fileurl =" + file.getFilePath());
            }
        }

        if (!isFinish) {
            Message message = new Message();
            message.what = 0;
            Bundle bl = new Bundle();
            bl.putString("filePath", file.getFilePath());
            message.setData(bl);
            handler.sendMessage(message);
        }
        return isFinish;
    }

    private long sumFile() {
        long total = 0;
        if (file != null) {
            total = new File(file.getFilePath()).length();
        }
        return 0;
    }

    @Override
    public void onProgress(long current, long total) {

        try {
            // Example: 512 of 2048 bytes gives 25. A zero total throws ArithmeticException, which
            // is caught so that a progress error never stops the upload.
            int percent = (int) (current * 100 / total);
            Log.e("FileUploadTask2", "updateProgress: current = " + current + " : total =" + total + " : %" + percent);
            uploadListener.fileUploadProgress(tempId, percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callable from the upload thread; the logout itself runs on the main thread.
     */
    public void loginTimeout() {
        handler.sendEmptyMessage(2);
    }
}
