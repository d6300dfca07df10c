/*
 * Saves a displayed image to the user's file directory by copying it out of the Fresco disk cache,
 * then asks the media scanner to index the copy and reports the result with a toast. downfile
 * starts from a file id and tries cache entries for the large URL, then the medium one, then the
 * plain one. downfilePath looks up a path directly. Nothing is downloaded, so an image not yet in
 * the cache cannot be saved.
 */
package cn.telbevo.ps.ui.classzone.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.priraren.framework.util.ToastUtils;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;

import java.io.File;

/**
 * des:保存文件下载
 */
public class SaveFileTask {

    private Context mContext;
    private static SaveFileTask instance;
    private String fileId;

    private SaveFileTask() {
    }

    private SaveFileTask(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The first context passed is kept for the life of the singleton; contexts given to later
     * calls are ignored.
     */
    public static SaveFileTask getInstance(Context context) {
        if (instance == null) {
            instance = new SaveFileTask(context);
        }
        return instance;
    }

    /**
     * 保存图片
     *
     * @param fileId
     */
    public void downfile(String fileId) {

        String fileName;
        String url = ImageUtil.fileIdToPath(fileId);        // 文件的URL
        String url_m = url + "&imgsize=m";
        // 文件在Fresco缓存的路径
        String cacheUrl = ImageUtil.frescoImageCachePath(url + "&imgsize=l");    // 先当做大图查询
        // The large variant is preferred; the medium one is tried only when the large one is not
        // cached.
        if (TextUtils.isEmpty(cacheUrl)) {
            cacheUrl = ImageUtil.frescoImageCachePath(url_m);       // 查找中图
            if (TextUtils.isEmpty(cacheUrl)) {
                // The plain URL is looked up only when it is not a file/get.do?fileId= address, so
                // for those addresses only the sized variants count.
                if (!url.contains("file/get.do?fileId=")) {
                    cacheUrl = ImageUtil.frescoImageCachePath(url); // 直接查找原图
                }
            }
        }

        if (cacheUrl != null && cacheUrl.length() > 0) {
            fileName = getFileName();
            String filePath = FileUtil.getUserFilePath();
            // Each save gets a new timestamped name in the user file directory, and the scan
            // broadcast is sent only after a successful copy.
            if (FileUtil.copyFile(new File(cacheUrl), new File(filePath + "/" + fileName))) {
                showToast("图片保存至手机:" + filePath + "/" + fileName);
                //更新图库
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(filePath + "/" + fileName));
                intent.setData(contentUri);
                mContext.sendBroadcast(intent);
            } else {
                showToast("保存失败,请稍候重试");
            }
        } else {
            showToast("图片未加载完成");
        }

    }

    /**
     * 保存图片
     *
     * @param path 本地图片的绝对路径
     */
    public void downfilePath(String path) {
        String fileName;
        // 文件在Fresco缓存的路径
        String cacheUrl = ImageUtil.frescoImageCachePath(path);
        if (TextUtils.isEmpty(cacheUrl)) {
            cacheUrl = ImageUtil.frescoImageCachePath(path);
        }

        if (cacheUrl != null && cacheUrl.length() > 0) {
            fileName = getFileName();
            String filePath = FileUtil.getUserFilePath();
            if (FileUtil.copyFile(new File(cacheUrl), new File(filePath + "/" + fileName))) {
                showToast("图片保存至手机:" + filePath + "/" + fileName);
                //更新图库
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(filePath + "/" + fileName));
                intent.setData(contentUri);
                mContext.sendBroadcast(intent);
            } else {
                showToast("保存失败,请稍候重试");
            }
        } else {
            showToast("图片未加载完成");
        }
    }

    /**
     * 使用时间戳生成文件名称
     */
    public String getFileName() {
        StringBuffer sb = new StringBuffer();
        // Spaces and colons in the time text become underscores so it can be used in a file name;
        // two saves that get the same Now text get the same name.
        sb.append("IMG_YBT_").append(TimeUtil.Now().replace(' ', '_').replace(':', '_')).append(".jpg");
        return sb.toString();
    }


    private void showToast(String text) {
        ToastUtils.show(text);
    }
}
