/*
 * Loads a banner through AdManager with the shared MultiConfigUtils config and places each loaded
 * container's view into the caller's ViewGroup. A reference to the latest container is kept so
 * destroy can release it.
 */
package com.callevex.manager.multi;

import android.app.Activity;
import android.view.ViewGroup;

import com.ly.multi.manager.AdManager;
import com.ly.multi.router.Container;
import com.ly.multi.router.LoadListener;
import com.ly.multi.utils.utils.LogUtils;
import com.callevex.MultiConfigUtils;

/**
 * BannerLoader 加载工具
 */
public class BannerLoader {
    private Activity activity;
    private Container container;

    public BannerLoader(Activity activity) {
        this.activity = activity;
    }

    public void destroy() {
        if (container != null) {
            // Only the most recent successful container is kept; a new load destroys the one
            // before.
            container.destroy();
        }
    }

    /**
     * Each successful load destroys the previous container, adds the new root view and then calls
     * onShowed once that view is in viewGroup; failures are only logged.
     */
    public void load(final ViewGroup viewGroup) {
        LogUtils.log("BannerLoader", "+++++++++++++++++++++++++++++++++");
        AdManager.loadBanner(activity, MultiConfigUtils.getInstance().getConfig(), new LoadListener() {
            @Override
            public void onLoadSuccess(Container container) {
                destroy();
                BannerLoader.this.container = container;
                viewGroup.addView(container.getRootView());
                container.onShowed();
            }

            @Override
            public void onLoadFailed(String msg) {
                LogUtils.log("BannerLoader", msg);
            }
        });
    }
}
