/*
 * Reads the whole response body on the worker thread and decodes it as UTF-8, so onSuccess
 * receives a String.
 */
package com.ly.multi.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * 响应体作为 String 交给 onSuccess
 */
public abstract class StringCallbackImpl extends HttpCallback {
    @Override
    protected Object convert(InputStream body, long total, Object tag) throws IOException {
        return new String(readAll(body), "UTF-8");
    }
}
