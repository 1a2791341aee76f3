/*
 * Loads an image from a URL into an optional ImageView, configured fluently. load first checks a
 * shared in-memory cache when caching is on. Otherwise it issues a tagged GET through HttpUtils
 * whose callback decodes the body on the worker thread at the configured width and height. On the
 * main thread the bitmap is cached if enabled, set on the ImageView and passed to the caller's
 * callback. Failure, progress and cancel are forwarded only when the caller gave a callback, and
 * the tag lets cancelByTag stop the download.
 */
package com.ly.multi.http;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 加载网络图片：下载、按宽高取样解码、设置到 ImageView，再回调
 */
public class Imageloader {
    /**
     * Shared by every loader. The default LruCache size counts entries, so up to 20 bitmaps are
     * kept, keyed by URL.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(20);
    private final Activity activity;
    private Object tag;
    private String url;
    private boolean cache;
    private int width;
    private int height;
    private ImageView imageView;

    public Imageloader(Activity activity) {
        this.activity = activity;
    }

    public Imageloader tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Imageloader url(String url) {
        this.url = url;
        return this;
    }

    public Imageloader cache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public Imageloader width(int width) {
        this.width = width;
        return this;
    }

    public Imageloader height(int height) {
        this.height = height;
        return this;
    }

    public Imageloader into(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public void load() {
        load(null);
    }

    public void load(final BitmapCallbackImpl callback) {
        // A hit needs caching on and a non-null URL. It is shown at once on the calling thread
        // with no network request.
        Bitmap cached = cache && url != null ? CACHE.get(url) : null;
        if (cached != null) {
            show(cached, callback);
            return;
        }
        HttpUtils.getInstance().get(url).tag(tag).enqueue(new BitmapCallbackImpl(activity) {
            @Override
            protected Object convert(InputStream body, long total, Object tag) throws IOException {
                // Runs on the worker thread and reads this loader's width and height at that
                // moment.
                return decode(body, width, height);
            }

            @Override
            public void onSuccess(Object result) {
                // The result is stored only when caching is on, so a later load with cache(true)
                // for the same URL skips the network.
                if (cache) CACHE.put(url, (Bitmap) result);
                show((Bitmap) result, callback);
            }

            @Override
            public void onFail(String errorInfo) {
                if (callback != null) callback.onFail(errorInfo);
            }

            @Override
            public void onLoading(Object tag, int percent, long current, long total) {
                if (callback != null) callback.onLoading(tag, percent, current, total);
            }

            @Override
            public void onCancel(Object tag, int percent, long current, long total) {
                if (callback != null) callback.onCancel(tag, percent, current, total);
            }
        });
    }

    /**
     * The ImageView is optional. The caller's callback gets the same bitmap whether it came from
     * the cache or the network.
     */
    private void show(Bitmap bitmap, BitmapCallbackImpl callback) {
        if (imageView != null) imageView.setImageBitmap(bitmap);
        if (callback != null) callback.onSuccess(bitmap);
    }
}
