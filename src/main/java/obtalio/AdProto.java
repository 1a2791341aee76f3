/*
 * Decodes the ad response from raw protobuf wire format by hand with CodedInputStream.
 * AdPayload.parse reads the top-level message and hands each length-delimited sub-message to the
 * nested parse methods: AdMeta, then AdItemDetail, Track and TrackingEvent, then PlayPercentage.
 * Each of those loops over tags until its input ends. Single-valued fields keep the last
 * occurrence, repeated fields append, and fields a class does not list are skipped. Fields are set
 * only by the parse methods and are read back through getters.
 */
package obtalio;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告请求应答的 protobuf 消息（线格式），只解出调用方读取的字段；未知字段跳过。
 * case 标签为 (字段号 << 3 | 线类型)：0 varint，2 长度定界。
 */
public final class AdProto {

    private AdProto() {
    }

    /**
     * Reads one length-delimited field as a ByteString and opens a fresh CodedInputStream over
     * just those bytes. A nested parse loop then sees readTag return 0 at the end of the
     * sub-message, instead of running on into the parent's next field.
     */
    private static CodedInputStream sub(CodedInputStream in) throws IOException {
        return in.readBytes().newCodedInput();
    }

    public static final class AdPayload {
        private int code;
        private String message = "";
        private final List<AdMeta> items = new ArrayList<>();

        /**
         * Reads until the stream ends. A tag packs field number and wire type: field 3 with wire
         * type 2 is 3 << 3 | 2 = 26, and each such occurrence adds one AdMeta. Fields absent from
         * the stream leave code at 0 and message empty.
         */
        public static AdPayload parse(InputStream stream) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(stream);
            AdPayload p = new AdPayload();
            for (int tag; (tag = in.readTag()) != 0; ) {
                switch (tag) {
                    case 1 << 3: p.code = in.readInt32(); break;
                    case 2 << 3 | 2: p.message = in.readString(); break;
                    case 3 << 3 | 2: p.items.add(AdMeta.parse(sub(in))); break;
                    // Anything else is skipped by skipField, so parsing continues at the next tag.
                    // This includes a known field number arriving with an unexpected wire type:
                    // field 1 sent length-delimited is tag 10, not 8, and is skipped.
                    default: in.skipField(tag);
                }
            }
            return p;
        }

        public int getCode() { return code; }

        public String getMessage() { return message; }

        public List<AdMeta> getItems() { return items; }

        @Override
        public String toString() {
            return "AdPayload{code=" + code + ", message=" + message + ", items=" + items.size() + "}";
        }

        /**
         * One ad in the response. detail and track start as empty objects, so their getters return
         * non-null values even when the sub-message is absent. A repeated detail or track field
         * replaces the earlier one rather than merging with it.
         */
        public static final class AdMeta {
            private AdItemDetail detail = new AdItemDetail();
            private Track track = new Track();
            private int adType;
            private final List<String> extraImages = new ArrayList<>();
            private final List<TrackingEvent> trackingEvents = new ArrayList<>();

            static AdMeta parse(CodedInputStream in) throws IOException {
                AdMeta m = new AdMeta();
                for (int tag; (tag = in.readTag()) != 0; ) {
                    switch (tag) {
                        case 1 << 3 | 2: m.detail = AdItemDetail.parse(sub(in)); break;
                        case 2 << 3 | 2: m.track = Track.parse(sub(in)); break;
                        case 3 << 3: m.adType = in.readInt32(); break;
                        case 4 << 3 | 2: m.extraImages.add(in.readString()); break;
                        // Unlike the other sub-messages, this one is read into a byte array first,
                        // because TrackingEvent keeps the exact encoded bytes for toByteArray as
                        // well as parsing them.
                        case 5 << 3 | 2: m.trackingEvents.add(TrackingEvent.parse(in.readByteArray())); break;
                        default: in.skipField(tag);
                    }
                }
                return m;
            }

            public AdItemDetail getDetail() { return detail; }

            public Track getTrack() { return track; }

            public int getAdType() { return adType; }

            public List<String> getExtraImages() { return extraImages; }

            public List<TrackingEvent> getTrackingEvents() { return trackingEvents; }

            public static final class AdItemDetail {
                /**
                 * Every string defaults to empty and every number to 0, matching what an absent
                 * proto3 field decodes to.
                 */
                private String title = "", desc = "", imageUrl = "", deeplink = "", webUrl = "", downloadUrl = "";
                private String iconUrl = "", actionType = "", videoUrl = "";
                private final List<String> clickUrl = new ArrayList<>(), eventUrl = new ArrayList<>(), imageUrls = new ArrayList<>();
                private int adId, duration, width, height;

