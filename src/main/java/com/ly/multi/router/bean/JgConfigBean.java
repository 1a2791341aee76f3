/*
 * A mutable holder for jiguang platform settings: app package and channel, developer key and
 * secret, one slot id per ad format, and a debug flag. Every field stays null, or false for debug,
 * until its setter is called.
 */
package com.ly.multi.router.bean;

/**
 * jiguang 广告平台的配置
 */
public class JgConfigBean {
    private String packageName;
    private String channelId;
    private String devKey;
    private String devSecret;
    /**
     * Slot ids, one per ad format (splash, banner, interstitial, native, video).
     */
    private String splashId;
    private String bannerId;
    private String interId;
    private String nativeId;
    private String videoId;
    /**
     * Defaults to false when setDebug is never called.
     */
    private boolean debug;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDevKey() {
        return devKey;
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }

    public String getDevSecret() {
        return devSecret;
    }

    public void setDevSecret(String devSecret) {
        this.devSecret = devSecret;
    }

    public String getSplashId() {
        return splashId;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getInterId() {
        return interId;
    }

    public void setInterId(String interId) {
        this.interId = interId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
