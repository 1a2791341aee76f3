// Stand-in for the project's own ad network server (ad requests, media, click/impression/event/track URLs)
// and the event report server of AdReporter: a JDK HTTP server on 127.0.0.1 that answers ad requests with
// AdProto.AdPayload bytes built from stubs/server/ads.json ("{base}" -> base()) and records every request.
package stubs;

import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class AdServer {
    /** protobuf field number of each ads.json key (names are unique across AdProto's messages) */
    private static final Map<String, Integer> FIELDS = new HashMap<>();

    static {
        String[][] msgs = {
                {"title", "desc", "image_url", "deeplink", "web_url", "download_url", "click_url", "event_url", "icon_url",
                        "ad_id", "action_type", "image_urls", "video_url", "duration", "width", "height"},   // AdItemDetail
                {"impression_url", "report_url", "placement_id"},                                          // Track
                {"detail", "track", "ad_type", "extra_images", "tracking_events"},                          // AdMeta
                {"type", "url", "play_percentage"},                                                         // TrackingEvent
                {"percent", "track_url"}};                                                                  // PlayPercentage
        for (String[] m : msgs) for (int i = 0; i < m.length; i++) FIELDS.put(m[i], i + 1);
    }

    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private JSONObject ads;
    private volatile int code;
    private volatile String message = "ok";
    private volatile boolean empty;

    private AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static AdServer start() {
        try {
            AdServer s = new AdServer();
            String json = new String(Files.readAllBytes(Paths.get("stubs/server/ads.json")), StandardCharsets.UTF_8);
            s.ads = new JSONObject(json.replace("{base}", s.base()));
            s.server.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("AdServer start failed", e);
        }
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** each request as "METHOD /path?query[ body]" */
    public List<String> requests() {
        return requests;
    }

    /** What ad requests answer: code (0 ok), message, and whether the item list is empty. setAnswer(0, "ok", false) resets. */
    public void setAnswer(int code, String message, boolean empty) {
        this.code = code;
        this.message = message;
        this.empty = empty;
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String uri = ex.getRequestURI().toString(), path = ex.getRequestURI().getPath();
        requests.add(ex.getRequestMethod() + " " + uri + (body.isEmpty() ? "" : " " + body));
        if (path.equals("/advertis_api/ad/request")) {
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            params.putAll(parse(body));
            reply(ex, 200, "application/x-protobuf", payload(params.get("adType")));
        } else if (path.startsWith("/media/") && path.endsWith(".png")) {
            reply(ex, 200, "image/png", png());
        } else if (path.startsWith("/media/") && path.endsWith(".mp4")) {
            reply(ex, 200, "video/mp4", new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        } else if (path.startsWith("/media/") && path.endsWith(".apk")) {
            reply(ex, 200, "application/vnd.android.package-archive", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0});
        } else if (path.startsWith("/page/")) {
            reply(ex, 200, "text/html", "<html><body>landing page</body></html>".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/advertis_api/adevent/operation") || path.matches("/(track|click|event|impression)/.*")) {
            reply(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        } else {
            reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) return map;
        for (String kv : form.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** AdPayload: 1 code, 2 message, 3 items (the ad of adType unless the answer is empty) */
    private byte[] payload(String adType) throws IOException {
        JSONObject ad = adType == null ? null : ads.optJSONObject(adType);
        int c = code;
        String msg = message;
        if (c == 0 && ad == null && !empty) {
            c = 1;
            msg = "no ad for adType " + adType;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bos);
        out.writeInt32(1, c);
        out.writeString(2, msg);
        if (c == 0 && !empty) out.writeByteArray(3, encode(ad));
        out.flush();
        return bos.toByteArray();
    }

    private static byte[] encode(JSONObject obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bos);
        for (String key : obj.keySet()) write(out, FIELDS.get(key), obj.opt(key));
        out.flush();
        return bos.toByteArray();
    }

    private static void write(CodedOutputStream out, int field, Object v) throws IOException {
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) write(out, field, a.opt(i));
        } else if (v instanceof JSONObject) {
            out.writeByteArray(field, encode((JSONObject) v));
        } else if (v instanceof Number) {
            out.writeInt32(field, ((Number) v).intValue());
        } else {
            out.writeString(field, v.toString());
        }
    }

    private static byte[] png() throws IOException {
        BufferedImage img = new BufferedImage(128, 72, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 72; y++) for (int x = 0; x < 128; x++) img.setRGB(x, y, 0x3366cc + (x << 1));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }
}
