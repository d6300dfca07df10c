/*
 * Downloads one URL into a temp file named by the MD5 of the URL, then copies the finished file to
 * the save path. On each start it resumes from the temp file's current length with an HTTP Range
 * header. onStartTask submits a DownloadThread to the shared pool, and the thread posts status
 * codes to a Handler that turns them into IDownloadListener callbacks. On success the Handler also
 * tells DownloadManager to drop the task. The downloading flag and the downloadThread field are
 * written from both the caller's thread and the pool thread, and downloadThread being null is what
 * lets onStartTask start again.
 */
package cn.telbevo.ps.file.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.telbevo.ps.file.bean.FileDown;
import cn.telbevo.ps.file.interfaces.IDownloadListener;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.Md5;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** 文件下载线程处理类 */
public class DownloadTask {
    /**
     * Message codes posted from the worker thread; handleMessage maps each to one listener call.
     */
    private static final int TASK_START = 1;
    private static final int TASK_PROGESS = 2;
    private static final int TASK_SUCCESS = 3;
    private static final int TASK_STOP = 4;
    private static final int TASK_ERROR = 5;
    private DownloadManager.DownLoadSuccess downSeccessListener;
    private DownloadThread downloadThread = null;
    private Context mContext;
    private ThreadPoolExecutor pool;
    private FileDown resFile;
    private String downUrl;
    /**
     * Zero means unknown; the first response then supplies the total size.
     */
    private long fileSize = 0;
    private long downFileSize = 0;
    private String taskId;
    private boolean downloading = false;
    private IDownloadListener downloadListener;

    public void setDownSeccessListener(DownloadManager.DownLoadSuccess downSeccessListener) {
        this.downSeccessListener = downSeccessListener;
    }

    public DownloadTask(Context ctx, FileDown resFile, ThreadPoolExecutor pool, IDownloadListener iDownloadListener) {
        this.mContext = ctx;
        this.resFile = resFile;
        this.pool = pool;
        this.downloadListener = iDownloadListener;
        taskId = resFile.getTaskId();
        downUrl = resFile.getFileUrl();
        fileSize = resFile.getFileSize();
        // Only a starting value; run replaces it with the temp file's length on each attempt.
        downFileSize = resFile.getFileDownSize();
        // Makes sure the temp directory exists before DownloadThread creates its file there.
        FileUtil.createFileDirs(FileUtil.getAppDownloadTempPath());
        Log.e("DownloadManager", "DownloadTask: 创建任务" + downUrl);
    }

    /**
     * Does nothing while a thread exists, so repeated starts do not run the download twice. The
     * start message is posted before the thread is submitted.
     */
    public void onStartTask() {
        if (downloadThread == null) {
            downloading = true;
            handler.sendEmptyMessage(TASK_START);
            downloadThread = new DownloadThread();
            pool.execute(downloadThread);
        }
    }

    /**
     * stopDownLoad clears the loop flag, and pool.remove drops the thread only if it is still
     * queued. Clearing downloadThread lets a later onStartTask build a fresh thread that resumes
     * from the temp file.
     */
    public void onStopTask() {
        if (downloadThread != null) {
            downloading = false;
            downloadThread.stopDownLoad();
            pool.remove(downloadThread);
            downloadThread = null;
        }
    }

