/*
 * Loads one native video ad from the Huawei ads SDK for the slot id kept under the "huawei" id
 * model, and turns it into a container view at a given scale. loadNativeADTemplet1280x720 stores
 * the activity, builds a NativeAdLoader for that single slot and starts the request. The SDK then
 * answers through the listener. On a usable result, the first ad of the slot goes to
 * HuaweiVideo1280x720UI. That UI's init callbacks then either add the container and report
 * success, or report failure. Request, ready, click and fail events are recorded through RecordAd.
 */
package com.callevex.nativead.huawei;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.ly.multi.utils.utils.LogUtils;
import com.callevex.manager.RecordAd;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.common.container.ContainerNativeCustomScaleFixedImpl;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.sdk.MySDK;

import java.util.List;
import java.util.Map;

public class HuaweiVideo1280x720Container extends ContainerNativeCustomScaleFixedImpl {
    /**
     * Stored at the start of each load and read by checkAdMap.
     */
    private Activity activity;

    public HuaweiVideo1280x720Container() {
    }


    public HuaweiVideo1280x720Container(Object tag) {
        super(tag);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void loadNativeADTemplet1280x720(Activity activity, float scale, ADLoadListener adLoadListener) {
        LogUtils.log("huawei loadNativeADTemplet1280x720");
        this.activity = activity;
        HiAd.getInstance(activity).enableUserInfo(true);  //设置个人信息授权

        LogUtils.log("0000");

        String videoID = MySDK.getIdModel("huawei").getNatid_pic_1280x720();


        NativeAdLoader nativeAdLoader = new NativeAdLoader(activity, new String[]{videoID});
        nativeAdLoader.enableDirectReturnVideoAd(true);

        LogUtils.log("1111");
        nativeAdLoader.setListener(new NativeAdListener() {

            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> map) {
                // Ready is recorded as soon as the callback fires, before the map or the ad is
                // checked, so a load failure can still follow it.
                RecordAd.record(activity, RecordAd.Type.Nat, RecordAd.Action.ready);
                LogUtils.log("videoonAdsLoaded");

                // Fails the load if the activity is destroyed or finishing, or the map is null or
                // empty.
                if (!checkAdMap(map)) {
                    adLoadListener.onADLoadFail("华为1280*720视频加载失败，没有广告");
                    return;
                }

                LogUtils.log("videoonAdsLoaded 1");

                // Only the first ad for this slot is used; a missing or empty list for the slot
                // fails the load with the no-ad message.
                if (map.get(videoID) != null && !map.get(videoID).isEmpty()) {

                    LogUtils.log("videoonAdsLoaded 2");

                    INativeAd iNativeAd = map.get(videoID).get(0);

                    // At least one image is required because the UI downloads the first image URL
                    // as the video's preview.
                    if (iNativeAd != null && iNativeAd.getImageInfos() != null && !iNativeAd.getImageInfos().isEmpty()) {


                        LogUtils.log("videoonAdsLoaded 3", iNativeAd.getImageInfos().get(0).getUrl());


                        containerUI = new HuaweiVideo1280x720UI(activity, tag);

                        containerUI.initView(iNativeAd, new UIListener() {

                            @Override
                            public void onClosed() {
                                destroy();
                            }

                            @Override
                            public void onClicked(View v) {
                                RecordAd.record(activity, RecordAd.Type.Nat, RecordAd.Action.click);
                            }

                            @Override
                            public void onViewInitSuccess() {
                                LogUtils.log("onViewInitSuccess");
                                // The container is added at this load's scale before success is
                                // reported, so the listener hears success only after the view is
                                // added.
                                addContainer(activity, scale);
                                callADLoadSuccess(activity, adLoadListener);
                            }

                            @Override
                            public void onViewInitFailed(String errormsg) {
                                adLoadListener.onADLoadFail(errormsg);
                            }
                        });
                    } else {
                        adLoadListener.onADLoadFail("华为1280*720视频加载失败，无图片");
                    }
                } else {
                    adLoadListener.onADLoadFail("华为1280*720视频加载失败，没有广告");
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                RecordAd.record(activity, RecordAd.Type.Nat, RecordAd.Action.fail);
                LogUtils.log("videoonAdFailed", errorCode);
                // The numeric SDK error code is appended straight onto the failure message.
                adLoadListener.onADLoadFail("华为1280*720视频加载失败" + errorCode);
            }
        });
        RecordAd.record(activity, RecordAd.Type.Nat, RecordAd.Action.req);
        nativeAdLoader.loadAds(4, false);
        LogUtils.log("2222");
    }

    @Override
    public void loadNativeAD(Activity activity, float width, float height, ADLoadListener adLoadListener) {
        // width is passed on as the scale and height is unused; for example, width 0.8 loads the
        // ad at scale 0.8.
        loadNativeADTemplet1280x720(activity, width, adLoadListener);
    }

    private boolean checkAdMap(Map map) {
        // Depends on the activity field, so it is only meaningful after a load has stored it.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return false;
        } else if (map == null || map.isEmpty()) {
            return false;
        }
        return true;
    }
}
