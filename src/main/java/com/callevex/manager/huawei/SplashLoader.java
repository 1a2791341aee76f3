package com.callevex.manager.huawei;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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
 * Loads a native ad for the splash slot and shows it full screen through FullScreenUI as soon as
 * it is built; FullScreenUI lays itself over the decor view, so the ViewGroup is not needed.
 */
public class SplashLoader {
    private Activity activity;
    private FullScreenUI fullScreenUI;

    public SplashLoader(Activity activity) {
        this.activity = activity;
        this.fullScreenUI = new FullScreenUI(activity);
    }

    public void load(ViewGroup viewGroup, final String adId, final RecordAdCallback recordAdCallback) {
        LogUtils.log("huawei-splash");
        HiAd.getInstance(activity).enableUserInfo(true);
        NativeAdLoader nativeAdLoader = new NativeAdLoader(activity, new String[]{adId});
        nativeAdLoader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> map) {
                List<INativeAd> ads = map == null ? null : map.get(adId);
                if (ads == null || ads.isEmpty()) {
                    recordAdCallback.onFail();
                    return;
                }
                fullScreenUI.initView(ads.get(0), new UIListener() {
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
                        fullScreenUI.show();
                    }

                    @Override
                    public void onViewInitFailed(String msg) {
                        LogUtils.log("splashFailed", msg);
                        recordAdCallback.onFail();
                    }
                }, recordAdCallback);
            }

            @Override
            public void onAdFailed(int errorCode) {
                LogUtils.log("splashFailed", errorCode);
                recordAdCallback.onFail();
            }
        });
        recordAdCallback.onReq();
        nativeAdLoader.loadAds(4, false);
    }
}
