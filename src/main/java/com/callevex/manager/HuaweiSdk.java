/*
 * Shows Huawei banner, splash and interstitial ("spot") ads, taking each ad unit ID from the ID
 * model stored under TAG. Every loader callback is reported to RecordAd with the matching type and
 * action. init must run before any show method, because the loaders and the records all use the
 * stored activity. One banner loader and one interstitial loader are kept between calls, while
 * each splash gets a fresh loader.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.callevex.manager.huawei.BannerLoader;
import com.callevex.manager.huawei.InterLoader;
import com.callevex.manager.huawei.SplashLoader;
import com.callevex.sdk.MySDK;

public class HuaweiSdk implements ISdk{
    /**
     * Key for MySDK.getIdModel. The show methods call the ID getters on its result directly, so a
     * model must exist under this key or they throw NullPointerException.
     */
    public static final String TAG = "huawei";
    public static final String TAG_DEBUG = "huawei.test";
    public static final boolean DEBUG = false;

    private static HuaweiSdk huaweiSdk;
    private Activity activity;
    private InterLoader interLoader;
    private BannerLoader bannerLoader;
    /**
     * Created on the first call and kept for the life of the process; init then rebinds it to each
     * new activity.
     */
    public static HuaweiSdk getInstance() {
        if (huaweiSdk == null) {
            huaweiSdk = new HuaweiSdk();
        }
        return huaweiSdk;
    }

    public void init(Activity activity) {
        this.activity = activity;
        interLoader = null; // built on the old activity: a relaunched game needs its own
    }

    /**
     * A new BannerLoader replaces the previous one each call; the previous one is cleared first, so
     * it stops refreshing.
     */
    public void showBanner(final ViewGroup viewGroup) {
        if (bannerLoader != null) bannerLoader.clear();
        bannerLoader = new BannerLoader(activity);
        // The unit ID comes from getBid, and each callback records the Banner type with the action
        // of the same name.
        bannerLoader.load(viewGroup, MySDK.getIdModel(TAG).getBid(), new RecordAdCallback() {
            @Override
            public void onReq() {
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
            }

            @Override
            public void onReady() {
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready);
            }

            @Override
            public void onShow() {
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);
            }

            @Override
            public void onClick() {
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
            }

            @Override
            public void onFail() {
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
            }
        });
    }

    public void closeBanner(ViewGroup viewGroup) {
        if(bannerLoader!=null){
            bannerLoader.clear();
        }
        viewGroup.removeAllViews();
    }

    public void showSplash(final ViewGroup viewGroup) {
        // A splash is skipped while the kept interstitial loader reports that it is showing, so
        // the splash is not stacked over it.
        if (interLoader!=null && interLoader.isShowing()){
            return;
        }
        // Splash loaders are not kept, so nothing here can later check or clear one.
        SplashLoader splashLoader = new SplashLoader(activity);
        splashLoader.load(viewGroup, MySDK.getIdModel(TAG).getSpsid(), new RecordAdCallback() {
            @Override
            public void onReq() {
                RecordAd.record(activity, RecordAd.Type.Splash, RecordAd.Action.req);
            }

            @Override
            public void onReady() {
                RecordAd.record(activity, RecordAd.Type.Splash, RecordAd.Action.ready);
            }

            @Override
            public void onShow() {
                RecordAd.record(activity, RecordAd.Type.Splash, RecordAd.Action.show);
            }

            @Override
            public void onClick() {
                RecordAd.record(activity, RecordAd.Type.Splash, RecordAd.Action.click);
            }

            @Override
            public void onFail() {
                RecordAd.record(activity, RecordAd.Type.Splash, RecordAd.Action.fail);
            }
        });
    }

    /**
     * Left empty: showSpot loads and shows in one step, so there is no separate preload for
     * Huawei.
     */
    public void loadSpot() {

    }

    public void showSpot(final ViewGroup viewGroup) {
        if(interLoader==null){
            interLoader = new InterLoader(activity);
        }
        // The callback shows through this captured reference rather than the field. If init sets
        // the field to null while a load is pending, onReady still shows the loader that did the
        // load instead of dereferencing null.
        final InterLoader loader = interLoader;
        interLoader.load(MySDK.getIdModel(TAG).getSpoid(), new RecordAdCallback() {
            @Override
            public void onReq() {
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.req);
            }

            @Override
            public void onReady() {
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.ready);
                // The interstitial is shown as soon as it has loaded, which is why showSpot needs
                // no separate readiness check.
                loader.show();
            }

            @Override
            public void onShow() {
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.show);
            }

            @Override
            public void onClick() {
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.click);

            }

            @Override
            public void onFail() {
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.fail);

            }
        });
    }

    public void onDestory() {

    }
}
