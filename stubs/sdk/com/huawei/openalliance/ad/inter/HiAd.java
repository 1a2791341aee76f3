// Stand-in for the Huawei HiAd / PPS ads SDK entry: loaders and banner views answer from the fill a launcher
// or test sets per slot id (setFill / clearFills); no fill -> the SDK's failure (NO_FILL).
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiAd {
    static final String TAG = "HiAd";
    /** error code of a slot without fill */
    public static final int NO_FILL = 204;
    private static final Map<String, Fill> FILLS = Collections.synchronizedMap(new HashMap<>());
    private static HiAd instance;

    /** What a slot answers with. */
    public static class Fill {
        public String title, description, label, imageUrl;
        public boolean download;

        public Fill() {
        }

        public Fill(String title, String description, String label, String imageUrl, boolean download) {
            this.title = title;
            this.description = description;
            this.label = label;
            this.imageUrl = imageUrl;
            this.download = download;
        }
    }

    /** The loaded ad (native and reward) built from a fill. */
    public static class Ad implements INativeAd, IRewardAd {
        public final Fill fill;

        public Ad(Fill fill) { this.fill = fill; }

        public List<ImageInfo> getImageInfos() {
            List<ImageInfo> list = new ArrayList<>();
            if (fill.imageUrl != null) list.add(new ImageInfo(fill.imageUrl));
            return list;
        }

        public String getTitle() { return fill.title; }

        public String getDescription() { return fill.description; }

        public String getLabel() { return fill.label; }

        /**
         * Always true here, however old the ad is.
         */
        public boolean isValid() { return true; }

        public void setMute(boolean mute) { }

        /**
         * Unlike the SDK, which plays the ad itself, this ignores the activity and posts shown,
         * completed, rewarded and closed together on the main looper, never calling onAdClicked or
         * onAdError.
         */
        public void show(Activity activity, final IRewardAdStatusListener l) {
            Log.i(TAG, "reward ad show: " + fill.title);
            new Handler(Looper.getMainLooper()).post(() -> {
                l.onAdShown();
                l.onAdCompleted();
                l.onRewarded();
                l.onAdClosed();
            });
        }
    }

    public static synchronized HiAd getInstance(Context context) {
        if (instance == null) instance = new HiAd();
        return instance;
    }

    public static void setFill(String slotId, Fill fill) {
        if (fill == null) FILLS.remove(slotId); else FILLS.put(slotId, fill);
    }

    public static void clearFills() {
        FILLS.clear();
    }

    public static Fill getFill(String slotId) {
        return slotId == null ? null : FILLS.get(slotId);
    }

    /** slot id -> one ad, for the slots that have a fill */
    @SuppressWarnings("unchecked")
    static <T> Map<String, List<T>> answer(String[] slotIds) {
        Map<String, List<T>> map = new HashMap<>();
        for (String id : slotIds) {
            Fill f = getFill(id);
            if (f != null) map.put(id, Collections.singletonList((T) new Ad(f)));
        }
        Log.i(TAG, "load " + String.join(",", slotIds) + " -> " + map.keySet());
        return map;
    }

    public void initLog(boolean enable, int level) {
        Log.i(TAG, "initLog " + enable + " " + level);
    }

    public void enableUserInfo(boolean enable) {
        Log.i(TAG, "enableUserInfo " + enable);
    }
}
