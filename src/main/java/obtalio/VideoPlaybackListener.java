package obtalio;

/**
 * 视频播放事件，由 VideoPlayerCallback 转给注册的视频容器
 */
public interface VideoPlaybackListener {
    /**
     * Listener calls are made only while the container is still registered in AdListenerRegistry.
     */
    void onPlayStart();

    void onPlayEnd();

    /** @param percent 已播放的百分比 */
    void onPlayProgress(int percent);

    void onSkipped();
}
