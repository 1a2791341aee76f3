package com.callevex.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zl.properties.MyApplication;

/**
 * Hands ads to the ISdk that config "platform" names: "huawei" -> HuaweiSdk, "jiguang" -> MultiSdk.
 */
public class SdkManager {
    private static SdkManager sdkManager;
    private Activity activity;
    private ISdk sdk;
    private FrameLayout bannerContainer;

    public static SdkManager getInstance() {
        if (sdkManager == null) {
            sdkManager = new SdkManager();
        }
        return sdkManager;
    }

    public void init(Activity activity) {
        this.activity = activity;
        // Cleared on each init, so showBanner builds a new container in this activity's content
        // view and never reuses one from an earlier activity.
        bannerContainer = null;
        // With no config, or a platform other than these two, sdk stays null and every show or
        // load call below does nothing.
        String platform = MyApplication.config == null ? "" : MyApplication.config.optString("platform");
        sdk = "huawei".equals(platform) ? HuaweiSdk.getInstance() : "jiguang".equals(platform) ? MultiSdk.getInstance() : null;
        if (sdk != null) {
            sdk.init(activity);
        }
    }

    /**
     * The banner goes into its own container at the bottom of the content view, so closing or
     * moving it never touches the game's views (HuaweiSdk's loader re-attaches it to the decor view).
     */
    public void showBanner() {
        if (sdk == null) {
            return;
        }
        // Built once per init and reused after that, so repeated banners share one container.
        if (bannerContainer == null) {
            bannerContainer = new FrameLayout(activity);
            content().addView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        sdk.showBanner(bannerContainer);
    }

    public void showSplash() {
        if (sdk != null) {
            sdk.showSplash(content());
        }
    }

    public void loadSpot() {
        if (sdk != null) {
            sdk.loadSpot();
        }
    }

    public void showSpot(String spotName) {
        if (sdk != null) {
            sdk.showSpot(content());
        }
    }

    /**
     * Only reached once sdk is set, which happens only in init, so activity is already set.
     */
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }
}
