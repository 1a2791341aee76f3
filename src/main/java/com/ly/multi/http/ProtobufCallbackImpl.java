/*
 * Reads the whole response body on the worker thread and wraps the bytes in a
 * ByteArrayInputStream, so onSuccess receives a stream that outlives the closed connection.
 */
package com.ly.multi.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 响应体（protobuf 字节）读完后作为 InputStream 交给 onSuccess
 */
public abstract class ProtobufCallbackImpl extends HttpCallback {
    @Override
    protected Object convert(InputStream body, long total, Object tag) throws IOException {
        return new ByteArrayInputStream(readAll(body));
    }
}
