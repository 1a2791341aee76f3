/*
 * A serializable value object for the video page, filled only through Builder and read through
 * getters. Four getters read a field under a different name. Builder writes into one shared
 * instance and build returns it, so the object must be fully set before it is serialized into a
 * Bundle.
 */
package obtalio;

import java.io.Serializable;

/**
 * 视频页参数（经 Bundle 序列化传给 VideoActivity）。
 * Builder 的名称与 VideoActivity 的读取名不同的，值只存一份：
 * linkType = getButtonAction（1 网页, 2 下载, 3 deeplink），landingUrl = getWebUrl，
 * deeplinkUrl = getDeeplink，adId = getReportUrl（上报时放在 AdReporter 的 link_type 位置，与 AbstractAdContainer 一致）。
 */
public class VideoParams implements Serializable {
    /**
     * Unset strings stay null rather than empty. VideoPlayerView checks extraTag, iconUrl and
     * downloadUrl with TextUtils.isEmpty, which treats null and empty the same.
     */
    private String imageUrl, videoUrl, extraTag, iconUrl, title, description;
    private String deeplinkUrl, downloadUrl, packageName, landingUrl, containerId, receiverId;
    /**
     * Unset ints stay 0. When restarting the countdown, VideoPlayerView treats a duration of 0 as
     * "use the media's own length" instead.
     */
    private int duration, startPosition, adId, linkType;

    public String getImageUrl() { return imageUrl; }

    public String getVideoUrl() { return videoUrl; }

    /** 视频缓存文件路径，没有缓存时为空串 */
    public String getExtraTag() { return extraTag; }

    public String getIconUrl() { return iconUrl; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getDeeplink() { return deeplinkUrl; }

    public String getDownloadUrl() { return downloadUrl; }

    public String getWebUrl() { return landingUrl; }

    public String getContainerId() { return containerId; }

    public String getReceiverId() { return receiverId; }

    /** 视频时长（秒） */
    public int getDuration() { return duration; }

    public int getStartPosition() { return startPosition; }

    public int getReportUrl() { return adId; }

    public int getButtonAction() { return linkType; }

    public static class Builder {
        private final VideoParams p = new VideoParams();

        public Builder setImageUrl(String v) { p.imageUrl = v; return this; }

        public Builder setVideoUrl(String v) { p.videoUrl = v; return this; }

        public Builder setExtraTag(String v) { p.extraTag = v; return this; }

        public Builder setDuration(int v) { p.duration = v; return this; }

        public Builder setStartPosition(int v) { p.startPosition = v; return this; }

        public Builder setIconUrl(String v) { p.iconUrl = v; return this; }

        public Builder setTitle(String v) { p.title = v; return this; }

        public Builder setDescription(String v) { p.description = v; return this; }

        public Builder setAdId(int v) { p.adId = v; return this; }

        public Builder setLinkType(int v) { p.linkType = v; return this; }

        public Builder setDeeplinkUrl(String v) { p.deeplinkUrl = v; return this; }

        public Builder setDownloadUrl(String v) { p.downloadUrl = v; return this; }

        public Builder setPackageName(String v) { p.packageName = v; return this; }

        public Builder setLandingUrl(String v) { p.landingUrl = v; return this; }

        public Builder setContainerId(String v) { p.containerId = v; return this; }

        public Builder setReceiverId(String v) { p.receiverId = v; return this; }

        /**
         * Returns the builder's single instance, so any later setter call changes objects that
         * were already built and handed out.
         */
        public VideoParams build() { return p; }
    }
}
