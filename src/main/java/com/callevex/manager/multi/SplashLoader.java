/*
 * Requests a splash ad through AdManager with the shared MultiConfigUtils config and shows it as
 * soon as it loads; nothing is kept, and failures are only logged.
 */
package com.callevex.manager.multi;

import android.app.Activity;

import com.ly.multi.manager.AdManager;
import com.ly.multi.router.Container;
import com.ly.multi.router.LoadListener;
import com.ly.multi.utils.utils.LogUtils;
import com.callevex.MultiConfigUtils;

/**
 * SplashLoader 加载工具，加载后直接展示
 */
public class SplashLoader {
    private Activity activity;

    public SplashLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call sends a new request, and no state guards against overlapping calls.
     */
    public void load() {
        LogUtils.log("SplashLoader", "+++++++++++++++++++++++++++++++++");
        AdManager.loadSplash(activity, MultiConfigUtils.getInstance().getConfig(), new LoadListener() {
            @Override
            public void onLoadSuccess(Container container) {
                container.show();
            }

            @Override
            public void onLoadFailed(String msg) {
                LogUtils.log("BannerLoader", msg);
            }
        });
    }
}
