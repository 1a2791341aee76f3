/*
 * Base class for ad views that show one AdInfo. It sends impression, click and close events to the
 * ad's tracking URLs and to AdReporter. adData must be set, through setAdData or a subclass's
 * binding, before the container is shown or clicked. onShowed sets reportType, and onClicked and
 * resetLoading reuse it. If a click or reset happens before a show, they report 0.
 */
package obtalio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ly.multi.http.HttpUtils;
import com.ly.multi.jiguang.JgBroadcastReceiver;

public abstract class AbstractAdContainer extends BaseAdContainer<Object> {

    /**
     * 1 for web, 2 for download and 3 for deeplink; it stays 0 until onShowed matches a type.
     */
    protected int reportType = 0;
    protected AdInfo adData;

    public AbstractAdContainer(Activity activity) {
        super(activity);
    }

    @Override
    public void onShowed() {
        // Only the first impression URL is requested, and it is tagged with the container's tag.
        HttpUtils.getInstance().get(adData.getImpressionUrls().get(0)).tag(tag).enqueue();
        // A switch on a null action type throws. The report type is 1 for web, 2 for download,
        // and 3 for both deeplink kinds; unknown values keep the previous reportType.
        switch (adData.getActionType()) {
            case "SURFING":
                reportType = 1;
                break;
            case "DOWNLOAD":
                reportType = 2;
                break;
            case "DEEPLINK1":
                reportType = 3;
                break;
            case "DEEPLINK2":
                reportType = 3;
                break;
        }
        AdReporter.reportAdEvent(activity, 1, adData.getAdType(), adData.getAdId(), reportType);
    }


    @Override
    public void onClicked(View view) {

        HttpUtils.getInstance().get(adData.getClickUrls().get(0)).tag(tag).enqueue();
        // DEEPLINK1 falls back to the web page and DEEPLINK2 falls back to the download if the
        // deeplink activity cannot be started. Unknown types send only the click reports.
        switch (adData.getActionType()) {
            case "SURFING":
                openWebView(adData.getWebUrl());
                break;
            case "DOWNLOAD":
                download(adData.getDownloadUrl());
                break;
            case "DEEPLINK1":
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(adData.getDeeplink()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    // The success event is sent only after startActivity returns without throwing.
                    HttpUtils.getInstance().get(adData.getEventUrls().get(0)).param("report_event", "deeplink_succeeded").enqueue();
                } catch (Exception e) {
                    HttpUtils.getInstance().get(adData.getEventUrls().get(0)).param("report_event", "deeplink_faild").enqueue();
                    openWebView(adData.getWebUrl());
                }
                break;
            case "DEEPLINK2":
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(adData.getDeeplink()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    HttpUtils.getInstance().get(adData.getEventUrls().get(0)).param("report_event", "deeplink_succeeded").enqueue();
                } catch (Exception e) {
                    HttpUtils.getInstance().get(adData.getEventUrls().get(0)).param("report_event", "deeplink_faild").enqueue();
                    download(adData.getDownloadUrl());
                }
                break;
        }
        // The event code is 2 for a click, 1 for a show and 3 for a reset.
        AdReporter.reportAdEvent(activity, 2, adData.getAdType(), adData.getAdId(), reportType);
    }

    @Override
    public void onClosed() {
        // The parent's close handling runs before the close event is sent, even when no ad is
        // bound.
        super.onClosed();
        if (adData == null) {
            return;
        }
        HttpUtils.getInstance().get(adData.getEventUrls().get(0)).param("report_event", "close_ad").enqueue();
    }

    public void download(String url) {
        JgBroadcastReceiver receiver = new JgBroadcastReceiver();
        // The first event URL is given to the receiver before the download starts, and
        // startDownload takes the receiver with the URL.
        receiver.setUrl(adData.getEventUrls().get(0));
        startDownload(url, receiver);
        // download_app is sent as soon as the download is started, not when it finishes.
        HttpUtils.getInstance().get(adData.getEventUrls().get(0)).param("report_event", "download_app").enqueue();
    }

    public void setAdData(AdInfo adData) {
        this.adData = adData;
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
    }

    @Override
    public void resetLoading() {
        super.resetLoading();
        // Unlike onClosed, this needs adData to be set.
        AdReporter.reportAdEvent(activity, 3, adData.getAdType(), adData.getAdId(), reportType);
    }
}
