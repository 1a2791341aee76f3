/*
 * Loads and shows one rewarded video ad from the Huawei ads SDK for the award slot id under the
 * "huawei" id model. loadVideoAD stores the activity and listener and starts a RewardAdLoader. Its
 * callback keeps the first valid ad, mutes it and reports onReady; otherwise it reports
 * onNoReward. show then plays the stored ad and maps the SDK's reward, error, shown and click
 * callbacks onto the listener and RecordAd. So show has an effect only after a load has reached
 * onReady.
 */
package com.callevex.video.huawei;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.MySDK;
import com.ly.multi.utils.utils.LogUtils;
import com.callevex.video.common.VideoADListener;
import com.callevex.video.common.VideoContainerImpl;

import java.util.List;
import java.util.Map;

public class HuaweiVideoContainer extends VideoContainerImpl {
    private RewardAdLoader rewardAdLoader;
    /**
     * Set only by the load callback; show reads it.
     */
    private IRewardAd rewardAd;
    private Activity activity;

    /**
     * Shared by the load and show callbacks, so one listener hears both loading and playback
     * results.
     */
    private VideoADListener videoADListener;

    @Override
    public void destroy() {
    }

    @Override
    public void show() {
        // With no valid ad held, for instance before onReady or after the ad has expired, show
        // returns without calling the listener at all.
        if (rewardAd != null && rewardAd.isValid()) {
            rewardAd.show(activity, new IRewardAdStatusListener() {
                // 激励广告内容播放激励条件达成时回调，此回调发生时开发者需要向用户进行奖励
                @Override
                public void onRewarded() {
                    videoADListener.onReward();
                }

                @Override
                public void onAdShown() {
                    RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.show);
                }

                @Override
                public void onAdClicked() {
                    RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.click);
                }

                // Closing and completion are not forwarded; the reward comes only from onRewarded.
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdCompleted() {
                }

                @Override
                public void onAdError(int errorCode, int extra) {
                    // A playback error is reported as no reward.
                    videoADListener.onNoReward();
                }
            });
        }
    }

    @Override
    public void loadVideoAD(Activity activity, VideoADListener videoADListener) {
        super.loadVideoAD(activity, videoADListener);
        // activity and listener are stored before the loader is built because checkAdMap and every
        // callback read these fields.
        this.activity = activity;
        this.videoADListener = videoADListener;

        HiAd.getInstance(activity).enableUserInfo(true);  //设置个人信息授权

        LogUtils.log("huaweiVideo");
        String videoID = MySDK.getIdModel("huawei").getAwardid();


        rewardAdLoader = new RewardAdLoader(activity, new String[]{videoID});

        rewardAdLoader.setListener(new RewardAdListener() {


            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> map) {

                // A destroyed or finishing activity, or a null or empty map, ends the load as
                // onNoReward.
                if (!checkAdMap(map)) {
                    videoADListener.onNoReward();
                    return;
                }
                if (map.get(videoID) != null && !map.get(videoID).isEmpty()) {
                    rewardAd = map.get(videoID).get(0);
                    // An ad already invalid or expired ends the load as onNoReward; show checks
                    // validity again.
                    if (rewardAd == null || !rewardAd.isValid()) {
                        videoADListener.onNoReward();
                        return;
                    }

                    // The ad is muted before the listener hears onReady.
                    rewardAd.setMute(true);

                    videoADListener.onReady();
                    RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.ready);

                } else {
                    videoADListener.onNoReward();
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                LogUtils.log("huaweiVideoOnAdFailed");
                // The error code is not passed on; the listener only gets onNoReward.
                videoADListener.onNoReward();
                RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.fail);
            }
        });
        RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.req);
        rewardAdLoader.loadAds(4, false);
    }


    private boolean checkAdMap(Map map) {
        // Reads the activity field set in loadVideoAD, so it is only meaningful during a load
        // started there.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return false;
        } else if (map == null || map.isEmpty()) {
            return false;
        }
        return true;
    }
}
