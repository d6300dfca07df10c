/*
 * Lazily created singleton that evicts one image URL from Fresco's memory and disk caches.
 */
package cn.priraren.framework.view.image.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoUtil {
    private static FrescoUtil instance;

    public static FrescoUtil getInstance() {
        if (instance == null) {
            instance = new FrescoUtil();
        }
        return instance;
    }

    /**
     * 清除该地址图片的内存和磁盘缓存
     */
    public void clearCache(String url) {
        // Fresco must be initialized before this call.
        Fresco.getImagePipeline().evictFromCache(Uri.parse(url));
    }
}
