// Stand-in for the HiAd banner view: a FrameLayout that loads the fill of its ad id and shows its title,
// and loads it again every refresh interval (0 stops it).
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

public class PPSBannerView extends FrameLayout {
    private final TextView titleView;
    private BannerAdListener listener;
    private String adId;
    private long refreshSeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::loadAd;

    public PPSBannerView(Context context) {
        this(context, null);
    }

    public PPSBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Empty here: the size is ignored, and the banner shows only a title text view.
     */
    public void setBannerSize(BannerSize size) {
    }

    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
        handler.removeCallbacks(refresh);
    }

    public void loadAd() {
        final HiAd.Fill fill = HiAd.getFill(adId);
        Log.i("HiAd", "banner " + adId + " -> " + (fill == null ? "no fill" : fill.title));
        handler.post(() -> {
            if (fill != null) titleView.setText(fill.title);
            if (listener == null) return;
            if (fill == null) listener.onAdFailedToLoad(HiAd.NO_FILL); else listener.onAdLoaded();
        });
        handler.removeCallbacks(refresh);
        if (refreshSeconds > 0) handler.postDelayed(refresh, refreshSeconds * 1000);
    }
}
