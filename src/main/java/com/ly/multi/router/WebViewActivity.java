/*
 * Shows an ad landing page in a WebView, taking the URL from the INTENT_WEBVIEW_URL extra.
 * onCreate builds the page view, applies the settings in init, loads the URL, then attaches the
 * web client, chrome client and download listener, each given this activity. handleUrl hands
 * non-web schemes to other apps, and the back key walks page history first. onDestroy empties and
 * detaches the WebView before destroying it.
 */
package com.ly.multi.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import obtalio.AdDownloadListener;
import obtalio.AdWebChromeClient;
import obtalio.AdWebViewClient;
import obtalio.WebPageView;

import java.net.URISyntaxException;

public class WebViewActivity extends Activity{
    private WebPageView webHelper;
    private String url;
    private WebView webView;

    public static WebPageView getWebHelper(WebViewActivity activity) {
        return activity.webHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webHelper = new WebPageView(this);
        setContentView(webHelper.getContentView());
        webView = webHelper.getWebView();
        init(webView);
        
        url = getIntent().getStringExtra("INTENT_WEBVIEW_URL");
        webView.loadUrl(url);
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setWebChromeClient(new AdWebChromeClient(this));
        webView.setDownloadListener(new AdDownloadListener(this));
    }

    /**
     * Returns true only when a URL whose scheme is not http, https or ftp is parsed as an intent
     * URI and an activity starts for it, e.g. tel:123. Web URLs, unparseable URIs and schemes no
     * installed app handles all return false.
     */
    public boolean handleUrl(WebView webView, String url) {
        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
            try {
                Intent intent = Intent.parseUri(url,
                        Intent.URI_INTENT_SCHEME);
                // Clearing the component drops any explicit target named in the URI, so the system
                // resolves the intent by its action and data.
                intent.setComponent(null);
                // 为了防止崩溃
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            } catch (URISyntaxException e) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView's history first; the default handling runs only when there is no
        // earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * 初始化WebView设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode fits the page to the screen width. Zoom works by
        // gesture while the on-screen controls stay hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // A cached copy is used whenever one exists, even if expired, and the network is used only
        // on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is blanked and its history cleared, then the view is detached from its
            // parent and destroyed, all before super.onDestroy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
