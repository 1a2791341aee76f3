/*
 * Holds the request parameters, which are filled only through AdRequestBuilder's chained setters.
 * Unset strings stay null and unset sizes stay 0.
 */
package obtalio;

import java.util.UUID;

/**
 * 广告请求参数，AdFetcher 按 CONTRACT 的参数名发出
 */
public class AdRequest {
    String channelId, versionName, packageName, devKey, devSecret, adType, slotId;
    int width, height, videoMode;
    /**
     * Each AdRequest gets its own random UUID when it is constructed, so the request from every
     * new builder carries a distinct id.
     */
    private final String requestId = UUID.randomUUID().toString();

    public String getRequestId() { return requestId; }

    /** 请求所属的广告平台 */
    public String getPlatform() { return "jiguang"; }

    public static class AdRequestBuilder {
        private final AdRequest r = new AdRequest();

        public AdRequestBuilder setChannelId(String v) { r.channelId = v; return this; }

        public AdRequestBuilder setVersionName(String v) { r.versionName = v; return this; }

        public AdRequestBuilder setPackageName(String v) { r.packageName = v; return this; }

        public AdRequestBuilder setDevKey(String v) { r.devKey = v; return this; }

        public AdRequestBuilder setDevSecret(String v) { r.devSecret = v; return this; }

        public AdRequestBuilder setAdType(String v) { r.adType = v; return this; }

        public AdRequestBuilder setSlotId(String v) { r.slotId = v; return this; }

        public AdRequestBuilder setWidth(int v) { r.width = v; return this; }

        public AdRequestBuilder setHeight(int v) { r.height = v; return this; }

        public AdRequestBuilder setVideoMode(int v) { r.videoMode = v; return this; }

        /** 每个 builder 只 build 一次（JgAdLoader 每次加载新建 builder） */
        public AdRequest build() { return r; }
    }
}
