// Stand-in for the HiAd reward ad.
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public interface IRewardAd {
    boolean isValid();

    void show(Activity activity, IRewardAdStatusListener listener);

    void setMute(boolean mute);
}
