/*
 * A PermissionCallback that sends the ad request once phone-state permission is held. onGranted
 * posts the AdRequest fields as a form to the ad server's request endpoint. The AdResponseCallback
 * receives this fetcher, which gives it the loader, request, activity and listener to parse and
 * report the response.
 */
package obtalio;

import android.app.Activity;

import com.ly.multi.http.HttpUtils;
import com.ly.multi.router.RequestListener;
import com.ly.multi.utils.utils.LogUtils;
import com.ly.multi.utils.utils.PermissionCallback;

import java.util.List;

/**
 * 取得读手机状态权限后向广告服务器请求广告，应答交给 AdResponseCallback 解析
 */
public class AdFetcher implements PermissionCallback {
    final JgAdLoader loader;
    final AdRequest request;
    final Activity activity;
    final RequestListener<List<AdInfo>> listener;

    public AdFetcher(JgAdLoader loader, AdRequest request, Activity activity, RequestListener<List<AdInfo>> listener) {
        this.loader = loader;
        this.request = request;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        // The server base comes from AdReporter.serverBase for this activity; the request path is
        // appended to it.
        String url = AdReporter.serverBase(activity) + "/advertis_api/ad/request";
        // The request is logged only when the loader's debug flag is set.
        if (loader.debug) LogUtils.log("request", url + " " + request.adType + " " + request.slotId + " " + request.getRequestId());
        // Each value is sent through Request.param, so numbers become their decimal text and nulls
        // become "null". The body keeps the order written here. No tag is set, so cancelByTag
        // cannot cancel this request.
        HttpUtils.getInstance().post(url)
                .param("channelId", request.channelId)
                .param("versionName", request.versionName)
                .param("packageName", request.packageName)
                .param("devKey", request.devKey)
                .param("devSecret", request.devSecret)
                .param("adType", request.adType)
                .param("slotId", request.slotId)
                .param("width", request.width)
                .param("height", request.height)
                .param("videoMode", request.videoMode)
                .param("requestId", request.getRequestId())
                .enqueue(new AdResponseCallback(this));
    }
}
