/*
 * Reports a successful app install. When this receiver gets a package-added broadcast, it sends a
 * GET request to the configured URL with report_event set to install_app_succeeded. The response
 * goes to an InstallReportCallback bound to this receiver.
 */
package com.ly.multi.jiguang;

import android.content.Context;
import android.content.Intent;

import com.ly.multi.http.HttpUtils;
import com.ly.multi.router.RouterBroadcastReceiver;
import com.ly.multi.utils.utils.LogUtils;

import obtalio.InstallReportCallback;

public class JgBroadcastReceiver extends RouterBroadcastReceiver {

    private String url;

    /**
     * Call this before a broadcast arrives, because onReceive reads url directly.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.log("收到通知");
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
                HttpUtils.getInstance().get(url).param("report_event", "install_app_succeeded").enqueue(new InstallReportCallback(this));
                break;
        }
    }

    @Override
    public String getReceiverKey() {
        // The key comes from the identity hash, so each receiver instance gets its own key.
        return String.valueOf(hashCode());
    }
}
