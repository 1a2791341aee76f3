// Stand-in for the HiAd native ad view: a RelativeLayout that keeps the registered ad and reports clicks.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;

public class PPSNativeView extends RelativeLayout {
    public interface OnNativeAdClickListener {
        void onClick(View view);
    }

    private INativeAd ad;
    private OnNativeAdClickListener clickListener;

    public PPSNativeView(Context context) {
        this(context, null);
    }

    public PPSNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this::click);
    }

    public void register(INativeAd ad) {
        this.ad = ad;
    }

    public void register(INativeAd ad, List<View> clickViews, NativeVideoView videoView) {
        this.ad = ad;
        for (View v : clickViews) v.setOnClickListener(this::click);
        if (videoView != null) videoView.setOnClickListener(this::click);
    }

    /** true when the registered ad offers an app download */
    public boolean register(AppDownloadButton button) {
        // The button itself is ignored here and never bound to the ad.
        return ad instanceof HiAd.Ad && ((HiAd.Ad) ad).fill.download;
    }

    public void setOnNativeAdClickListener(OnNativeAdClickListener listener) {
        this.clickListener = listener;
    }

    private void click(View v) {
        Log.i("HiAd", "native ad click: " + (ad == null ? null : ad.getTitle()));
        if (clickListener != null) clickListener.onClick(v);
    }
}
