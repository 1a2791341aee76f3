/*
 * Base for install receivers whose registry identity is the subclass's receiver key.
 * DownloadService looks a receiver up by that key and registers it for package-added broadcasts.
 */
package com.ly.multi.router;

import android.content.BroadcastReceiver;

import obtalio.AdEvent;

/**
 * 安装广播接收者，以 getReceiverKey() 注册在 AdListenerRegistry 上
 */
public abstract class RouterBroadcastReceiver extends BroadcastReceiver implements AdEvent {

    public abstract String getReceiverKey();

    @Override
    public String getIdentity() {
        return getReceiverKey();
    }
}