                static AdItemDetail parse(CodedInputStream in) throws IOException {
                    AdItemDetail d = new AdItemDetail();
                    for (int tag; (tag = in.readTag()) != 0; ) {
                        switch (tag) {
                            case 1 << 3 | 2: d.title = in.readString(); break;
                            case 2 << 3 | 2: d.desc = in.readString(); break;
                            case 3 << 3 | 2: d.imageUrl = in.readString(); break;
                            case 4 << 3 | 2: d.deeplink = in.readString(); break;
                            case 5 << 3 | 2: d.webUrl = in.readString(); break;
                            case 6 << 3 | 2: d.downloadUrl = in.readString(); break;
                            case 7 << 3 | 2: d.clickUrl.add(in.readString()); break;
                            case 8 << 3 | 2: d.eventUrl.add(in.readString()); break;
                            case 9 << 3 | 2: d.iconUrl = in.readString(); break;
                            // Tags 80, 112, 120 and 128 are the varint fields. From field 16 on,
                            // the tag takes two varint bytes, which readTag decodes like any
                            // other.
                            case 10 << 3: d.adId = in.readInt32(); break;
                            case 11 << 3 | 2: d.actionType = in.readString(); break;
                            case 12 << 3 | 2: d.imageUrls.add(in.readString()); break;
                            case 13 << 3 | 2: d.videoUrl = in.readString(); break;
                            case 14 << 3: d.duration = in.readInt32(); break;
                            case 15 << 3: d.width = in.readInt32(); break;
                            case 16 << 3: d.height = in.readInt32(); break;
                            default: in.skipField(tag);
                        }
                    }
                    return d;
                }

                public String getTitle() { return title; }

                public String getDesc() { return desc; }

                public String getImageUrl() { return imageUrl; }

                public String getDeeplink() { return deeplink; }

                public String getWebUrl() { return webUrl; }

                public String getDownloadUrl() { return downloadUrl; }

                public List<String> getClickUrl() { return clickUrl; }

                public List<String> getEventUrl() { return eventUrl; }

                public String getIconUrl() { return iconUrl; }

                public int getAdId() { return adId; }

                public String getActionType() { return actionType; }

                public List<String> getImageUrls() { return imageUrls; }

                public String getVideoUrl() { return videoUrl; }

                /** 视频时长（秒） */
                public int getDuration() { return duration; }

                public int getWidth() { return width; }

                public int getHeight() { return height; }
            }

            public static final class Track {
                private final List<String> impressionUrl = new ArrayList<>();
                private String reportUrl = "", placementId = "";

                static Track parse(CodedInputStream in) throws IOException {
                    Track t = new Track();
                    for (int tag; (tag = in.readTag()) != 0; ) {
                        switch (tag) {
                            case 1 << 3 | 2: t.impressionUrl.add(in.readString()); break;
                            case 2 << 3 | 2: t.reportUrl = in.readString(); break;
                            case 3 << 3 | 2: t.placementId = in.readString(); break;
                            default: in.skipField(tag);
                        }
                    }
                    return t;
                }

                public List<String> getImpressionUrl() { return impressionUrl; }

                public String getReportUrl() { return reportUrl; }

                public String getPlacementId() { return placementId; }
            }

            public static final class TrackingEvent {
                /**
                 * Wire values map to constants by position in values(): VIDEO_START is 0,
                 * VIDEO_END 1 and VIDEO_PLAY_PERCENTAGE 2. Reordering or inserting constants
                 * changes how every received event decodes.
                 */
                public enum EventType { VIDEO_START, VIDEO_END, VIDEO_PLAY_PERCENTAGE }

                private final byte[] bytes;
                private EventType type = EventType.VIDEO_START; // proto3 默认值 0 不上线
                private final List<String> url = new ArrayList<>();
                private final List<PlayPercentage> playPercentage = new ArrayList<>();

                private TrackingEvent(byte[] bytes) {
                    this.bytes = bytes;
                }

                static TrackingEvent parse(byte[] bytes) throws IOException {
                    TrackingEvent e = new TrackingEvent(bytes);
                    CodedInputStream in = CodedInputStream.newInstance(bytes);
                    for (int tag; (tag = in.readTag()) != 0; ) {
                        switch (tag) {
                            case 1 << 3:
                                int n = in.readEnum();
                                // Out-of-range values become null rather than throwing: n = 1
                                // gives VIDEO_END, while n = 3 or any negative value gives null.
                                e.type = n >= 0 && n < EventType.values().length ? EventType.values()[n] : null;
                                break;
                            case 2 << 3 | 2: e.url.add(in.readString()); break;
                            case 3 << 3 | 2: e.playPercentage.add(PlayPercentage.parse(sub(in))); break;
                            default: in.skipField(tag);
                        }
                    }
                    return e;
                }

                /** 未知的类型值为 null；没有该字段时为 VIDEO_START（0） */
                public EventType getType() { return type; }

                /**
                 * The index must fall within the URLs read from field 2; otherwise ArrayList.get
                 * throws IndexOutOfBoundsException, and getPlayPercentage behaves the same way.
                 */
                public String getUrl(int index) { return url.get(index); }

                public PlayPercentage getPlayPercentage(int index) { return playPercentage.get(index); }

                /** 该事件收到时的原始编码 */
                public byte[] toByteArray() { return bytes; }

                public static final class PlayPercentage {
                    private final List<String> trackUrl = new ArrayList<>();

                    static PlayPercentage parse(CodedInputStream in) throws IOException {
                        PlayPercentage p = new PlayPercentage();
                        for (int tag; (tag = in.readTag()) != 0; ) {
                            // Only field 2 (tag 18) is kept; every other field, field 1 included,
                            // is skipped unread.
                            if (tag == (2 << 3 | 2)) p.trackUrl.add(in.readString());
                            else in.skipField(tag);
                        }
                        return p;
                    }

                    public String getTrackUrl(int index) { return trackUrl.get(index); }
                }
            }
        }
    }
}