    /**
     * Same steps as onStopTask; the temp file is left on disk.
     */
    public void onDestroy() {
        if (downloadThread != null) {
            downloading = false;
            downloadThread.stopDownLoad();
            pool.remove(downloadThread);
            downloadThread = null;
        }
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * task, and all listener calls run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TASK_START:
                    if (downloadListener != null) {
                        downloadListener.onStartTask(resFile.getTaskId());
                    }
                    break;
                case TASK_PROGESS:
                    if (downloadListener != null) {
                        downloadListener.onProgress(resFile.getTaskId(), msg.arg1);
                    }
                    break;
                // The listener is told first, then the manager removes the task from its list.
                case TASK_SUCCESS:
                    if (downloadListener != null) {
                        downloadListener.onSuccess(resFile.getTaskId());
                    }
                    if (downSeccessListener != null) {
                        downSeccessListener.onTaskSeccess(resFile.getTaskId());
                    }
                    break;
                case TASK_STOP:
                    if (downloadListener != null) {
                        downloadListener.onStopTask(resFile.getTaskId());
                    }
                    break;
                case TASK_ERROR:
                    if (downloadListener != null) {
                        downloadListener.onError(resFile.getTaskId());
                    }
                    break;
            }

        }
    };

    private class DownloadThread extends Thread {
        /**
         * Volatile because stopDownLoad writes it from the caller's thread while run reads it on
         * the pool thread.
         */
        volatile boolean onDownload = false;
        /**
         * Starts below zero so the first chunk is reported even when it rounds to 0%.
         */
        private int progress = -1;
        private OkHttpClient okHttpClient;
        private Response resp;
        private File downFile;
        private RandomAccessFile randomAccessFile = null;
        InputStream inputStream = null;
        private int retryTimes = 0;

        public DownloadThread() {
            super();
            okHttpClient = new OkHttpClient.Builder().build();
            onDownload = true;
            // The same URL always maps to the same temp file, which is what lets a restarted task
            // resume.
            downFile = new File(FileUtil.getAppDownloadTempPath(), Md5.getMD5(downUrl));
            FileUtil.createFile(downFile.getAbsolutePath());
            Log.e("DownloadManager", "DownloadTask: 开启下载进程" + downUrl);
        }

        @Override
        public void run() {

            // At most MAX_DOWNLOAD_RETRY_TIMES attempts; success and stop end the loop by setting
            // retryTimes to the limit.
            while (retryTimes < MAX_DOWNLOAD_RETRY_TIMES) {
                try {
                    // The file's length is the number of bytes fetched by earlier attempts or
                    // runs, and writing continues from that offset.
                    randomAccessFile = new RandomAccessFile(downFile, "rwd");
                    downFileSize = randomAccessFile.length();
                    randomAccessFile.seek(downFileSize);
                    Request.Builder builder = new Request.Builder().url(downUrl);
                    // Requests only the rest of the file: with 4096 bytes on disk the header is
                    // "bytes=4096-".
                    builder.addHeader("RANGE", "bytes=" + downFileSize + "-");
                    resp = okHttpClient.newCall(builder.build()).execute();
                    if (fileSize == 0) {
                        // The body length covers only the remainder, so the bytes on disk are
                        // added: 4096 on disk plus 6000 remaining gives 10096.
                        fileSize = resp.body().contentLength() + downFileSize;
                    }
                    // Checked before the status code, so a file that is already complete is
                    // handled even when the server rejects the range. The temp file is deleted
                    // whether the copy succeeds or fails.
                    if (downFileSize == fileSize && fileSize > 0) {
                        downloading = false;
                        Message message = new Message();
                        message.what = TASK_PROGESS;
                        message.arg1 = 100;
                        handler.sendMessage(message);
                        boolean copySuccess = FileUtil.copyFile(downFile, new File(resFile.getFileSavePath()));
                        if (copySuccess) {
                            handler.sendEmptyMessage(TASK_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(TASK_ERROR);
                        }
                        downFile.delete();
                        retryTimes = MAX_DOWNLOAD_RETRY_TIMES;
                        downloadThread = null;
                        break;
                    }
                    if (!resp.isSuccessful()) {
                        // A non-2xx status becomes an exception and counts as one failed attempt.
                        throw new IOException("HTTP " + resp.code());
                    }
                    // A status other than 206 with partial data means the body starts at byte
                    // zero. The temp file is truncated and counting restarts: with 4096 bytes on
                    // disk and a 200 response of 10000 bytes, the size becomes 10000 and writing
                    // starts at 0.
                    if (resp.code() != 206 && downFileSize > 0) {
                        randomAccessFile.setLength(0);
                        downFileSize = 0;
                        progress = -1;
                        if (resp.body().contentLength() > 0) {
                            fileSize = resp.body().contentLength();
                        }
                    }
                    inputStream = resp.body().byteStream();
                    byte[] buffer = new byte[1024 * 4];
                    int len = 0;
                    // The flag is tested after each read, so a chunk read just after a stop is
                    // discarded and never written, keeping downFileSize equal to the file length.
                    while ((len = inputStream.read(buffer)) != -1 && onDownload) {
                        randomAccessFile.write(buffer, 0, len);
                        downFileSize += len;
                        // Whole percent of the total: 2048 of 8192 bytes gives 25.
                        int pr = (int) (downFileSize * 100 / fileSize);
                        // Posts only when the percent rises, so at most one progress message per
                        // percent.
                        if (pr > progress) {
                            progress = pr;
                            Message message = new Message();
                            message.what = TASK_PROGESS;
                            message.arg1 = progress;
                            handler.sendMessage(message);
                        }
                    }
                    // False here means the loop ended because of a stop, and then the file is kept
                    // for a later resume.
                    if (onDownload) {// 确保所有数据下载完成，并未被人为停止
                        boolean copySuccess = FileUtil.copyFile(downFile, new File(resFile.getFileSavePath()));
                        if (copySuccess) {
                            handler.sendEmptyMessage(TASK_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(TASK_ERROR);
                            downFile.delete();
                        }
                        downloading = false;
                        downloadThread = null;
                    }
                    // Ends the loop after a finished or a stopped transfer.
                    retryTimes = MAX_DOWNLOAD_RETRY_TIMES;
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions after a stop are not counted; stopDownLoad has already set
                    // retryTimes to the limit, so the loop ends.
                    if (onDownload) {
                        retryTimes++;
                        // The third failed attempt in a row clears the task state, reports an
                        // error and deletes the partial file.
                        if (retryTimes >= MAX_DOWNLOAD_RETRY_TIMES) {
                            pool.remove(downloadThread);
                            onDownload = false;
                            downloading = false;
                            downloadThread = null;
                            handler.sendEmptyMessage(TASK_ERROR);
                            downFile.delete();
                        }
                    }
                } finally {
                    // Resources are closed after every attempt and reopened at the top of the next
                    // one.
                    try {
                        if (resp != null) {
                            resp.close();
                        }
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Posts TASK_STOP at once, before the worker notices the cleared flag.
         */
        private void stopDownLoad() {
            onDownload = false;
            retryTimes = MAX_DOWNLOAD_RETRY_TIMES;
            handler.sendEmptyMessage(TASK_STOP);
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Total attempts per start, not extra retries: the loop runs at most three times.
     */
    private static final int MAX_DOWNLOAD_RETRY_TIMES = 3;
}
