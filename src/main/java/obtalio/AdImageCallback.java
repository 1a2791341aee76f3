/*
 * Finishes an AdCardView load once its main image has been fetched. On success the image is shown
 * and the listener is told the card is ready; on cancel or failure the listener gets onLoadFailed
 * instead.
 */
package obtalio;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ly.multi.http.BitmapCallbackImpl;
import com.ly.multi.router.LoadListener;

class AdImageCallback extends BitmapCallbackImpl {


        final AdCardView adView;
        final ImageView imageView;
        final LoadListener listener;

        AdImageCallback(AdCardView adCardView, Context context, ImageView imageView, LoadListener listener)
        {
            super(context);
            this.adView = adCardView;
            this.imageView = imageView;
            this.listener = listener;

        }

        @Override
        public void onSuccess(Object bitmap)
        {
            setBitmap((Bitmap) bitmap);
        }

        protected void setBitmap(Bitmap bitmap)
        {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height is 80% of the screen height, so a 1920 px screen gives 1536 px; it is set
            // before the bitmap so the image is center-cropped into that box.
            imageView.getLayoutParams().height = (int) (adView.getScreenHeight() * 0.8f); //屏幕高度的0.8
            imageView.setImageBitmap(bitmap);
            listener.onLoadSuccess(adView);
        }

    @Override
    public void onCancel(Object tag, int percent, long current, long total)
    {
        listener.onLoadFailed("请求被中断或者取消");
    }

    @Override
    public void onFail(String errorInfo)
    {
        listener.onLoadFailed(errorInfo);
    }

    @Override
    public void onLoading(Object tag, int percent, long current, long total)
    {
    }
}
