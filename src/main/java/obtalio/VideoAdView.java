/*
 * Video ad container. loadAd picks one ad at random and caches its video after a write-permission
 * check; show then registers this view and a broadcast receiver in AdListenerRegistry and launches
 * VideoActivity with a serialized VideoParams bundle. Playback callbacks arrive through
 * VideoPlaybackListener, fire the ad's tracking URLs for start, the 25 mark and end, and forward
 * completion and skip to the caller's VideoListener. The listener passed to loadAd must be a
 * VideoListener, otherwise loading fails at once; onPlayEnd and onSkipped rely on it being set.
 */
package obtalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ly.multi.http.HttpUtils;
import com.ly.multi.jiguang.JgBroadcastReceiver;
import com.ly.multi.router.LoadListener;
import com.ly.multi.router.VideoActivity;
import com.ly.multi.router.VideoListener;
import com.ly.multi.utils.utils.LogUtils;
import com.ly.multi.utils.utils.PermissionUtils;

import java.util.List;

public class VideoAdView extends AbstractAdContainer implements VideoPlaybackListener {
    private boolean playing = false;
    private VideoListener videoListener;
    String extraTag = "";
    /**
     * Guards onPlayProgress so the percentage tracking URL is requested once per view.
     */
    boolean progressReported = false;

    @Override
    public void initView(Object data, LoadListener listener) {
        loadAd((List<AdInfo>) data, listener);
    }

    public VideoAdView(Activity activity) {
        super(activity);
    }

    @Override
    public void show() {
        Intent intent = new Intent(activity, VideoActivity.class);
        VideoParams videoParams;
        Bundle bundle = new Bundle();
        // Maps interaction type to the link type passed to the player: SURFING 1, DOWNLOAD 2,
        // DEEPLINK1 and DEEPLINK2 3; any other value keeps the earlier reportType.
        switch (adData.getInteractionType()) {
            case "SURFING":
                reportType = 1;
                break;
            case "DOWNLOAD":
                reportType = 2;
                break;
            case "DEEPLINK1":
                reportType = 3;
                break;
            case "DEEPLINK2":
                reportType = 3;
                break;
        }

        // This view and the receiver are registered so they can be found by the container and
        // receiver ids placed in VideoParams below.
        AdListenerRegistry.getInstance().register(this);
        JgBroadcastReceiver broadcastReceiver = new JgBroadcastReceiver();
        AdListenerRegistry.getInstance().register(broadcastReceiver);
        // The receiver gets the first event URL; an ad with no event URLs makes get(0) throw here.
        broadcastReceiver.setUrl(adData.getEventUrls().get(0));
        videoParams = new VideoParams.Builder().
                setImageUrl(adData.getImageUrls().size() > 0 ? adData.getImageUrls().get(0) : "")
                .setVideoUrl(adData.getVideoUrl())
                .setExtraTag(extraTag)
                .setDuration(adData.getVideoDuration())
                .setStartPosition(0)
                .setIconUrl(adData.getIconUrl())
                .setTitle(adData.getTitle())
                .setDescription(adData.getDescription())
                .setAdId(adData.getAdId())
                .setLinkType(reportType)
                .setDeeplinkUrl(adData.getDeeplinkUrl())
                .setDownloadUrl(adData.getDownloadUrl())
                .setPackageName(adData.getPackageName())
                .setLandingUrl(adData.getLandingUrl())
                .setContainerId(getIdentity())
                .setReceiverId(broadcastReceiver.getIdentity()).build();

        bundle.putSerializable("INTENT_VIDEO_SERIALIZ", videoParams);

        intent.putExtra("INTENT_VIDEO_BUNDLE", bundle);
        activity.startActivity(intent);
        playing = true;
    }

    public void loadAd(List<AdInfo> adInfos, LoadListener listener) {
         //广告列表中随机选一个
        int randomNum = (int) (Math.random() * adInfos.size());
        adData = adInfos.get(randomNum);

        // Rejects a plain LoadListener before any permission prompt or caching, since the playback
        // callbacks need onCompleted and onSkip.
        videoListener = listener instanceof VideoListener ? (VideoListener) listener : null;
        if (videoListener == null) {
            listener.onLoadFailed("没有传入VideoListener的实例");
            return;
        }
        // Caching continues in VideoCachePermissionCallback after the write-permission check.
        PermissionUtils.checkWrite(activity, new VideoCachePermissionCallback(this, listener));

    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);

    }

    @Override
    public void resetLoading() {
        super.resetLoading();
    }

    @Override
    public void onPlayStart() {
        LogUtils.log("video onStart ");
        if (adData.getTrackingEvents() != null && !adData.getTrackingEvents().isEmpty()) {
            LogUtils.log("play_percentage_url0",adData.getTrackingEvents().get(0).toByteArray().toString());
        }
        List<AdProto.AdPayload.AdMeta.TrackingEvent> trackingEvents = adData.getTrackingEvents();
        if (trackingEvents == null) {
            return;
        }
        // Only the first VIDEO_START event is used, and only its first URL is requested.
        for (int i = 0; i < trackingEvents.size(); i++) {
            if (trackingEvents.get(i).getType() == AdProto.AdPayload.AdMeta.TrackingEvent.EventType.VIDEO_START) {
                String urlStart = trackingEvents.get(i).getUrl(0);
                HttpUtils.getInstance().get(urlStart).enqueue(new VideoStartCallback(this));
                return;
            }
        }
    }

    @Override
    public void onPlayEnd() {
        // The caller is told of completion and this view is unregistered before tracking, so both
        // happen even when the ad has no tracking events.
        videoListener.onCompleted();
        AdListenerRegistry.getInstance().unregister(this);
        LogUtils.log("video onCompleted ");
        List<AdProto.AdPayload.AdMeta.TrackingEvent> trackingEvents = adData.getTrackingEvents();
        if (trackingEvents == null) {
            return;
        }
        LogUtils.log("size",trackingEvents.size());
        for (int i = 0; i < trackingEvents.size(); i++) {
            if (trackingEvents.get(i).getType() == AdProto.AdPayload.AdMeta.TrackingEvent.EventType.VIDEO_END) {
                String urlEnd = trackingEvents.get(i).getUrl(0);
                HttpUtils.getInstance().get(urlEnd).enqueue(new VideoEndCallback(this));
                return;
            }
        }
    }
    
    @Override
    public void onPlayProgress(int position) {
        if (progressReported) {
            return;
        }

        // The 25 threshold is checked on every position update until one request is sent. The URL
        // is the first track URL of the first percentage entry of the first VIDEO_PLAY_PERCENTAGE
        // event.
        if (position >= 25) {
            List<AdProto.AdPayload.AdMeta.TrackingEvent> trackingEvents = adData.getTrackingEvents();
            if (trackingEvents == null) {
                return;
            }
            LogUtils.log("onPlaysize",trackingEvents.size());
            for (int i = 0; i < trackingEvents.size(); i++) {
                if (trackingEvents.get(i).getType() == AdProto.AdPayload.AdMeta.TrackingEvent.EventType.VIDEO_PLAY_PERCENTAGE) {
                    String url25 = trackingEvents.get(i).getPlayPercentage(0).getTrackUrl(0);
                    // The flag is set before the request is queued, so a failed request is never
                    // retried.
                    progressReported = true;
                    HttpUtils.getInstance().get(url25).enqueue(new VideoProgressCallback(this));
                    return;
                }
            }
        }
    }

    @Override
    public void onSkipped() {
        videoListener.onSkip();
    }

}
