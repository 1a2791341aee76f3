/*
 * Loads a native ad for the interstitial slot through HiAd and builds it into a single InterUI
 * that every load reuses. load hands loadNative a view builder. loadNative reports onReq, starts
 * the request, and then either records a fail or passes the first ad of the slot to that builder.
 * Events from the built view are mapped onto the RecordAdCallback as ready, click and fail, and
 * closing removes the UI. show only displays what InterUI holds and does not load anything itself.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.view.View;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.ly.multi.utils.utils.LogUtils;
import com.callevex.manager.RecordAdCallback;
import com.callevex.nativead.common.container.UIListener;

import java.util.List;
import java.util.Map;

/**
 * Loads a native ad for the interstitial slot and builds it into one InterUI, reused across loads.
 */
public class InterLoader {
    private Activity activity;
    /**
     * Built once in the constructor; each load builds into this same instance.
     */
    private InterUI interUI;

    public InterLoader(Activity activity) {
        this.activity = activity;
        this.interUI = new InterUI(activity);
    }

    /**
     * Showing is judged by whether InterUI's root view is attached to a parent, not by a flag.
     */
    public boolean isShowing() {
        return interUI.getRootView().getParent() != null;
    }

    public void load(final String adId, final RecordAdCallback recordAdCallback) {
        LogUtils.log("huawei-inter");
        // The "interFailed" tag marks the log line written when the request itself fails.
        loadNative(activity, adId, "interFailed", recordAdCallback, new AdView() {
            @Override
            public void initView(INativeAd ad) {
                interUI.initView(ad, new UIListener() {
                    @Override
                    public void onClosed() {
                        // Closing only detaches the UI; the same InterUI instance stays for later
                        // loads.
                        interUI.remove();
                    }

                    @Override
                    public void onClicked(View view) {
                        recordAdCallback.onClick();
                    }

                    @Override
                    public void onViewInitSuccess() {
                        recordAdCallback.onReady();
                    }

                    @Override
                    public void onViewInitFailed(String msg) {
                        LogUtils.log("interFailed", msg);
                        recordAdCallback.onFail();
                    }
                }, recordAdCallback);
            }
        });
    }

    /**
     * Builds the view of a loaded ad.
     */
    interface AdView {
        void initView(INativeAd ad);
    }

    /**
     * Loads one native ad of the slot with HiAd and hands it to the view; no ad records the fail.
     * SplashLoader loads the same way.
     */
    static void loadNative(Activity activity, final String adId, final String failTag, final RecordAdCallback recordAdCallback, final AdView adView) {
        HiAd.getInstance(activity).enableUserInfo(true);
        NativeAdLoader nativeAdLoader = new NativeAdLoader(activity, new String[]{adId});
        nativeAdLoader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> map) {
                // A null map, a map without this slot id and an empty list all count as no ad and
                // are recorded as a fail; only the first ad in the list is used.
                List<INativeAd> ads = map == null ? null : map.get(adId);
                if (ads == null || ads.isEmpty()) {
                    recordAdCallback.onFail();
                    return;
                }
                adView.initView(ads.get(0));
            }

            @Override
            public void onAdFailed(int errorCode) {
                LogUtils.log(failTag, errorCode);
                recordAdCallback.onFail();
            }
        });
        // onReq is reported before loadAds, so the request event comes ahead of any ready or fail
        // event from the listener.
        recordAdCallback.onReq();
        nativeAdLoader.loadAds(4, false);
    }

    public void show() {
        interUI.show();
    }
}
