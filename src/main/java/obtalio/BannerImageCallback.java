/*
 * Receives the loaded banner bitmap, sizes its view to the screen width while keeping the aspect
 * ratio, and reports success to the load listener. A failed or cancelled load is reported as
 * onLoadFailed.
 */
package obtalio;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ly.multi.http.BitmapCallbackImpl;
import com.ly.multi.router.LoadListener;

class BannerImageCallback extends BitmapCallbackImpl {

    final BannerContainer owner;
    final ImageView imageView;
    final LoadListener listener;


    BannerImageCallback(BannerContainer owner, Context context, ImageView imageView, LoadListener listener) {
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
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //根据图片比例设置Item的高度
        imageView.getLayoutParams().height = (int) ((1.0f * bitmap.getHeight() / bitmap.getWidth()) * owner.getScreenWidth());
        imageView.setImageBitmap(bitmap);

        // Success is reported only after the bitmap has been set in the view.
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
