/*
 * Wraps another response body, passing its content type and length through unchanged while
 * counting the bytes read from it. The first call to source() wraps the inner source in a
 * forwarding source and buffers it once; later calls return that same buffered source, so one
 * running total covers every read of the body. On each read, if a listener is set, it gets the
 * total so far, the content length and whether the end was reached.
 */
package cn.priladex.commonlib.Http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Description: a response body that reports how much of it has been read.
 * <BR/>
 */
public class ProgressResponseBody extends ResponseBody {

    /**
     * The download progress listener.
     */
    public interface DownloadInterceptorListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    private final ResponseBody responseBody;
    private DownloadInterceptorListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setDownloadInterceptorListener(DownloadInterceptorListener listener) {
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long total;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A read of -1 marks the end and adds nothing, so the final report repeats the
                    // full count with done true; e.g. reads of 8192, 1808 and -1 report 8192,
                    // 10000 and 10000.
                    total += read != -1 ? read : 0;
                    if (listener != null) {
                        listener.update(total, contentLength(), read == -1);
                    }
                    return read;
                }
            });
        }
        return bufferedSource;
    }
}
