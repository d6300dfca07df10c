/* Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache), not the real library:
   working replacement without the local proxy. getProxyUrl hands back the path of the file that the cache dir holds
   for the url (named by the FileNameGenerator) when there is one, else the url itself; nothing is downloaded here,
   so there is no cache progress to report to a CacheListener. */
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;

    private HttpProxyCacheServer(File cacheRoot, FileNameGenerator fileNameGenerator) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
    }

    public String getProxyUrl(String url) {
        File cached = new File(cacheRoot, fileNameGenerator.generate(url));
        return cached.isFile() && cached.length() > 0 ? cached.getAbsolutePath() : url;
    }

    /** Nothing is downloaded here, so the listener is never called. */
    public void registerCacheListener(CacheListener cacheListener, String url) {
    }

    public static final class Builder {
        private File cacheRoot;
        private FileNameGenerator fileNameGenerator;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, fileNameGenerator);
        }
    }
}
