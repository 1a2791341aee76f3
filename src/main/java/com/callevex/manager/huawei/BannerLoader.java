/*
 * Loads a Huawei standard-size banner into a caller's container and attaches that container to the
 * activity's window. load sets the listener, unit ID, size and refresh interval before starting
 * the request, and each later refresh reuses the same view and listener. Only failed and
 * successful loads are forwarded to the RecordAdCallback, as onFail and onReady. clear stops
 * refreshing and drops the listener, so later results no longer reach the callbacks.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.view.ViewGroup;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.ly.multi.utils.utils.LogUtils;
import com.ly.multi.utils.utils.ScreenUtils;
import com.callevex.manager.RecordAdCallback;

public class BannerLoader {
    private Activity activity;
    private PPSBannerView bannerView;

    public BannerLoader(Activity activity) {
        this.activity = activity;
        this.bannerView = new PPSBannerView(activity);
    }

    public void load(final ViewGroup viewGroup, String bid, RecordAdCallback recordAdCallback) {
        LogUtils.log("huawei-banner");
        HiAd.getInstance(activity).enableUserInfo(true);
        bannerView.setAdListener(new BannerAdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtils.log("bannerFailed", errorCode);
                recordAdCallback.onFail();
            }

            // The container and the banner are detached from any previous parent first, because
            // adding a view that already has a parent throws IllegalStateException (a refresh loads
            // again into the same view).
            @Override
            public void onAdLoaded() {
                recordAdCallback.onReady();
                ViewGroup parent = (ViewGroup) viewGroup.getParent();
                if (parent != null) {
                    LogUtils.log("have added");
                    parent.removeView(viewGroup);
                }
                viewGroup.removeView(bannerView);
                // The banner fills the container's width. The container itself is then added
                // straight to the window's decor view, so it no longer stays in whatever layout
                // the caller had put it in.
                viewGroup.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((ViewGroup) activity.getWindow().getDecorView()).addView(viewGroup);
            }

            public void onAdClosed() {
            }
        });
        bannerView.setAdId(bid);
        bannerView.setBannerSize(BannerSize.BANNER);
        // Refresh interval passed to the Huawei view. Each refresh fires onAdLoaded again, which
        // is why that handler re-parents the views.
        bannerView.setBannerRefresh(60);
        bannerView.loadAd();
    }

    public void clear() {
        if (bannerView != null) {
            // A refresh value of 0 turns refreshing off, and removing the listener means a load
            // still in flight no longer records or re-adds the views.
            bannerView.setBannerRefresh(0);
            bannerView.setAdListener(null);
        }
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
