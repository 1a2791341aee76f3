/*
 * Runs HTTP GET and form-encoded POST requests on four daemon worker threads and delivers results
 * to callbacks on the main thread. A Request is built fluently. Its enqueue stores the callback
 * and hands the request to the shared instance, which records it under its tag and submits it.
 * execute puts the parameters in the URL or the body, and the callback's convert turns the
 * response stream into a result on the worker thread. deliver then posts success or failure to the
 * main looper. cancelByTag and deliver share the tag map and each request's canceled flag, so
 * callbacks that have not yet run are dropped once a request is canceled.
 */
package com.ly.multi.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import obtalio.DefaultTrustManager;

/**
 * 网络请求：HttpURLConnection 在后台线程执行，回调在主线程。
 */
public class HttpUtils {
    /**
     * Bound to the main looper; deliver and cancelByTag post through it so every callback runs on
     * the UI thread.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * All threads are named "http" and are daemons, so pending requests do not keep the process
     * alive; at most four requests run at once and the rest wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });
    /** 按标签记录未完成的请求，供 cancelByTag 取消 */
    private final Map<Object, List<Request>> calls = new ConcurrentHashMap<>();

    /**
     * Eager singleton. Request.enqueue submits through getInstance, so every request shares this
     * pool and this tag map.
     */
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public Request get(String url) {
        return new Request(url, false);
    }

    public Request post(String url) {
        return new Request(url, true);
    }

    public Imageloader bitmap(Activity activity) {
        return new Imageloader(activity);
    }

    /** 取消该标签下未完成的请求，回调收到 onCancel */
    public void cancelByTag(Object tag) {
        // A null tag is never recorded by submit, so there is nothing to cancel. Removing the list
        // first means requests submitted later with the same tag go into a fresh list that this
        // call does not touch.
        List<Request> list = tag == null ? null : calls.remove(tag);
        if (list == null) return;
        for (final Request r : list) {
            // The flag is set before the future is interrupted so that deliver, on either thread,
            // sees it and drops any success or failure. cancel(true) interrupts the worker, and
            // execute turns that into an exception. onCancel always reports zero progress values.
            r.canceled = true;
            if (r.future != null) r.future.cancel(true);
            if (r.callback != null) MAIN.post(() -> r.callback.onCancel(r.tag, 0, 0, 0));
        }
    }

    /** 只移除该标签的记录（请求继续执行，不再能按标签取消） */
    public void removeCallByTag(Object tag) {
        // The requests keep running and still deliver normally; deliver's later lookup simply
        // finds no list.
        if (tag != null) calls.remove(tag);
    }

    private void submit(final Request r) {
        if (r.tag != null) {
            // A copy-on-write list lets deliver remove entries from worker threads while
            // cancelByTag iterates the same list.
            calls.computeIfAbsent(r.tag, k -> new CopyOnWriteArrayList<>()).add(r);
        }
        // The future is kept so that cancelByTag can interrupt the worker running this request.
        r.future = executor.submit(() -> execute(r));
    }

    private void execute(final Request r) {
        HttpURLConnection conn = null;
        try {
            // Built once and used either as the query string (GET) or as the body (POST).
            String query = r.query();
            String url = r.url;
            if (!r.post && query.length() > 0) url += (url.contains("?") ? "&" : "?") + query;
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn instanceof HttpsURLConnection) {
                // Each HTTPS request gets a new TLS context whose only trust manager is
                // DefaultTrustManager; key managers and the random source are left to the
                // defaults.
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, new TrustManager[]{new DefaultTrustManager()}, null);
                ((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
            }
            // 15 s to connect and 30 s between reads; a timeout throws and reaches the catch below
            // as onFail.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (r.post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body must be written before getResponseCode, which sends the request. The
                // stream is closed by try-with-resources.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                deliver(r, () -> r.callback.onFail("HTTP " + code + " " + r.url));
                return;
            }
            try (InputStream in = conn.getInputStream()) {
                // convert runs here on the worker thread and receives the declared length, which
                // is -1 when the server does not send one. Without a callback the body is never
                // read.
                final Object result = r.callback == null ? null : r.callback.convert(in, conn.getContentLengthLong(), r.tag);
                // If cancelByTag interrupted this thread during convert, the result is thrown
                // away. The exception goes to onFail, which deliver then drops because canceled is
                // already set.
                if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException();
                deliver(r, () -> r.callback.onSuccess(result));
            }
        } catch (Exception e) {
            // Every exception lands here, including a bad URL, IO or TLS errors and anything
            // thrown by convert. The failure message is e.toString().
            deliver(r, () -> r.callback.onFail(e.toString()));
        } finally {
            // Runs on every path, including the early return for a bad status code.
            if (conn != null) conn.disconnect();
        }
    }

    /** 在主线程回调；已取消的请求不再回调 */
    private void deliver(final Request r, final Runnable action) {
        // The finished request leaves its tag list so that a later cancelByTag no longer sends it
        // onCancel. An emptied list stays in the map.
        List<Request> list = r.tag == null ? null : calls.get(r.tag);
        if (list != null) list.remove(r);
        // The canceled flag is checked twice: here before posting, and again inside the posted
        // runnable, which catches a cancel that arrives after posting but before the main thread
        // runs it.
        if (r.callback == null || r.canceled) return;
        MAIN.post(() -> {
            if (!r.canceled) action.run();
        });
    }

    /**
     * Describes one request. Builder calls fill it and enqueue submits it. canceled is volatile
     * because it is written by cancelByTag and read on worker and main threads.
     */
    public static class Request {
        private final String url;
        private final boolean post;
        /**
         * Insertion order becomes parameter order. Repeating a key keeps its first position and
         * takes the last value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private Object tag;
        private HttpCallback callback;
        private volatile boolean canceled;
        private Future<?> future;

        Request(String url, boolean post) {
            this.url = url;
            this.post = post;
        }

        public Request tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Request param(String key, Object value) {
            // Values are stored as String.valueOf, so a null value is sent as the text "null".
            params.put(key, String.valueOf(value));
            return this;
        }

        public void enqueue() {
            enqueue(null);
        }

        public void enqueue(HttpCallback callback) {
            // A null callback is allowed: the response is then not converted and nothing is called
            // back.
            this.callback = callback;
            getInstance().submit(this);
        }

        /**
         * Example: params a="x y", b="1&2" give "a=x+y&b=1%262". URLEncoder encodes a space as
         * '+'. No params give an empty string.
         */
        private String query() throws IOException {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            return sb.toString();
        }
    }
}
