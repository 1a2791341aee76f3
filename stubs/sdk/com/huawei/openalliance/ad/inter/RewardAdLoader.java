// Stand-in for the HiAd reward ad loader: answers from HiAd's fills on the main looper.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.List;
import java.util.Map;

public class RewardAdLoader {
    private final String[] slotIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] slotIds) {
        this.slotIds = slotIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores deviceType and test; no request is made, fills are read at call time.
     */
    public void loadAds(int deviceType, boolean test) {
        final Map<String, List<IRewardAd>> map = HiAd.answer(slotIds);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (map.isEmpty()) listener.onAdFailed(HiAd.NO_FILL); else listener.onAdsLoaded(map);
        });
    }
}
