/*
 * Full-screen player for a rewarded video ad, built from VideoParams passed in the launching
 * intent. onCreate builds the player view, a non-cancellable exit dialog and an AdTracker.
 * handleAction, run from the action button, opens a web page, follows a deeplink or asks for write
 * permission. Download progress arrives through the ViewContainer callbacks and updates the
 * player's button and, if one was attached, the install view's button. onDestroy releases the
 * player, both timers, the listener registration and any bound download service.
 */
package com.ly.multi.router;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ly.multi.utils.utils.LogUtils;
import com.ly.multi.utils.utils.PermissionUtils;
import com.ly.multi.utils.utils.ScreenUtils;
import com.ly.multi.utils.view.BaseDialog;

import obtalio.AdListenerRegistry;
import obtalio.AdReporter;
import obtalio.AdTracker;
import obtalio.AdTrackerListener;
import obtalio.ExitDialogCallback;
import obtalio.ExitDialogView;
import obtalio.InstallView;
import obtalio.VideoParams;
import obtalio.VideoPlayerCallback;
import obtalio.VideoPlayerView;
import obtalio.ViewContainer;
import obtalio.WritePermissionCallback;

public class VideoActivity extends Activity implements ViewContainer {

    private FrameLayout videoContainer;

    private VideoParams videoBean;
    private int startPosition;

    private BaseDialog exitDialog;
    private ExitDialogView exitDialogView;
    private VideoPlayerView playerView;
    private InstallView installView;

    private AdTracker adTracker;

    /**
     * These fields are public and are only torn down here. When serviceIntent is set,
     * serviceConnection must be set too, because onDestroy unbinds with it.
     */
    public Intent serviceIntent;
    public DownloadService.DownloadBinder downloadBinder;
    public ServiceConnection serviceConnection;

    /**
     * onDownloadProgress sets this flag and onDownloadComplete clears it. While it is true,
     * requestWritePermission does nothing, so another tap cannot start a second permission
     * request.
     */
    private boolean downloading = false;
    private Bundle bundle;

    /**
     * These static accessors expose private fields and handleAction to any code that holds a
     * VideoActivity reference.
     */
    public static BaseDialog getExitDialog(VideoActivity activity) {
        return activity.exitDialog;
    }

    public static InstallView setInstallView(VideoActivity activity, InstallView installView) {
        activity.installView = installView;
        return installView;
    }

    public static VideoPlayerView getPlayerView(VideoActivity activity) {
        return activity.playerView;
    }

    public static FrameLayout getVideoContainer(VideoActivity activity) {
        return activity.videoContainer;
    }

    public static void performAction(VideoActivity activity) {
        activity.handleAction();
    }

    public static VideoParams getVideoParams(VideoActivity activity) {
        return activity.videoBean;
    }

