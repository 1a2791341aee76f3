/*
 * A bound service that downloads APK files through HttpUtils into the app's files directory and
 * hands each download to an ApkDownloadCallback. Before downloading, startDownload looks up a
 * receiver in AdListenerRegistry and registers it once for package-added broadcasts. onDestroy
 * unregisters every receiver registered that way. setContainer stores a ViewContainer that the
 * static getDownloadListener reads back.
 */
package com.ly.multi.router;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.ly.multi.http.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import obtalio.AdListenerRegistry;
import obtalio.ApkDownloadCallback;
import obtalio.ViewContainer;

/**
 * 下载apk的服务，下载完成后安装，安装广播交给注册的 RouterBroadcastReceiver
 */
public class DownloadService extends Service {
    private final DownloadBinder binder = new DownloadBinder(this);
    /**
     * Holds each receiver registered by startDownload, so onDestroy can unregister each of them
     * exactly once.
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private ViewContainer listener;

    public static ViewContainer getDownloadListener(DownloadService service) {
        return service.listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        for (BroadcastReceiver receiver : receivers) unregisterReceiver(receiver);
        receivers.clear();
        super.onDestroy();
    }

    public static class DownloadBinder extends Binder {
        private final DownloadService service;

        DownloadBinder(DownloadService service) {
            this.service = service;
        }

        /**
         * @param url        apk地址
         * @param receiverId 已注册在 AdListenerRegistry 上的 RouterBroadcastReceiver 的标识
         */
        public void startDownload(String url, String receiverId) {
            // When nothing is registered under receiverId the result is null. The download still
            // starts; only the install broadcast goes unhandled.
            BroadcastReceiver receiver = (BroadcastReceiver) AdListenerRegistry.getInstance().findListener(receiverId, RouterBroadcastReceiver.class);
            // The contains check keeps a receiver that is reused across downloads from being
            // registered twice.
            if (receiver != null && !service.receivers.contains(receiver)) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                // Package-added broadcasts carry a "package:" data URI, so without this scheme the
                // filter would match nothing.
                filter.addDataScheme("package");
                service.registerReceiver(receiver, filter);
                service.receivers.add(receiver);
            }
            // The tag comes from the URL's hash, so the same URL always maps to the same tag and
            // file: for example hash 12345 gives "apk_12345.apk" and a negative hash gives
            // "apk_-12345.apk". The tag also lets cancelByTag stop the download.
            String taskTag = "apk_" + url.hashCode();
            // getExternalFilesDir returns null when external storage is unavailable. The same
            // fallback is used by ApkFileProvider.openFile, so the provider finds the file by
            // name.
            File dir = service.getExternalFilesDir(null);
            if (dir == null) dir = service.getFilesDir();
            String filePath = new File(dir, taskTag + ".apk").getAbsolutePath();
            HttpUtils.getInstance().get(url).tag(taskTag).enqueue(new ApkDownloadCallback(service, filePath, taskTag));
        }

        public void setContainer(ViewContainer container) {
            service.listener = container;
        }
    }
}
