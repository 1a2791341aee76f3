/*
 * Handles both buttons of the exit dialog, telling them apart by the EXIT tag.
 */
package obtalio;

import android.view.View;

import com.ly.multi.router.VideoActivity;

/**
 * 退出确认框：“退出”算作跳过（没有奖励）并关闭页面，“继续观看”接着播放
 */
public class ExitDialogCallback implements View.OnClickListener {
    final VideoActivity activity;

    public ExitDialogCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first for either button, so it never stays up over a page that
        // is finishing or resuming.
        VideoActivity.getExitDialog(activity).dismiss();
        if (ExitDialogView.EXIT.equals(v.getTag())) {
            VideoPlaybackListener l = VideoPlayerCallback.listener(activity);
            // If no playback listener is found, the page just finishes. Otherwise the listener
            // hears the skip and is then unregistered.
            if (l != null) {
                l.onSkipped();
                AdListenerRegistry.getInstance().unregister((AdEvent) l);
            }
            activity.finish();
        } else {
            VideoActivity.getPlayerView(activity).getPlayer().start();
        }
    }
}
