/*
 * Binds a DownloadTask to DownloadService: once connected, it stores the binder on the task's
 * container, registers the task's receiver so it can be found by identity, and starts the download
 * under that identity.
 */
package obtalio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ly.multi.router.DownloadService;

class DownloadServiceConnection implements ServiceConnection {
    final DownloadTask owner;

    DownloadServiceConnection(DownloadTask downloadTask)
    {
        owner = downloadTask;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        //使用IBinder控制文件下载
        owner.container.downloadBinder = (DownloadService.DownloadBinder) service;
        // The receiver is registered before the download starts under its identity, so a registry
        // lookup by that id already succeeds when the service begins.
        AdListenerRegistry.getInstance().register(owner.receiver);
        owner.container.downloadBinder.startDownload(owner.url, owner.receiver.getIdentity());
        owner.container.downloadBinder.setContainer(owner.container);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.container.downloadBinder = null;
    }
}
