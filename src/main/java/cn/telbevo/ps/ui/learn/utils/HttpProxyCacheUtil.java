/*
 * Lazily builds one HttpProxyCacheServer on the application context; it stores files under
 * ToolUtils.getTempPath, named by GllCacheNameMD5. Later calls return that same instance.
 */
package cn.telbevo.ps.ui.learn.utils;

import cn.telbevo.ps.base.BaseApplication;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class HttpProxyCacheUtil {
    private static HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer.Builder(BaseApplication.getInstance())
                    .cacheDirectory(new File(ToolUtils.getTempPath()))
                    .fileNameGenerator(new GllCacheNameMD5())
                    .build();
        }
        return proxy;
    }
}
