/*
 * Turns a response body into a Bitmap through convert, for onSuccess. decode can downsample by
 * powers of two toward a requested size; convert asks for 0 by 0, which gives the full image.
 */
package com.ly.multi.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 响应体解码成 Bitmap 交给 onSuccess
 */
public abstract class BitmapCallbackImpl extends HttpCallback {

    public BitmapCallbackImpl(Context context) {
    }

    @Override
    protected Object convert(InputStream body, long total, Object tag) throws IOException {
        return decode(body, 0, 0);
    }

    /** 解码图片，按需要的宽高（0 为原图）取样缩小 */
    static Bitmap decode(InputStream body, int width, int height) throws IOException {
        byte[] data = readAll(body);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Sample doubles while the image, halved once more, still covers both requested sides,
        // e.g. 1280x720 toward 300x200: 640x360 still covers it but 320x180 does not, so sample is
        // 2.
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // decodeByteArray returns null for data it cannot read, and that is turned into an
        // IOException.
        if (bitmap == null) throw new IOException("图片解码失败");
        return bitmap;
    }
}
