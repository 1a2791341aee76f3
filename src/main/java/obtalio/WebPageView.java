/*
 * Builds a FrameLayout holding a full-size WebView with a horizontal ProgressBar (range 0 to 100)
 * over its top edge. It loads nothing and sets no clients, so callers drive the page and the
 * progress through the getters.
 */
package obtalio;

import android.app.Activity;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 网页页面：WebView，顶部加载进度条
 */
public class WebPageView {
    private final FrameLayout contentView;
    private final WebView webView;
    private final ProgressBar progressBar;

    public WebPageView(Activity activity) {
        contentView = new FrameLayout(activity);
        webView = new WebView(activity);
        contentView.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Added after the WebView, so it draws on top of it.
        contentView.addView(progressBar, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
    }

    public FrameLayout getContentView() { return contentView; }

    public WebView getWebView() { return webView; }

    public ProgressBar getProgressBar() { return progressBar; }
}