    public static InstallView getInstallView(VideoActivity activity) {
        return activity.installView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry a bundle under INTENT_VIDEO_BUNDLE holding the
        // VideoParams as a serializable, because every later step reads videoBean.
        bundle = getIntent().getBundleExtra("INTENT_VIDEO_BUNDLE");
        videoBean = (VideoParams) bundle.getSerializable("INTENT_VIDEO_SERIALIZ");
        startPosition = videoBean.getStartPosition();

        playerView = new VideoPlayerView(this, videoBean, new VideoPlayerCallback(this));
        setContentView(playerView.getRootLayout());

        // The player's root layout is both the content view and the container returned by
        // getVideoContainer.
        videoContainer = playerView.getRootLayout();

        //准备退出对话框
        exitDialog = new BaseDialog(this);
        exitDialogView = new ExitDialogView(this, new ExitDialogCallback(this));
        exitDialogView.getMessageView().setText("确定退出视频播放吗？\n将无法获得奖励");
        // Neither the back key nor an outside touch dismisses the dialog. Its width is 90% of the
        // screen truncated to int, e.g. 972 px on a screen 1080 px wide.
        exitDialog
                .contentView(exitDialogView.getContentView())
                .layoutParams(new FrameLayout.LayoutParams((int) (getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT))
                .setBackCancel(false)
                .canceledOnTouchOutside(false);

        adTracker = new AdTracker(this);
        adTracker.setListener(new AdTrackerListener(this));
        if (adTracker.getState() == 0) {
            playerView.getCloseView().setClose(true).invalidate();
        }
    }

    private void handleAction() {
        Intent intent;
        // Dispatches on the ad's button action: 1 opens the web URL in WebViewActivity, 2 requests
        // write permission, 3 tries the deeplink, and any other value does nothing.
        switch (videoBean.getButtonAction()) {
            case 1:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("INTENT_WEBVIEW_URL", videoBean.getWebUrl());
                startActivity(intent);
                break;
            case 2:
                requestWritePermission();
                break;
            case 3:
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(videoBean.getDeeplink()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    // If starting the deeplink throws, for instance when no app handles it, the
                    // fallback is the web page when a URL exists and the write-permission path
                    // otherwise.
                    if (videoBean.getWebUrl() == null || videoBean.getWebUrl().equals("")) {
                        requestWritePermission();
                    } else {
                        //兜底
                        intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("INTENT_WEBVIEW_URL", videoBean.getWebUrl());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    private void requestWritePermission() {
        if (!downloading) {
            PermissionUtils.checkWrite(this, new WritePermissionCallback(this));
        }
    }

    /**
     * 禁止返回键退出页面
     */
    @Override
    public void onBackPressed() {
        //禁止返回键和手势退出
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts playback that onPause paused when the activity left the foreground.
        playerView.getPlayer().start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("onResume");
        adTracker.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView.getPlayer().isPlaying()) {
            playerView.getPlayer().pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        adTracker.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown stops and releases the player, then cancels both countdown timers, then
        // unregisters this activity from the listener registry.
        playerView.getPlayer().stop();
        playerView.getPlayer().release();
        playerView.getCountDownTimer().cancel();
        playerView.getCloseCountDownTimer().cancel();
        AdListenerRegistry.getInstance().unregister(this);
        // A non-null serviceIntent marks a started download service. The connection is unbound
        // before the service is stopped.
        if (serviceIntent != null) {
            //取消下载 解绑服务
            this.unbindService(serviceConnection);
            this.stopService(serviceIntent);
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Each progress callback marks a download as running and rewrites the button text;
        // progress 42, for example, shows 下载中42%. The install view is updated only if one was
        // attached through setInstallView.
        downloading = true;
        playerView.getActionButton().setColorFill(0xffbfbfbf).setBg();
        playerView.getActionButton().setText("下载中" + progress + "%");
        if (installView == null)
            return;
        installView.getActionButton().setColorFill(0xffbfbfbf).setBg();
        installView.getActionButton().setText("下载中" + progress + "%");
    }

    @Override
    public void onDownloadComplete() {
        // Clearing the flag lets the action run again. The button then shows the install label,
        // and a report goes to the ad's report URL before any install view is updated.
        downloading = false;
        playerView.getActionButton().setColorFill(0xff3399ff).setBg();
        playerView.getActionButton().setText("安装");
        AdReporter.reportAdEvent(this, 3, 4, videoBean.getReportUrl(), 2);
        if (installView == null)
            return;
        installView.getActionButton().setColorFill(0xff3399ff).setBg();
        installView.getActionButton().setText("立即安装");
    }

    @Override
    public String getKey() {
        //使用页面的hashCode做唯一标识
        return String.valueOf(hashCode());
    }

    protected int dpToPixels(float value) {
        // Both conversions pass 360 to ScreenUtils as the reference value.
        return ScreenUtils.dpAdapt(this, value, 360);
    }

    protected int spToPixels(float value) {
        return ScreenUtils.spAdapt(this, value, 360);
    }

    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth(this);
    }

    public int getScreenHeight() {
        return ScreenUtils.getScreenHeight(this);
    }
}
