/*
 * Builds the full-screen video page and drives its MediaPlayer. The player prepares asynchronously
 * from the cached file when that file is non-empty, and from the video URL otherwise. Two timers
 * run on the page: a 5-second one that turns the close button into "×", and a reward countdown
 * that shows the seconds left and, while the player is prepared, reports the percent played each
 * tick. VideoPlayerCallback sets prepared and then calls startCountDown; on completion or error it
 * clears prepared.
 */
package obtalio;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.multi.http.HttpUtils;
import com.ly.multi.router.VideoActivity;
import com.ly.multi.utils.utils.ScreenUtils;
import com.ly.multi.utils.view.RecShapeTextView;

import java.io.File;

/**
 * 视频播放页：MediaPlayer 播放缓存文件（没有则播放视频地址），
 * 左上角奖励倒计时，右上角关闭，底部图标、标题、描述和按钮
 */
public class VideoPlayerView implements SurfaceHolder.Callback {
    private final VideoActivity activity;
    private final VideoParams params;
    private final VideoPlayerCallback callback;
    private final FrameLayout rootLayout;
    private final TextView timeView;
    private final CloseView closeView;
    private final RecShapeTextView actionButton;
    private final MediaPlayer player = new MediaPlayer();
    /**
     * Not final, because startCountDown replaces it; getCountDownTimer returns whichever timer is
     * current.
     */
    private CountDownTimer countDownTimer;
    private final CountDownTimer closeCountDownTimer;
    /**
     * Package-private flag written by VideoPlayerCallback. It guards the progress reports, because
     * getDuration and getCurrentPosition are only meaningful on a prepared player.
     */
    boolean prepared;

    public VideoPlayerView(VideoActivity activity, VideoParams params, VideoPlayerCallback callback) {
        this.activity = activity;
        this.params = params;
        this.callback = callback;
        rootLayout = new FrameLayout(activity);
        rootLayout.setBackgroundColor(Color.BLACK);
        SurfaceView surface = new SurfaceView(activity);
        surface.getHolder().addCallback(this);
        rootLayout.addView(surface, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));

        timeView = new TextView(activity);
        timeView.setTextColor(Color.WHITE);
        timeView.setBackgroundColor(0x66000000);
        timeView.setPadding(dp(8), dp(4), dp(8), dp(4));
        rootLayout.addView(timeView, margins(new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START)));

        closeView = new CloseView(activity);
        closeView.setTag(AdTouchListener.CLOSE);
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x66000000);
        closeView.setOnClickListener(callback);
        rootLayout.addView(closeView, margins(new FrameLayout.LayoutParams(dp(32), dp(32), Gravity.TOP | Gravity.END)));

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xccffffff);
        bar.setPadding(dp(12), dp(8), dp(12), dp(8));
        ImageView icon = new ImageView(activity);
        bar.addView(icon, new LinearLayout.LayoutParams(dp(44), dp(44)));
        if (!TextUtils.isEmpty(params.getIconUrl())) {
            HttpUtils.getInstance().bitmap(activity).url(params.getIconUrl()).width(100).height(100).into(icon).load();
        }
        TextView text = new TextView(activity);
        text.setTextColor(Color.BLACK);
        text.setPadding(dp(8), 0, dp(8), 0);
        text.setText(params.getTitle() + "\n" + params.getDescription());
        bar.addView(text, new LinearLayout.LayoutParams(0, -2, 1));
        actionButton = new RecShapeTextView(activity);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.WHITE);
        // The button text depends only on whether a download URL is present.
        actionButton.setText(TextUtils.isEmpty(params.getDownloadUrl()) ? "查看详情" : "立即下载");
        actionButton.setColorFill(0xff3399ff).setRadiusCorner(dp(16)).setBg();
        actionButton.setOnClickListener(callback);
        bar.addView(actionButton, new LinearLayout.LayoutParams(dp(88), dp(32)));
        rootLayout.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

        // The reward timer is created here but not started. It starts only in startCountDown, once
        // the player is prepared.
        countDownTimer = countDown(params.getDuration() * 1000L);
        // Starts at once, independent of playback. After 5 s, or earlier if an error sets close,
        // the button becomes closable.
        closeCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 4001 ms shows 5, and 1 ms shows
                // 1. It stops writing once close is set, so "×" is not overwritten.
                if (!closeView.isClose()) closeView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                closeView.setClose(true);
            }
        }.start();

        player.setOnPreparedListener(callback);
        player.setOnCompletionListener(callback);
        player.setOnErrorListener(callback);
        String cached = params.getExtraTag();
        try {
            // A cache path counts only if the file has a non-zero length. File.length returns 0
            // for a missing file, so a missing cache falls back to the URL.
            player.setDataSource(!TextUtils.isEmpty(cached) && new File(cached).length() > 0 ? cached : params.getVideoUrl());
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // If setting the source fails, the close button becomes usable right away instead of
            // after the 5-second timer.
            closeView.setClose(true);
        }
    }

    private int dp(float value) {
        return ScreenUtils.dpAdapt(activity, value, 360);
    }

    private FrameLayout.LayoutParams margins(FrameLayout.LayoutParams lp) {
        lp.setMargins(dp(16), dp(16), dp(16), dp(16));
        return lp;
    }

    /** 剩余时长的奖励倒计时，每秒上报播放百分比 */
    private CountDownTimer countDown(long millis) {
        return new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeView.setText((millisUntilFinished + 999) / 1000 + " 秒");
                if (prepared && player.getDuration() > 0) {
                    // Reports an integer percent: at 7,500 ms of a 30,000 ms video it sends
                    // 7500*100/30000 = 25.
                    callback.onProgress(player.getCurrentPosition() * 100 / player.getDuration());
                }
            }

            @Override
            public void onFinish() {
                timeView.setText("");
            }
        };
    }

    /** 按当前播放位置重新开始倒计时（播放开始、回到页面时）；prepared 在播放结束或出错后为 false */
    void startCountDown() {
        // Always cancels first, so calling this repeatedly never leaves two timers running.
        countDownTimer.cancel();
        if (!prepared) return;
        // The params duration, in seconds, is used when positive; otherwise the player's length in
        // ms is used. For example, duration 30 at position 12,000 ms restarts the timer at 18,000
        // ms, and Math.max keeps the value at 0 if the position passes the total.
        long total = params.getDuration() > 0 ? params.getDuration() * 1000L : player.getDuration();
        countDownTimer = countDown(Math.max(0, total - player.getCurrentPosition())).start();
    }

    public FrameLayout getRootLayout() { return rootLayout; }

    public CloseView getCloseView() { return closeView; }

    public MediaPlayer getPlayer() { return player; }

    public CountDownTimer getCountDownTimer() { return countDownTimer; }

    public CountDownTimer getCloseCountDownTimer() { return closeCountDownTimer; }

    public RecShapeTextView getActionButton() { return actionButton; }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** 关闭按钮：可关闭时显示“×”，之前显示倒计时秒数 */
    public static class CloseView extends TextView {
        private boolean close;

        public CloseView(Context context) {
            super(context);
        }

        /**
         * Passing false leaves the current text; only true writes "×". Returns this for chaining.
         */
        public CloseView setClose(boolean close) {
            this.close = close;
            if (close) setText("×");
            return this;
        }

        public boolean isClose() {
            return close;
        }
    }
}
