/*
 * Counts ad operations per device and ad combination in a local SQLite table and sends them to the
 * ad server in batches of ten. reportAdEvent assembles an OperationEvent from device and app
 * metadata. sendOperationEvent keys that event by a concatenated flag: it inserts a row the first
 * time it sees the flag, increments the row on later calls, and posts once the stored count
 * reaches nine.
 */
package obtalio;

import android.app.Activity;
import android.os.Build;

import com.ly.multi.http.HttpUtils;
import com.ly.multi.utils.utils.DeviceInfoUtils;
import com.ly.multi.utils.utils.LogUtils;
import com.ly.multi.utils.utils.VersionUtils;

public class AdReporter {
    public static void reportAdEvent(Activity activity, int ad_type, int ad_source, int link_type, int operationType) {

        OperationEvent.Builder builder = new OperationEvent.Builder();
        LogUtils.log("umid", VersionUtils.getApplicationMeta(activity, "UMENG_APPKEY"));
        sendOperationEvent(activity, builder.setImei(DeviceInfoUtils.getImei(activity)).
                setUmid(VersionUtils.getApplicationMeta(activity, "UMENG_APPKEY"))
                .setBrand(Build.MANUFACTURER).
                        setAppVersion(VersionUtils.getVersionName(activity))
                .setAdSource(ad_source).setLinkType(link_type).setOperationType(operationType).
                        setAdType(ad_type).setOperationCount(1).build());

    }

    /** 广告服务器地址：AD_SERVER 设置，没有设置时为固定地址 */
    static String serverBase(Activity activity) {
        String base = VersionUtils.getApplicationMeta(activity, "AD_SERVER");
        // Falls back to a fixed server when the AD_SERVER manifest meta-data is absent.
        return base == null ? "http://203.0.113.10:8080" : base;
    }

    public static void sendOperationEvent(Activity activity, OperationEvent event) {
        // The flag joins every field except the count, so repeats of the same event land on the
        // same row; values are joined with no separator.
        String flag = String.valueOf(event.getImei()) + String.valueOf(event.getUmid())
                + String.valueOf(event.getBrand()) + String.valueOf(event.getAppVersion())
                + String.valueOf(event.getAdType()) + String.valueOf(event.getAdSource())
                + String.valueOf(event.getLinkType()) + String.valueOf(event.getOperationType());
        event.setFlag(flag); //flag标识存到数据库里面

        EventDatabase eventDatabase = EventDatabase.getInstance(activity);
        eventDatabase.getDatabase();
        long count = eventDatabase.queryCount(event.getFlag());
        // queryCount returns -1 when no row matches; the event is then inserted with its own
        // operationCount, which reportAdEvent sets to 1.
        if (count >= 0) {
            // Trace: the first call inserts 1 and calls two to nine raise it to 9. The tenth call
            // posts operationCount 10 and resets the row to 0, after which ten more calls reach
            // the next post.
            if (count >= 9) {
                //每满10个就执行一次post
                HttpUtils.getInstance().post(serverBase(activity) + "/advertis_api/adevent/operation")
                        .param("IMEI", event.getImei())
                        .param("UMID", event.getUmid())
                        .param("brand", Build.BRAND)
                        .param("app_version", VersionUtils.getVersionName(activity))
                        .param("ad_type", event.getAdType())
                        .param("ad_source", event.getAdSource())
                        .param("link_type", event.getLinkType())
                        .param("operationType", event.getOperationType())
                        .param("operationCount", count + 1).enqueue(new AdClickCallback()); //异步请求上报

                eventDatabase.updateCount(0, event.getFlag());
            } else {
                eventDatabase.updateCount(count + 1, event.getFlag());
            }
        } else {
            eventDatabase.insertEvent(event);
        }
        eventDatabase.closeDatabase();
    }

}
