/*
 * Mirrors the WebView's load progress onto the helper's progress bar, and copies each received
 * page title onto the activity.
 */
package obtalio;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ly.multi.router.WebViewActivity;

/**
 * 页面加载进度显示在进度条上，加载完隐藏；网页标题作为页面标题
 */
public class AdWebChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    public AdWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ProgressBar bar = WebViewActivity.getWebHelper(activity).getProgressBar();
        bar.setProgress(newProgress);
        // Progress runs from 0 to 100. At 100 the bar is removed from layout, and any lower value,
        // such as a new page starting, shows it again.
        bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitle(title);
    }
}
