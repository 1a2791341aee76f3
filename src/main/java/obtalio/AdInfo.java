/*
 * Holds the data of one ad, filled only through AdItemBuilder, which writes straight into a single
 * instance. Several pairs of getters read the same field: getDesc and getDescription, getDeeplink
 * and getDeeplinkUrl, getWebUrl and getLandingUrl, getActionType and getInteractionType. Lists are
 * kept as passed in, so the builder's caller and every reader share the same list objects. Any
 * field the builder does not set stays null, or 0 for numbers.
 */
package obtalio;

import java.util.List;

/**
 * 一条广告的数据，由 AdItemBuilder 从应答填入。同一字段有两个读取名的，值只存一份。
 */
public class AdInfo {
    /**
     * String fields, all null until the matching builder setter runs.
     */
    private String title, desc, imageUrl, deeplink, webUrl, downloadUrl, iconUrl, actionType;
    private String reportUrl, placementId, requestId, videoUrl, platform, packageName;
    private List<String> clickUrls, eventUrls, impressionUrls, imageUrls, extraImages;
    private List<AdProto.AdPayload.AdMeta.TrackingEvent> trackingEvents;
    /**
     * Numeric fields, 0 until set.
     */
    private int adId, adType, position, duration, width, height;

    public String getTitle() { return title; }

    public String getDesc() { return desc; }

    /**
     * Reads the same field as getDesc.
     */
    public String getDescription() { return desc; }

    public String getImageUrl() { return imageUrl; }

    public String getDeeplink() { return deeplink; }

    /**
     * Reads the same field as getDeeplink.
     */
    public String getDeeplinkUrl() { return deeplink; }

    public String getWebUrl() { return webUrl; }

    /**
     * Reads the same field as getWebUrl.
     */
    public String getLandingUrl() { return webUrl; }

    public String getDownloadUrl() { return downloadUrl; }

    public String getIconUrl() { return iconUrl; }

    public String getActionType() { return actionType; }

    /**
     * Reads the same field as getActionType.
     */
    public String getInteractionType() { return actionType; }

    /** 应答里没有包名，始终为 null */
    public String getPackageName() { return packageName; }

    public String getVideoUrl() { return videoUrl; }

    /**
     * Returns the value passed to setDuration.
     */
    public int getVideoDuration() { return duration; }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<String> getClickUrls() { return clickUrls; }

    public List<String> getEventUrls() { return eventUrls; }

    public List<String> getImpressionUrls() { return impressionUrls; }

    public List<String> getImageUrls() { return imageUrls; }

    /**
     * Tracking events as given to setTrackingEvents, or null.
     */
    public List<AdProto.AdPayload.AdMeta.TrackingEvent> getTrackingEvents() { return trackingEvents; }

    public int getAdId() { return adId; }

    public int getAdType() { return adType; }

    @Override
    public String toString() {
        // Covers only the listed subset of fields. Lists are printed with their own toString, and
        // null values as "null".
        return "AdInfo{adId=" + adId + ", adType=" + adType + ", title=" + title + ", actionType=" + actionType
                + ", imageUrls=" + imageUrls + ", videoUrl=" + videoUrl + ", downloadUrl=" + downloadUrl
                + ", webUrl=" + webUrl + ", placementId=" + placementId + ", requestId=" + requestId
                + ", platform=" + platform + "}";
    }

    /**
     * Each builder owns exactly one AdInfo. build returns that same instance every time, so setter
     * calls after build still change the object already returned.
     */
    public static class AdItemBuilder {
        private final AdInfo i = new AdInfo();

        public AdItemBuilder setTitle(String v) { i.title = v; return this; }

        public AdItemBuilder setDesc(String v) { i.desc = v; return this; }

        public AdItemBuilder setImageUrl(String v) { i.imageUrl = v; return this; }

        public AdItemBuilder setDeeplink(String v) { i.deeplink = v; return this; }

        public AdItemBuilder setWebUrl(String v) { i.webUrl = v; return this; }

        public AdItemBuilder setDownloadUrl(String v) { i.downloadUrl = v; return this; }

        /**
         * Despite the singular name, this stores the whole list; the same holds for setEventUrl
         * and setImpressionUrl.
         */
        public AdItemBuilder setClickUrl(List<String> v) { i.clickUrls = v; return this; }

        public AdItemBuilder setEventUrl(List<String> v) { i.eventUrls = v; return this; }

        public AdItemBuilder setIconUrl(String v) { i.iconUrl = v; return this; }

        public AdItemBuilder setAdId(int v) { i.adId = v; return this; }

        public AdItemBuilder setActionType(String v) { i.actionType = v; return this; }

        public AdItemBuilder setImpressionUrl(List<String> v) { i.impressionUrls = v; return this; }

        public AdItemBuilder setReportUrl(String v) { i.reportUrl = v; return this; }

        public AdItemBuilder setPlacementId(String v) { i.placementId = v; return this; }

        public AdItemBuilder setAdType(int v) { i.adType = v; return this; }

        public AdItemBuilder setRequestId(String v) { i.requestId = v; return this; }

        public AdItemBuilder setPosition(int v) { i.position = v; return this; }

        /**
         * Stored separately from the single imageUrl. Each has its own getter.
         */
        public AdItemBuilder setImageUrls(List<String> v) { i.imageUrls = v; return this; }

        public AdItemBuilder setVideoUrl(String v) { i.videoUrl = v; return this; }

        public AdItemBuilder setDuration(int v) { i.duration = v; return this; }

        public AdItemBuilder setWidth(int v) { i.width = v; return this; }

        public AdItemBuilder setHeight(int v) { i.height = v; return this; }

        public AdItemBuilder setExtraImages(List<String> v) { i.extraImages = v; return this; }

        public AdItemBuilder setPlatform(String v) { i.platform = v; return this; }

        public AdItemBuilder setTrackingEvents(List<AdProto.AdPayload.AdMeta.TrackingEvent> v) { i.trackingEvents = v; return this; }

        /**
         * Returns the instance filled so far without copying or checking it.
         */
        public AdInfo build() { return i; }
    }
}
