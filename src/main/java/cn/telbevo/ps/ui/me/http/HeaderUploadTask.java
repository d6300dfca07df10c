/*
 * Uploads one file described by a FileBean and reports the outcome to an IHeaderUploadListener.
 * start() rejects a missing bean or an empty path at once; otherwise it shows a progress dialog
 * and starts a FileUploadTask with this object as its listener. Each upload callback closes the
 * dialog and turns the result into a success flag, a URL and a message.
 */
package cn.telbevo.ps.ui.me.http;

import android.content.Context;
import android.text.TextUtils;

import cn.priraren.framework.util.ProgressUtils;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.interfaces.IFileUploadListener;
import cn.telbevo.ps.file.upload.FileUploadTask;

public class HeaderUploadTask implements IFileUploadListener {

    private Context mContext;
    private FileBean fileBean;
    private IHeaderUploadListener headerUploadListener;

    public HeaderUploadTask(Context mContext, FileBean fileBean, IHeaderUploadListener headerUploadListener) {
        this.mContext = mContext;
        this.fileBean = fileBean;
        this.headerUploadListener = headerUploadListener;
    }

    /**
     * A rejected file is reported synchronously and no dialog is shown, so this path has nothing
     * to dismiss.
     */
    public void start(){
        if (fileBean == null || TextUtils.isEmpty(fileBean.getFilePath())) {
            headerUploadListener.headerUploadCallback(false, "", "无效文件上传");
        } else {
            uploadFile();
        }
    }

    private void uploadFile() {
        ProgressUtils.show(mContext, "附件上传中");
        // The task id is the current millisecond time as a decimal string; the fileId passed back
        // to the callbacks is ignored here.
        FileUploadTask fileUploadTask = new FileUploadTask(System.currentTimeMillis() + "", fileBean, this);
        fileUploadTask.start();
    }

    @Override
    public void fileUploadProgress(String fileId, int progressSymbol) {

    }

    @Override
    public void fileUploadDone(String fileId, String filePath, String fileKey) {
        // The dialog is dismissed before the null check, so it closes even when no listener is
        // set.
        ProgressUtils.dismiss();
        if (headerUploadListener != null) {
            // The uploaded filePath is passed on as the URL; fileKey is dropped.
            headerUploadListener.headerUploadCallback(true, filePath, "上传成功!");
        }
    }


    @Override
    public void fileUploadError(String fileId, String errorData) {
        // errorData is discarded; the listener gets an empty URL and a fixed failure message.
        ProgressUtils.dismiss();
        if (headerUploadListener != null) {
            headerUploadListener.headerUploadCallback(false, "", "文件上传失败!");
        }
    }

    /**
     * state is true only from fileUploadDone; on every failure path fileUrl is the empty string.
     */
    public interface IHeaderUploadListener {
       void headerUploadCallback(boolean state, String fileUrl, String errMsg);
    }
}
