/*
 * Names cached media files by passing each URL to ToolUtils.getCacheFileName.
 */
package cn.telbevo.ps.ui.learn.utils;

import com.danikula.videocache.file.FileNameGenerator;

public class GllCacheNameMD5 implements FileNameGenerator {
    @Override
    public String generate(String url) {
        return ToolUtils.getCacheFileName(url);
    }
}
