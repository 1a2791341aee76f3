/*
 * Passes downloads started inside the web page to whatever app handles the URL, usually a browser.
 */
package obtalio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.ly.multi.router.WebViewActivity;

/**
 * 网页里的下载交给系统（浏览器）处理
 */
public class AdDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    public AdDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // Started from the activity itself, so no NEW_TASK flag is needed.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app can handle the URL, the download is dropped and only a stack trace is
            // printed.
            e.printStackTrace();
        }
    }
}
