/*
 * Uploads a list of files one after another inside an AsyncTask. doInBackground first compresses
 * every pending file and sums the upload sizes, which onProgress uses to report one overall
 * percentage. It then uploads each pending file with Wi-Fi retries and stops uploading after the
 * first failure. Per-file done, error and progress callbacks are called on the background thread;
 * only allFileUploadFinish arrives on the main thread, through onPostExecute. A login failure
 * posts to a Handler that starts LogoutTask.
 */
package cn.telbevo.ps.file.upload;

import android.os.AsyncTask;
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
import cn.telbevo.ps.file.interfaces.IMultiFileUploadListener;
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
 * 批量文件异步上传任务
 */
public class MultiFileUploadTask extends AsyncTask<String, String, Boolean> implements IUploadProgressCallback {

    /**
     * Failed attempts for the file being uploaded; doInBackground resets it before each file.
     */
    private int imageRetryTimes = 0;

    private int imageRetryTimesCount = 5;

    String tempId;

    List<FileBean> files;

    IMultiFileUploadListener uploadListener;

    public MultiFileUploadTask(String tempId, List<FileBean> files, IMultiFileUploadListener listener) {
        this.uploadListener = listener;
        this.tempId = tempId;
        this.files = files;
    }

    /**
     * currentLenght is the summed size of all files to upload, and total is the bytes of files
     * already fully sent; together they drive the overall percentage.
     */
    long currentLenght = 0;
    long total = 0;

    @Override
    protected Boolean doInBackground(String... strings) {
        // Compression must finish before any upload, because it sets each compressPath and the
        // divisor used by onProgress.
        currentLenght = compressAndcompute();
        Log.e("MultiFileUploadTask", "doInBackground: ");
        boolean isFinish = true;

        if (files != null && files.size() > 0) {
            for (FileBean file : files) {
                // After one failure isFinish stays false, so later files are skipped without
                // callbacks. A null or empty list returns true.
                if (isFinish) {
                    imageRetryTimes = 0;
                    Log.e("MultiFileUploadTask", "doInBackground: " + file.getFilePath());
                    // Files that have a server id or a non-local path are skipped and count as
                    // success.
                    if (TextUtils.isEmpty(file.getFileId()) && NativeFileUtil.isLoaclFile(file.getFilePath())) {
                        isFinish = uploadFile(file);
                    }
                }
            }


        }
        return isFinish;
    }

    @Override
    protected void onPostExecute(Boolean isfinish) {
        // Runs on the main thread with the value returned by doInBackground.
        if (uploadListener != null) {
            uploadListener.allFileUploadFinish(isfinish, tempId);
        }
    }

    private void fileUplodDone(String fileId, String filePath) {
        uploadListener.fileUploadDone(tempId, fileId, filePath);
    }

    private void fileUploadError(String filePath) {
        uploadListener.fileUploadError(tempId, filePath);
    }

    /**
     * Any message starts LogoutTask on the main thread, whatever its what value.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogoutTask.getInstance().execute();
        }
    };

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    private MultipartBody fileToMultipartBody(FileBean file) {

        // fileName is the compressed file's name; fileParam is filled only for type 2, and qId and
        // albumId are sent only when non-empty.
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
        // This task receives the body's byte counts in onProgress.
        UploadFileRequestBody body = new UploadFileRequestBody(file1, MultiFileUploadTask.this);
        builder.addFormDataPart("file", file1.getName(), body);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 上传单个文件，WiFi 下失败会重试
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
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {

                String responseBody = response.body().string();
                Log.e("MultiFileUploadTask", "图片上传成功: " + responseBody);
                Gson gson = new Gson();
                Data<FileResult> receiveData = gson.fromJson(responseBody, new TypeToken<Data<FileResult>>() {
                }.getType());
                if (receiveData != null) {
                    if (receiveData.getResultCode() == 1) {
                        isFinish = true;
                        imageRetryTimes = 0;
                        file.setFileId(receiveData.getData().getId());
                        // Called directly on the background thread. The stored id is getId(),
                        // while the listener receives getFileId().
                        fileUplodDone(receiveData.getData().getFileId(), file.getFilePath());
                    } else {
                        // A login message sets the counter to the limit so that no retry follows,
                        // then asks for logout.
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


        // On Wi-Fi a failed file is tried up to five times in all: counters 1 to 4 recurse and 5
        // stops. Off Wi-Fi one failure ends it. A counter of 0 means success.
        if (NetworkUtils.isWifi(BaseApplication.getInstance())) {
            if (imageRetryTimes > 0 && imageRetryTimes < imageRetryTimesCount) {

                Log.e("MultiFileUploadTask", "doInBackground: 上传失败, 重试 = " + imageRetryTimes + " fileurl =" + file.getFilePath());
                // The nested call reports done or error itself, and its result is passed up
                // unchanged.
                return uploadFile(file);
            } else if (imageRetryTimes >= imageRetryTimesCount) {

                Log.e("MultiFileUploadTask", "doInBackground: 本次上传失败, 重试次数 = " + imageRetryTimes + " fileurl =" + file.getFilePath());
                isFinish = false;
            } else {
                isFinish = true;
            }
        } else {
            if (imageRetryTimes > 0) {
                isFinish = false;
                Log.e("MultiFileUploadTask", "doInBackground: 本次上传失败  fileurl =" + file.getFilePath());
            } else {
                isFinish = true;
            }
        }

        if (!isFinish) {
            fileUploadError(file.getFilePath());
        }
        return isFinish;
    }

    /**
     * Sums the original, uncompressed sizes of the pending files; the local total hides the field
     * of the same name.
     */
    private long sumFile() {
        long total = 0;
        if (files != null) {
            for (FileBean file : files) {
                if (TextUtils.isEmpty(file.getFileId()) && NativeFileUtil.isLoaclFile(file.getFilePath())) {
                    total += new File(file.getFilePath()).length();
                }
            }
        }
        return total;
    }


    /**
     * The local total hides the field, and inside the type 1 branch the local files list from
     * Luban hides the field list too.
     */
    private long compressAndcompute() {
        long total = 0;
        if(files != null){
            for (FileBean file : files) {
                if (TextUtils.isEmpty(file.getFileId()) && NativeFileUtil.isLoaclFile(file.getFilePath())) {
                    try {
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        File file1 = new File(file.getCompressPath());
                        total += file1.length();
                    }
                }
            }
        }

        return total;
    }


    @Override
    public void onProgress(long current, long total2) {
        try {
            // percent is only logged.
            int percent = (int) (current * 100 / total2);
            Log.e("FileUploadTask2", "updateProgress: current = " + current + " : total =" + (total + current) + " : %" + percent);
            // Example: files of 1000 and 3000 bytes give currentLenght 4000. After the first
            // finishes, total is 1000, and 1500 bytes into the second the report is
            // (1000+1500)*100/4000 = 62. A zero currentLenght throws, and the exception is caught.
            int totalPercent = (int) ((total + current) * 100 / currentLenght);
            uploadListener.fileUploadProgress(tempId, totalPercent);
            // A file is added to total only after the report for its last write, when current
            // equals its length, so that final report still uses the old total.
            if(current > 0  && total2 == current){
                total += total2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loginTimeout() {
        handler.sendEmptyMessage(0);
    }
}
