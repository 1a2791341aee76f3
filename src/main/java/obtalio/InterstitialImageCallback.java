/*
 * Puts the loaded interstitial bitmap in the image view, scaled with CENTER_INSIDE so the whole
 * image stays visible, and then reports the container as loaded. A failed or cancelled load goes
 * to onLoadFailed.
 */
package obtalio;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ly.multi.http.BitmapCallbackImpl;
import com.ly.multi.router.LoadListener;

class InterstitialImageCallback extends BitmapCallbackImpl {

    final InterstitialContainer owner;
    final ImageView imageView;
    final LoadListener listener;

    InterstitialImageCallback(InterstitialContainer owner, Context context, ImageView imageView, LoadListener listener) {
        super(context);
        this.owner = owner;
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object obj) {
        showBitmap((Bitmap) obj);
    }

    protected void showBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Success is reported only after the bitmap is in place.
        listener.onLoadSuccess(owner);
    }

    @Override
    public void onFail(String errorMsg) {
        listener.onLoadFailed(errorMsg);
    }

    @Override
    public void onLoading(Object tag, int percent, long current, long total) {

    }


    @Override
    public void onCancel(Object tag, int percent, long current, long total) {
        listener.onLoadFailed("请求被中断或者取消");
    }
}
