/*
 * Reacts to AdTracker state changes on the video page. Moving to state 2 cancels the player view's
 * countdown timer, and moving away from 2 restarts it; going from 0 to 1 changes nothing.
 */
package obtalio;

import com.ly.multi.router.VideoActivity;

/**
 * 离开播放页时停下奖励倒计时，回来时按播放位置重新开始（播放器由 VideoActivity 暂停/继续）
 */
public class AdTrackerListener {
    final VideoActivity activity;

    public AdTrackerListener(VideoActivity activity) {
        this.activity = activity;
    }

    void onStateChanged(int oldState, int newState) {
        VideoPlayerView view = VideoActivity.getPlayerView(activity);
        if (newState == 2) {
            view.getCountDownTimer().cancel();
        } else if (oldState == 2) {
            view.startCountDown();
        }
    }
}
