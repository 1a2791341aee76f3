/*
 * Reports the result of building an ad container: the loaded Container on success, or a message on
 * failure.
 */
package com.ly.multi.router;

/**
 * 广告加载回调
 */
public interface LoadListener {
    void onLoadSuccess(Container container);

    void onLoadFailed(String msg);
}
