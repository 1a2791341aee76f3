/*
 * Loads a native ad for the splash slot with InterLoader.loadNative and shows it full screen
 * through one FullScreenUI as soon as its view is built. Unlike the interstitial, there is no
 * separate show call: onViewInitSuccess reports ready and then shows. Closing detaches the UI.
 * Fail reports come either from loading or from building the view. The ViewGroup passed to load is
 * not used.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.ly.multi.utils.utils.LogUtils;
import com.callevex.manager.RecordAdCallback;
import com.callevex.nativead.common.container.UIListener;

/**
 * Loads a native ad for the splash slot and shows it full screen through FullScreenUI as soon as
 * it is built; FullScreenUI lays itself over the decor view, so the ViewGroup is not needed.
 */
public class SplashLoader {
    private Activity activity;
    /**
     * Built once per loader and reused for each load.
     */
    private FullScreenUI fullScreenUI;

    public SplashLoader(Activity activity) {
        this.activity = activity;
        this.fullScreenUI = new FullScreenUI(activity);
    }

    public void load(ViewGroup viewGroup, final String adId, final RecordAdCallback recordAdCallback) {
        LogUtils.log("huawei-splash");
        InterLoader.loadNative(activity, adId, "splashFailed", recordAdCallback, new InterLoader.AdView() {
            @Override
            public void initView(INativeAd ad) {
                fullScreenUI.initView(ad, new UIListener() {
                    @Override
                    public void onClosed() {
                        fullScreenUI.remove();
                    }

                    @Override
                    public void onClicked(View view) {
                        recordAdCallback.onClick();
                    }

                    @Override
                    public void onViewInitSuccess() {
                        recordAdCallback.onReady();
                        // Shown straight after ready is reported, with no separate show step.
                        fullScreenUI.show();
                    }

                    @Override
                    public void onViewInitFailed(String msg) {
                        LogUtils.log("splashFailed", msg);
                        recordAdCallback.onFail();
                    }
                }, recordAdCallback);
            }
        });
    }
}
