/*
 * Base of request callbacks: convert turns the body into a result, and then onSuccess or onFail
 * reports it, with progress and cancel hooks that do nothing by default.
 */
package com.ly.multi.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 请求回调的公共基类，回调都在主线程。
 */
public abstract class HttpCallback {

    public abstract void onSuccess(Object result);

    public abstract void onFail(String errorInfo);

    public void onLoading(Object tag, int percent, long current, long total) {
    }

    public void onCancel(Object tag, int percent, long current, long total) {
    }

    /**
     * 在后台线程把响应体转成交给 onSuccess 的结果
     *
     * @param total 响应体长度，未知时为 -1
     */
    protected abstract Object convert(InputStream body, long total, Object tag) throws IOException;

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads to the end of the stream into memory, so the whole body is held at once.
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
