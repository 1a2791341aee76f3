/*
 * Once write-storage permission is granted, it binds DownloadService using an intent and
 * connection stored on the activity. When the service connects, it registers the activity and
 * starts the download for the page's download URL and receiver id.
 */
package obtalio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ly.multi.router.DownloadService;
import com.ly.multi.router.VideoActivity;
import com.ly.multi.utils.utils.PermissionCallback;

/**
 * 视频页的下载：取得写存储权限后绑定下载服务，进度回到 VideoActivity
 */
public class WritePermissionCallback implements PermissionCallback, ServiceConnection {
    final VideoActivity activity;

    public WritePermissionCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.serviceIntent = new Intent(activity, DownloadService.class);
        activity.serviceConnection = this;
        activity.bindService(activity.serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        VideoParams params = VideoActivity.getVideoParams(activity);
        activity.downloadBinder = (DownloadService.DownloadBinder) service;
        // The activity is registered before startDownload, and the binder receives the activity as
        // its container right after the download starts.
        AdListenerRegistry.getInstance().register(activity);
        activity.downloadBinder.startDownload(params.getDownloadUrl(), params.getReceiverId());
        activity.downloadBinder.setContainer(activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only clears the binder reference; the intent and the connection stay on the activity.
        activity.downloadBinder = null;
    }
}
