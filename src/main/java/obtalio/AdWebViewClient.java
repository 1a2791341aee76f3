/*
 * Hands every navigation to WebViewActivity.handleUrl. A true result stops the WebView from
 * loading the URL itself, while false lets it load in place.
 */
package obtalio;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ly.multi.router.WebViewActivity;

/**
 * 非 http/ftp 链接交给 WebViewActivity.handleUrl 用其它应用打开
 */
public class AdWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    public AdWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return activity.handleUrl(view, url);
    }
}
