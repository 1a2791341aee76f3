/*
 * A LoadListener for video ads that also reports when playback completes or is skipped.
 */
package com.ly.multi.router;

/**
 * 视频广告回调
 */
public interface VideoListener extends LoadListener {
    void onCompleted();

    void onSkip();
}
