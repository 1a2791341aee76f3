/*
 * Streams a response body to the file at filePath, creating parent folders first, and returns the
 * File for onSuccess. Progress is posted to the main thread through HttpUtils.MAIN, only when the
 * whole percentage changes.
 */
package com.ly.multi.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

/**
 * 响应体写入文件，onLoading 报告进度，完成后 onSuccess(File)
 */
public abstract class FileCallbackImpl extends HttpCallback {
    private final String filePath;

    public FileCallbackImpl(String filePath) {
        this.filePath = filePath;
    }

    @Override
    protected Object convert(InputStream body, final long total, final Object tag) throws IOException {
        File file = new File(filePath);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long current = 0;
            int last = -1;
            for (int n; (n = body.read(buf)) != -1; ) {
                // An interrupted thread stops the copy with an InterruptedIOException, checked
                // once per buffer.
                if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException("canceled");
                out.write(buf, 0, n);
                current += n;
                // With an unknown length (total -1), percent stays 0; e.g. 4096 of 8192 bytes
                // gives 50.
                final int percent = total > 0 ? (int) (current * 100 / total) : 0;
                if (percent != last) {
                    last = percent;
                    // Copied into final locals because the posted lambda runs later, after the
                    // loop has moved on.
                    final long cur = current;
                    HttpUtils.MAIN.post(() -> onLoading(tag, percent, cur, total));
                }
            }
        }
        return file;
    }
}
