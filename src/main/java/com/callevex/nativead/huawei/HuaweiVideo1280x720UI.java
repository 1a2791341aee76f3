/*
 * Builds the view for one loaded native video ad. It downloads the ad's first image, inflates a
 * layout found by name, binds the ad to the SDK's native, video and download-button views, and
 * puts the result in a dimmed full-size root. Results reach the caller only through the UIListener
 * passed to initView. Success comes after the view is added, failure when the image download
 * fails, and closed when the close control is tapped.
 */
package com.callevex.nativead.huawei;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.ly.multi.utils.utils.LogUtils;
import com.ly.multi.http.HttpUtils;
import com.callevex.nativead.common.container.ContainerUI;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;

import java.util.ArrayList;
import java.util.List;

public class HuaweiVideo1280x720UI extends ContainerUI<INativeAd> {

    private INativeAd nativeAd;
    private UIListener uiListener;

    public HuaweiVideo1280x720UI(Activity activity, Object tag) {
        super(activity, tag);

        rootView = new FrameLayout(activity);
        // ARGB 0x66000000 is black at alpha 0x66, which is 102 of 255, so the area around the ad
        // is dimmed to about 40 percent.
        rootView.setBackgroundColor(0x66000000);
    }

    @Override
    public void initView(INativeAd nativeAd, UIListener uiListener) {
        this.nativeAd = nativeAd;
        this.uiListener = uiListener;


        // The container has already checked that an image exists; nothing is built until this 1280
        // by 720 fetch succeeds.
        HttpUtils.getInstance().get(nativeAd.getImageInfos().get(0).getUrl()).enqueue(new BitmapCacheCallbackImpl(activity, nativeAd.getImageInfos().get(0).getUrl(), 1280, 720) {
            @Override
            public void onSuccess(Bitmap bitmap) {

                // The layout and view ids are resolved by name at run time, so these exact
                // resource names must exist in the app package.
                View view = LayoutInflater.from(activity)
                        .inflate(activity.getResources().getIdentifier("huawei_native_video1280x720", "layout", activity.getPackageName()), null);

                PPSNativeView nativeView = view.findViewById(activity.getResources().getIdentifier("ad_root_layout", "id", activity.getPackageName()));

                nativeView.register(nativeAd);


                NativeVideoView videoView = view.findViewById(activity.getResources().getIdentifier("ad_video", "id", activity.getPackageName()));
                AppDownloadButton adDownloadBtn = view.findViewById(activity.getResources().getIdentifier("ad_download_btn", "id", activity.getPackageName()));
                TextView textView = view.findViewById(activity.getResources().getIdentifier("unlike_iv", "id", activity.getPackageName()));
                List<View> clickableViews = new ArrayList<>();
                // This second registration also binds the video view, with an empty list of extra
                // clickable views.
                nativeView.register(nativeAd, clickableViews, videoView);


                // The download button is shown and its state refreshed only if the native view
                // accepts it; otherwise it is hidden.
                if (nativeView.register(adDownloadBtn)) {
                    adDownloadBtn.setVisibility(View.VISIBLE);
                    adDownloadBtn.refreshStatus();
                } else {
                    adDownloadBtn.setVisibility(View.GONE);
                }

                videoView.getPreviewImageView().setImageBitmap(bitmap);


                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ad's child views are removed before the listener is told of the
                        // close.
                        nativeView.removeAllViews();
                        uiListener.onClosed();
                    }
                });

                rootView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Success is reported only once the inflated layout is inside rootView.
                uiListener.onViewInitSuccess();

            }

            @Override
            public void onFail(String error) {
                LogUtils.log("video1280*720封面加载失败", error);
                uiListener.onViewInitFailed(error);
            }

            @Override
            public void onLoding(long current, long total) {

            }
        });


    }
}
