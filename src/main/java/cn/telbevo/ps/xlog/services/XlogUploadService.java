/*
 * Uploads earlier days' xlog files one at a time when the service is started, and deletes each
 * file from disk once its upload succeeds. onStartCommand fills fileList from the xlog directory.
 * doUpload always sends the list's first entry through a FileUploadTask, which reports back to
 * this service as its listener. fileUploadDone removes the finished file and chains to the next
 * one, while fileUploadError resends the same head file until the failures run out. The service
 * stops itself when the list is empty.
 */
package cn.telbevo.ps.xlog.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.interfaces.IFileUploadListener;
import cn.telbevo.ps.file.upload.FileUploadTask;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XlogUploadService extends JobService implements IFileUploadListener {

    /**
     * Pending files. The first entry is always the one being uploaded, and it is removed only
     * after a successful upload.
     */
    List<File> fileList = new ArrayList<>();

    public static final int XLOG_FILE_UPLOAD = 0;
    /**
     * Count of consecutive upload failures. Each success resets it to zero.
     */
    private int num = 0;

    public XlogUploadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // The job-scheduler path starts no work, and returning false reports the job as already
        // finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fileList.addAll(initUploadData());
        if(fileList.size() > 0){
            doUpload();
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 做文件上传
     *
     */
    private void doUpload() {
        Iterator<File> it = fileList.iterator();
        if (it.hasNext()) {
            File file = it.next();
            fileUpload(file);
        } else {
            stopSelf();
            Log.e("XlogUploadService", "doUpload: 上传结束");
        }
    }

    /**
     * 上传文件
     */
    private void fileUpload(File file) {
        FileBean fileBean = new FileBean();
        fileBean.setFilePath(file.getAbsolutePath());
        fileBean.setFileName(file.getName());
        fileBean.setFileType(3);
        fileBean.setMsgType(20);
        // The task id is the current time in milliseconds as a string.
        FileUploadTask fileUploadTask = new FileUploadTask(System.currentTimeMillis() + "",
                fileBean, this);
        // 开始上传
        fileUploadTask.start();
    }

    private List<File> initUploadData() {
        List<File> list = new ArrayList<>();
        String todayStr = TimeUtil.getTimeFormt(System.currentTimeMillis(), TimeUtil.YYYYMMDD_FORMAT3);
        File xlogFileDir = new File(FileUtil.getXlogFilePath());
        if (xlogFileDir.exists() && xlogFileDir.isDirectory()) {
            File[] xlogFiles = xlogFileDir.listFiles();
            if (xlogFiles != null) {
                for (int i = 0; i < xlogFiles.length; i++) {
                    String filePath = xlogFiles[i].getAbsolutePath();
                    // Any file whose absolute path contains today's date string is skipped, so
                    // only files named for earlier days are queued.
                    if (!TextUtils.isEmpty(filePath) && !filePath.contains(todayStr)) {
                        list.add(xlogFiles[i]);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void fileUploadProgress(String taskId, int percentProgress) {

    }

    @Override
    public void fileUploadDone(String taskId, String response, String filePath) {
        num = 0;
        Iterator<File> it = fileList.iterator();
        while (it.hasNext()) {
            String filePathStr = it.next().getAbsolutePath();
            if (filePathStr.equals(filePath)) {
                Log.e("XlogUploadService", "fileUploadDone: " + filePathStr);
                FileUtil.deleteFile(filePathStr);
                it.remove();
                break;
            }
        }
        // If no entry matched filePath, nothing is removed and the same head file is sent again.
        doUpload();
    }

    @Override
    public void fileUploadError(String metaId, String msg) {
        // Failures one to three each resend the head file. The fourth consecutive failure stops
        // the service and leaves the remaining files on disk.
        num += 1;
        if (num <= 3) {
            doUpload();
        } else {
            stopSelf();
        }
    }
}
