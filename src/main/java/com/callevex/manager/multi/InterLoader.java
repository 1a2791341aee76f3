/*
 * Loads interstitial containers through AdManager with the shared MultiConfigUtils config. It
 * either keeps one for a later show or shows it as soon as it arrives.
 */
package com.callevex.manager.multi;

import android.app.Activity;

import com.ly.multi.manager.AdManager;
import com.ly.multi.router.Container;
import com.ly.multi.router.LoadListener;
import com.ly.multi.utils.utils.LogUtils;
import com.callevex.MultiConfigUtils;

/**
 * InterLoader 加载工具
 */
public class InterLoader {
    private Activity activity;
    private Container container;

    public InterLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * 预加载或当前加载
     */
    public void load() {
        LogUtils.log("InterLoader", "+++++++++++++++++++++++++++++++++");
        // Cleared before the request, so isReady reports false until this load succeeds; after a
        // failure it stays null.
        container = null;
        AdManager.loadInter(activity, MultiConfigUtils.getInstance().getConfig(), new LoadListener() {
            @Override
            public void onLoadSuccess(Container container) {
                InterLoader.this.container = container;
            }

            @Override
            public void onLoadFailed(String msg) {
                LogUtils.log("InterLoader", msg);
            }
        });
    }

    /**
     * 当前加载后展示
     */
    public void loadShow() {
        LogUtils.log("InterLoader", "+++++++++++++++++++++++++++++++++");
        // The container shown here is never stored, so isReady and show are unaffected by this
        // path.
        AdManager.loadInter(activity, MultiConfigUtils.getInstance().getConfig(), new LoadListener() {
            @Override
            public void onLoadSuccess(Container container) {
                container.show();
            }

            @Override
            public void onLoadFailed(String msg) {
                LogUtils.log("InterLoader", msg);
            }
        });
    }

    public boolean isReady() {
        return container != null;
    }

    /**
     * Does not clear container, so isReady stays true and the same container can be shown again
     * until load is called.
     */
    public void show() {
        if (container != null) {
            container.show();
        }
    }
}
