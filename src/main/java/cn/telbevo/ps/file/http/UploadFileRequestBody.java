/*
 * Wraps a file as an octet-stream request body that reports upload progress. writeTo routes the
 * bytes through CountingSink, which adds up each write and passes the running count and the
 * wrapped body's length to the callback.
 */
package cn.telbevo.ps.file.http;

import cn.telbevo.ps.file.interfaces.IUploadProgressCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传文件 RequestBody
 */
public class UploadFileRequestBody extends RequestBody {

    private RequestBody mRequestBody;

    private IUploadProgressCallback progressCallback;

    public UploadFileRequestBody(File file, IUploadProgressCallback progressCallback) {
        mRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        this.progressCallback = progressCallback;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // When the target is an in-memory Buffer, the bytes go straight through without counting,
        // so that pass reports no progress.
        if (sink instanceof Buffer) {
            mRequestBody.writeTo(sink);
            sink.flush();
        } else {
            BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
            mRequestBody.writeTo(bufferedSink);
            // Flushing pushes the last buffered bytes through CountingSink before returning, so
            // the final chunk and its callback are not left behind.
            bufferedSink.flush();
        }
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        long contentLength = 0;

        public CountingSink(Sink sink) {
            super(sink);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // contentLength() resolves to the enclosing body's method, so the total is fetched on
            // the first write and kept; a zero length is asked for again on each write.
            if (contentLength == 0) {
                contentLength = contentLength();
            }

            bytesWritten += byteCount;
            if (progressCallback != null) {
                progressCallback.onProgress(bytesWritten, contentLength);
            }

        }

    }
}
