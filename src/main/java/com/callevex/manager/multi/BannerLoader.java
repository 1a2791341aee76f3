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
            // Only the most recent successful container is kept, so destroy releases that one
            // alone.
            container.destroy();
        }
    }

    public void load(final ViewGroup viewGroup) {
        LogUtils.log("BannerLoader", "+++++++++++++++++++++++++++++++++");
        AdManager.loadBanner(activity, MultiConfigUtils.getInstance().getConfig(), new LoadListener() {
            @Override
            public void onLoadSuccess(Container container) {
                BannerLoader.this.container = container;
                // Every successful load adds a new view, so repeated loads into the same group
                // stack banners.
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
