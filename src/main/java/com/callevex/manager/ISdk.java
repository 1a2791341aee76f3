/*
 * Declares the calls SdkManager routes to the chosen ad platform: init with the activity, then
 * showing and closing the banner, the splash and the interstitial (spot), and teardown.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * One ad platform (HuaweiSdk, MultiSdk).
 */
public interface ISdk {
    void init(Activity activity);

    void showBanner(ViewGroup viewGroup);

    void closeBanner(ViewGroup viewGroup);

    void showSplash(ViewGroup viewGroup);

    void loadSpot();

    void showSpot(ViewGroup viewGroup);

    void onDestory();
}
