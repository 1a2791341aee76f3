/*
 * One instance per VideoActivity receives the MediaPlayer callbacks and the clicks on the close
 * and action buttons. Each playback event looks up the container again from AdListenerRegistry by
 * the page's containerId, and skips the report when none is found. completed, set on completion,
 * decides what close does: it either finishes the page, or pauses playback and opens the exit
 * dialog.
 */
package obtalio;

import android.media.MediaPlayer;
import android.view.View;

import com.ly.multi.router.VideoActivity;

/**
 * 播放页的事件：播放器状态转给注册的视频容器（VideoPlaybackListener），
 * 关闭按钮（播完直接退出，否则先问）和行动按钮
 */
public class VideoPlayerCallback implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, View.OnClickListener {
    final VideoActivity activity;
    /**
     * Set once playback completes and never cleared. After that, close finishes the activity
     * without asking.
     */
    boolean completed;

    public VideoPlayerCallback(VideoActivity activity) {
        this.activity = activity;
    }

    /** 本页视频所属的容器，播放结束后已注销则为 null */
    static VideoPlaybackListener listener(VideoActivity activity) {
        String id = VideoActivity.getVideoParams(activity).getContainerId();
        return (VideoPlaybackListener) AdListenerRegistry.getInstance().findListener(id, VideoPlaybackListener.class);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // prepared must be set before startCountDown, which returns early without it; progress is
        // reported only while it stays true.
        VideoPlayerView view = VideoActivity.getPlayerView(activity);
        view.prepared = true;
        mp.start();
        view.startCountDown();
        VideoPlaybackListener l = listener(activity);
        if (l != null) l.onPlayStart();
    }

    void onProgress(int percent) {
        VideoPlaybackListener l = listener(activity);
        if (l != null) l.onPlayProgress(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        VideoPlayerView view = VideoActivity.getPlayerView(activity);
        view.prepared = false;
        // Stops the reward countdown so that no progress is reported after the end.
        view.getCountDownTimer().cancel();
        view.getCloseView().setClose(true);
        VideoPlaybackListener l = listener(activity);
        if (l != null) l.onPlayEnd();
        // 播完显示安装页
        InstallView installView = VideoActivity.setInstallView(activity, new InstallView(activity, VideoActivity.getVideoParams(activity), this));
        VideoActivity.getVideoContainer(activity).addView(installView.getContentView());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        VideoPlayerView view = VideoActivity.getPlayerView(activity);
        if (view == null) return true; // 构造播放页期间出错：构造里已设为可关闭
        view.prepared = false;
        view.getCloseView().setClose(true);
        // Returning true tells MediaPlayer the error is handled, so onCompletion is not called
        // afterwards.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (!AdTouchListener.CLOSE.equals(v.getTag())) {
            VideoActivity.performAction(activity);
            return;
        }
        VideoPlayerView view = VideoActivity.getPlayerView(activity);
        // Close clicks are ignored until CloseView becomes closable, which happens after the
        // 5-second timer, an error or completion.
        if (!view.getCloseView().isClose()) return;
        if (completed) {
            activity.finish();
            return;
        }
        if (view.getPlayer().isPlaying()) view.getPlayer().pause();
        VideoActivity.getExitDialog(activity).show();
    }
}
