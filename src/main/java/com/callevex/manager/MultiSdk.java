/*
 * Implements the same ad contract through the multi loaders, which take only the activity and so
 * get their unit IDs elsewhere. loadSpot can preload interstitials into one kept loader. showSpot
 * shows that loader if it is ready and otherwise falls back to a one-off loader that loads and
 * then shows.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.ly.multi.utils.utils.LogUtils;
import com.callevex.manager.multi.BannerLoader;
import com.callevex.manager.multi.InterLoader;
import com.callevex.manager.multi.SplashLoader;

public class MultiSdk implements ISdk {

    private static MultiSdk multiSdk;
    private Activity activity;

    private InterLoader interLoader;
    private BannerLoader bannerLoader;


    public static MultiSdk getInstance() {
        if (multiSdk == null) {
            multiSdk = new MultiSdk();
        }
        return multiSdk;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        interLoader = null; // built on the old activity: a relaunched game needs its own
    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        this.bannerLoader = new BannerLoader(activity);
        this.bannerLoader.load(viewGroup);
    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        LogUtils.log("closeBanner");
        viewGroup.removeAllViews();
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
    }

    @Override
    public void showSplash(ViewGroup viewGroup) {
        new SplashLoader(activity).load();
    }

    @Override
    public void loadSpot() {
        if (interLoader == null) {
            interLoader = new InterLoader(activity);
        }
        interLoader.load();
    }

    @Override
    public void showSpot(ViewGroup viewGroup) {
        // If loadSpot was never called or its load has not finished, the fallback below fetches a
        // new ad, so the ad appears only after a fresh load.
        if (interLoader != null && interLoader.isReady()) {
            interLoader.show();
        } else {
            loadSpotShow();
        }
    }

    public void loadSpotShow(){
        // This loader is not stored, so a later showSpot cannot reuse it, and loadSpot keeps its
        // own loader.
        new InterLoader(activity).loadShow();
    }

    @Override
    public void onDestory() {

    }
}
