package cn.telbevo.ps.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.priraren.framework.http.OkhttpUtil;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import okhttp3.HttpUrl;

/**
 * 图片/文件地址: 服务器文件(按 fileId)、视频缩略图、用户头像, 以及本地文件路径
 */
public class ImageUtil {
    /** 文件、头像所在的服务器; 设置了系统属性 app.server 时换成该服务器 */
    private static final String HOST = "https://api.example";
    private static final String FILE_PATH = "/app/file/get.do?fileId=";
    private static final String AVATAR_PATH = "/app/user/avatar/";

    private static String toServer(String url) {
        return OkhttpUtil.toServer(HttpUrl.parse(url)).toString();
    }

    /**
     * 服务器文件地址, 可追加 &imgsize=m|l
     */
    public static String fileIdToPath(String fileId) {
        return toServer(HOST + FILE_PATH + fileId);
    }

    /**
     * 服务器图片地址, 可追加 &imgsize=m|l
     */
    public static String fileIdImageToPath(String fileId) {
        return fileIdToPath(fileId);
    }

    /**
     * 已上传视频的缩略图
     */
    public static String fileIdVideoThumbToPath(String fileId) {
        return fileIdToPath(fileId) + "&imgsize=thumb";
    }

    /**
     * 视频地址对应的缩略图: 服务器文件取其缩略图, 其他地址原样返回
     */
    public static String urlVideoThumbToPath(String url) {
        if (url != null && url.contains("file/get.do?fileId=")) {
            return url + "&imgsize=thumb";
        }
        return url;
    }

    /**
     * 用户头像
     */
    public static String headerPicByUserId(String userId) {
        return toServer(HOST + AVATAR_PATH + userId);
    }

    /**
     * 用户头像, 按日期刷新缓存
     */
    public static String headerPicByUserIdRefresh(String userId) {
        return toServer(HOST + AVATAR_PATH + userId + "?time=" + TimeUtil.getYYYY_MM_DD());
    }

    /**
     * 图片在 Fresco 磁盘缓存中的文件路径, 没有缓存时返回 null
     */
    public static String frescoImageCachePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        CacheKey key = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(url), null);
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(key);
        if (resource == null) {
            resource = Fresco.getImagePipelineFactory().getSmallImageFileCache().getResource(key);
        }
        if (resource instanceof FileBinaryResource) {
            return ((FileBinaryResource) resource).getFile().getAbsolutePath();
        }
        return "";
    }

    /**
     * 本地文件(图片或视频)给 Fresco 的地址
     */
    public static String frescoToNavite(String path) {
        return "file://" + path;
    }

    /**
     * 本地图片给 Fresco 的地址
     */
    public static String nativeImageToPath(String path) {
        return "file://" + path;
    }

    /**
     * 本地视频的第一帧
     */
    public static Bitmap nativeVideoToPath(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * 是否本地文件路径(不是网络地址)
     */
    public static boolean isNativeImagePath(String path) {
        return !TextUtils.isEmpty(path) && !path.startsWith("http://") && !path.startsWith("https://");
    }
}
