// Stand-in for the HiAd native ad loader: answers from HiAd's fills on the main looper.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    private final String[] slotIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] slotIds) {
        this.slotIds = slotIds;
    }

    public void enableDirectReturnVideoAd(boolean enable) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores deviceType and test; no request is made, the fills are read at call time.
     */
    public void loadAds(int deviceType, boolean test) {
        final Map<String, List<INativeAd>> map = HiAd.answer(slotIds);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (map.isEmpty()) listener.onAdFailed(HiAd.NO_FILL); else listener.onAdsLoaded(map);
        });
    }
}
