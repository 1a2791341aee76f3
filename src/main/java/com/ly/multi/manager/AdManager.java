/*
 * Routes ad load requests to a platform implementation that is created by reflection. Each public
 * loader takes the config from the first array slot, adds a type code (0 splash, 1 banner, 2
 * interstitial, 4 video) and calls loadAd. loadAd checks the config class, builds the
 * RouterBuilder and delegates loading to it. Any failure is reported through the listener's
 * onLoadFailed.
 */
package com.ly.multi.manager;

import android.app.Activity;

import com.ly.multi.router.LoadListener;
import com.ly.multi.router.VideoListener;
import com.ly.multi.router.bean.JgConfigBean;
import com.ly.multi.utils.utils.ReflexUtils;

import obtalio.RouterBuilder;

/**
 * 提供了加载广告的方法 使用反射加载对应广告平台的RouterBuilder实现类
 */
public class AdManager {
    /**
     * usage: loadSplash(context,platforms,callback);
     * 1.开屏广告配置在platforms[0]位置上
     */
    public static void loadSplash(Activity activity, Object[] obj, LoadListener callback) {
        loadAd(activity, "jiguang", 0, obj[0], callback);
    }

    /**
     * usage: loadBanner(context,platforms,callback);
     * 1.Banner广告配置在platforms[0]位置上
     */
    public static void loadBanner(Activity activity, Object[] obj, LoadListener callback) {
        loadAd(activity, "jiguang", 1, obj[0], callback);
    }

    /**
     * usage: loadInter(context,platforms,callback);
     * 1.插屏广告配置在platforms[0]位置上
     */
    public static void loadInter(Activity activity, Object[] obj, LoadListener callback) {
        loadAd(activity, "jiguang", 2, obj[0], callback);
    }

    /**
     * usage: loadVideo(context,platforms,callback);
     * 1.video广告配置在platforms[0]位置上
     */
    public static void loadVideo(Activity activity, Object[] obj, VideoListener callback) {
        // VideoListener is passed where loadAd expects a LoadListener, so it must be a
        // LoadListener subtype, and video failures arrive through the same onLoadFailed.
        loadAd(activity, "jiguang", 4, obj[0], callback);
    }

    private static void loadAd(Activity activity, String platform, int type, Object config, LoadListener callback) {
        String classPath = "";
        switch (platform) {
            case "jiguang":
                classPath = "com.ly.multi.jiguang.JgRouterBuilderImpl";
                // A config of any other class stops the load before any reflection happens; the
                // listener is told and no builder is created.
                if (!(config instanceof JgConfigBean)) {
                    callback.onLoadFailed("传入的config不是" + platform + "对应的config对象");
                    return;
                }
                break;
        }

        // The implementation is created through its no-argument constructor; a null result is
        // reported to the listener as a load failure instead of being used.
        RouterBuilder builder = (RouterBuilder) ReflexUtils.invokeConstructor(classPath, new Class[]{}, new Object[]{});
        if (builder == null) {
            callback.onLoadFailed(platform + "未配置RouterBuilder接口的实现类");
        } else {
            builder.build().load(activity, type, config, callback);
        }
    }
}
