package com.callevex.nativead.common.net;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ly.multi.http.BitmapCallbackImpl;

/**
 * A BitmapCallbackImpl handing on to its own typed callbacks. No non-private fields: anonymous
 * subclasses read their enclosing class's activity, rootView and the like.
 */
public abstract class BitmapCacheCallbackImpl extends BitmapCallbackImpl {

    /**
     * Decoding runs through BitmapCallbackImpl.convert with 0x0, so bitmaps always arrive at full
     * size.
     */
    public BitmapCacheCallbackImpl(Activity activity, String url, int width, int height) {
        super(activity);
    }

    public abstract void onSuccess(Bitmap bitmap);

    public abstract void onLoding(long current, long total);

    @Override
    public abstract void onFail(String msg);

    @Override
    public void onSuccess(Object value) {
        // The cast holds because BitmapCallbackImpl.convert returns a Bitmap.
        onSuccess((Bitmap) value);
    }

    @Override
    public void onLoading(Object tag, int progress, long current, long total) {
        // The percent and tag are dropped.
        onLoding(current, total);
    }
}
