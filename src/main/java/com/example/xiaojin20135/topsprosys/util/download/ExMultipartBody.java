/*
 * Wraps a multipart request body so that upload progress can be reported while OkHttp writes it.
 * Content type and length come from the wrapped body. During writeTo, a forwarding sink counts the
 * bytes that pass through it and gives the listener the total and the running count before passing
 * each chunk on. The running count is a field that every writeTo call resets.
 */
package com.example.xiaojin20135.topsprosys.util.download;

import com.example.xiaojin20135.topsprosys.util.job.MyUpFileJob;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 文件上传 - 显示进度
 */
public class ExMultipartBody extends RequestBody {
    /**
     * Wrapped body that gets the real content. Both constructors accept only a MultipartBody.
     */
    private RequestBody mRequestBody;
    //当前写入字节数
    private int mCurrentLength;

    //进度回调接口
    private MyUpFileJob.UploadProgressListener mProgressListener;

    public ExMultipartBody(MultipartBody requestBody) {
        this.mRequestBody = requestBody;
    }

    public ExMultipartBody(MultipartBody requestBody, MyUpFileJob.UploadProgressListener progressListener) {
        this.mRequestBody = requestBody;
        this.mProgressListener = progressListener;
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
        final long contentLength = contentLength();
        // Reset on each write so that a repeated writeTo counts from zero rather than adding to
        // the last count.
        mCurrentLength = 0;
        // The buffer hands bytes to this forwarding sink in chunks, so progress is reported once
        // per chunk and not once per byte.
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                mCurrentLength += byteCount;
                // 回调上传接口
                if(mProgressListener !=null){
                    // Called before the chunk is passed on, so the count already includes it: for
                    // a 1000-byte body written as 600 and then 400, the listener sees 600 and then
                    // 1000.
                    mProgressListener.onProgress(contentLength, mCurrentLength);
                }
                super.write(source, byteCount);
            }
        });
        // Without the flush below, bytes still held in bufferedSink would never reach the real
        // sink, and the count would never reach the total.
        mRequestBody.writeTo(bufferedSink);
        //必须调用flush刷新
        bufferedSink.flush();
    }

}
