/*
 * Runs once permission is granted. It builds an intent for DownloadService, stores that intent and
 * a new DownloadServiceConnection on the container, and binds the container's activity to the
 * service. BIND_AUTO_CREATE starts the service if it is not already running.
 */
package obtalio;

import android.content.Context;
import android.content.Intent;

import com.ly.multi.router.DownloadService;
import com.ly.multi.router.RouterBroadcastReceiver;
import com.ly.multi.utils.utils.PermissionCallback;

/**
 * 取得写存储权限后绑定下载服务；连上后由 DownloadServiceConnection 开始下载
 */
public class DownloadTask implements PermissionCallback {
    final BaseAdContainer container;
    final RouterBroadcastReceiver receiver;
    final String url;

    public DownloadTask(BaseAdContainer container, RouterBroadcastReceiver receiver, String url) {
        this.container = container;
        this.receiver = receiver;
        this.url = url;
    }

    @Override
    public void onGranted() {
        container.serviceIntent = new Intent(container.activity, DownloadService.class);
        container.serviceConnection = new DownloadServiceConnection(this);
        container.activity.bindService(container.serviceIntent, container.serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
