/*
 * Builds a full-screen overlay for one Huawei native ad and places it over the activity's window.
 * initView registers the ad on a PPSNativeView and starts downloading its first image. Only when
 * that image arrives does the callback put the picture, its ad label, a details or download button
 * and a close button inside rootView, set isReady and call onViewInitSuccess. show then adds
 * rootView to the decor view, and remove detaches it and clears isReady, so one initView supports
 * one display. Shows are reported to the RecordAdCallback that initView stored.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.ly.common.view.CloseImageView;
import com.ly.multi.http.HttpUtils;
import com.ly.multi.utils.utils.ScreenUtils;
import com.ly.multi.utils.view.RecShapeLinearLayout;
import com.ly.multi.utils.view.RecShapeTextView;
import com.callevex.manager.RecordAdCallback;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;

public class FullScreenUI {
    private Activity activity;
    private FrameLayout rootView;
    /**
     * Set true only once the image callback has built every view, and cleared whenever remove
     * detaches an attached overlay.
     */
    private boolean isReady = false;
    private RecordAdCallback recordAdCallback;

    public FullScreenUI(Activity activity) {
        this.activity = activity;
        rootView = new FrameLayout(activity);
        rootView.setBackgroundColor(0xff3c3c3c);
    }


    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Querying has a side effect: each call that finds the overlay ready reports onShow. Checking
     * twice and then calling show therefore records three shows.
     */
    public boolean isReady() {
        if(isReady && recordAdCallback!=null){
            recordAdCallback.onShow();
        }
        return isReady;
    }

    public void show() {
        // Detaching first means calling show while already shown hides the overlay: remove clears
        // isReady, so the check below returns without adding it back.
        remove();
        if(!isReady){
            return;
        }
        if(recordAdCallback!=null){
            recordAdCallback.onShow();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        // isReady is cleared only when the overlay was attached, so calling remove before the
        // first show keeps a freshly built overlay ready.
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            isReady = false;
        }
    }

    /**
     * Must be called before show. The ad must carry at least one image, since the first image's
     * URL is fetched at once and also serves as the cache key. The views are built later in the
     * download callback, not during this call.
     */
    public void initView(final INativeAd data, final UIListener uiListener, RecordAdCallback recordAdCallback) {
        this.recordAdCallback = recordAdCallback;
        final PPSNativeView nativeView = new PPSNativeView(activity);
        // register the INativeAd object to show ad
        nativeView.setBackgroundColor(0xffff0000);
        nativeView.register(data);

        final LinearLayout ll_center = new LinearLayout(activity);
        ll_center.setOrientation(LinearLayout.VERTICAL);

        // The visible frame width sets both the requested image size and the displayed image
        // width.
        int widthScreen = ScreenUtils.getVisibleFrameWidth(activity);
        final FrameLayout frame_iv = new FrameLayout(activity);
        final ImageView iv_content = new ImageView(activity);
        HttpUtils.getInstance().get(data.getImageInfos().get(0).getUrl()).
                enqueue(new BitmapCacheCallbackImpl(activity, data.getImageInfos().get(0).getUrl(), widthScreen, widthScreen) {
                    @Override
                    public void onSuccess(Bitmap loadedBitmap) {
                        // With a null bitmap nothing is built and neither UIListener method is
                        // called, so isReady stays false.
                        if (loadedBitmap != null) {
                            // Keeps the aspect ratio at full width: a 1200x600 image on a
                            // 1080-pixel-wide frame gives 600 * 1080 / 1200 = 540. The float
                            // factor makes the division fractional before the cast truncates it.
                            int heightNew = (int) (loadedBitmap.getHeight() * widthScreen * 1.0f / loadedBitmap.getWidth());
                            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(widthScreen, heightNew);
                            frameLayoutParams.gravity = Gravity.CENTER;
                            iv_content.setImageBitmap(loadedBitmap);
                            iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            frame_iv.addView(iv_content, frameLayoutParams);

                            TextView adTag = new TextView(FullScreenUI.this.activity);
                            FrameLayout.LayoutParams adTagLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            adTagLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                            adTag.setLayoutParams(adTagLayoutParams);
                            adTag.setPadding(dpAdapt(5), dpAdapt(5), dpAdapt(5), dpAdapt(5));
                            adTag.setTextColor(0xfff7f7f7);
                            // The label reads "广告" (advertisement) followed by the ad's own label
                            // text.
                            adTag.setText("广告   " + data.getLabel());
                            adTag.setTextSize(10);
                            adTag.setBackgroundColor(0x11000000);
                            frame_iv.addView(adTag);
                            nativeView.addView(frame_iv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            ll_center.addView(nativeView);

                            RecShapeTextView TV_check = new RecShapeTextView(FullScreenUI.this.activity);
                            TV_check.setColorFill(0xff3399ff).setRadiusCorner(dpAdapt(20)).setBg();
                            TV_check.setTextColor(0xffffffff);
                            TV_check.setPadding(dpAdapt(40), dpAdapt(10), dpAdapt(40), dpAdapt(10));
                            TV_check.setTextSize(18);
                            TV_check.setText("查看详情");
                            LinearLayout.LayoutParams TV_CheckLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            TV_CheckLayoutParams.gravity = Gravity.CENTER;
                            TV_CheckLayoutParams.topMargin = dpAdapt(40);
                            TV_check.setLayoutParams(TV_CheckLayoutParams);
                            ll_center.addView(TV_check);

                            RecShapeLinearLayout ll = new RecShapeLinearLayout(FullScreenUI.this.activity);
                            ll.setColorFill(0xffffffff).setRadiusCorner(dpAdapt(8)).setBg();
                            LayoutInflater factory = LayoutInflater.from(FullScreenUI.this.activity);
                            // The layout is looked up by name at runtime, so the app must ship a
                            // huawei_downloadbtn layout whose root is an AppDownloadButton, or the
                            // inflation or the cast below fails.
                            View inflate = factory.inflate(FullScreenUI.this.activity.getResources().getIdentifier("huawei_downloadbtn", "layout", FullScreenUI.this.activity.getPackageName()), null);
                            AppDownloadButton appDownloadButton = (AppDownloadButton) inflate.getRootView();
                            // register returns whether the ad offers an app download. If it does,
                            // the download button in a white rounded box takes the details
                            // button's place and the details button is hidden. The box reuses the
                            // details button's centered layout params, including the 40 dp top
                            // margin.
                            boolean isCanDownLoad = nativeView.register(appDownloadButton);
                            if (isCanDownLoad) {
                                appDownloadButton.setVisibility(View.VISIBLE);
                                ll.addView(appDownloadButton, new LinearLayout.LayoutParams(dpAdapt(100), dpAdapt(30)));
                                ll_center.addView(ll, TV_CheckLayoutParams);
                                appDownloadButton.refreshStatus();
                                TV_check.setVisibility(View.GONE);
                            } else {
                                appDownloadButton.setVisibility(View.GONE);
                            }

                            CloseImageView clo = new CloseImageView(FullScreenUI.this.activity, 0xff999999, dpAdapt(2));
                            clo.setBackgroundColor(0xff3c3c3c);
                            clo.setPadding(dpAdapt(8), dpAdapt(8), dpAdapt(8), dpAdapt(8));
                            FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(dpAdapt(24), dpAdapt(24));
                            closeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                            clo.setLayoutParams(closeLayoutParams);
                            clo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Closing only empties the native view and notifies the
                                    // listener; rootView stays attached until remove is called.
                                    nativeView.removeAllViews();
                                    uiListener.onClosed();
                                }
                            });
                            // The close button is added before ll_center, so if the centered
                            // content is tall enough to reach the top-right corner, it is drawn
                            // over the button.
                            FullScreenUI.this.rootView.addView(clo);
                            FrameLayout.LayoutParams centerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            centerLayoutParams.gravity = Gravity.CENTER;
                            FullScreenUI.this.rootView.addView(ll_center, centerLayoutParams);
                            // Readiness is set before onViewInitSuccess so that a listener may
                            // call show straight from that callback.
                            FullScreenUI.this.isReady = true;
                            uiListener.onViewInitSuccess();
                        }
                    }

                    @Override
                    public void onLoding(long cur, long total) {

                    }

                    @Override
                    public void onFail(String msg) {
                        // The message says the full-screen ad failed to load for lack of an image;
                        // isReady stays false.
                        uiListener.onViewInitFailed("全屏广告加载失败，无图片");
                    }
                });

        // swallow clicks so they do not reach views underneath the full-screen ad
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }


    protected int dpAdapt(float dp) {
        return ScreenUtils.dpAdapt(activity, dp, 360f);
    }

    protected int spAdapt(float sp) {
        return ScreenUtils.spAdapt(activity, sp, 360f);
    }

    protected int screenWidth() {
        return ScreenUtils.getScreenWidth(activity);
    }

    protected int screenHeight() {
        return ScreenUtils.getScreenHeight(activity);
    }


}
