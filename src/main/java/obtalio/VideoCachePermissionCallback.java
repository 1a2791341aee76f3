/*
 * Carries a VideoAdView and its LoadListener to the grant callback. There, onGranted passes the
 * listener to owner.cacheVideo together with the ad's video URL and the "mp4" extension.
 */
package obtalio;

import com.ly.multi.router.LoadListener;
import com.ly.multi.utils.utils.PermissionCallback;

/**
 * 取得写存储权限后缓存视频；缓存文件路径作为 extraTag 交给播放页
 */
public class VideoCachePermissionCallback implements PermissionCallback {
    final VideoAdView owner;
    final LoadListener listener;

    public VideoCachePermissionCallback(VideoAdView owner, LoadListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        owner.extraTag = owner.cacheVideo(owner.adData.getVideoUrl(), "mp4", listener);
    }
}
