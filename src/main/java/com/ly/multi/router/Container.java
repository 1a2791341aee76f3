/*
 * Declares the lifecycle of one ad page holding data of type T. initView builds it and reports
 * through a LoadListener; the other methods show, click, close and destroy it, cancel its network
 * work, and carry a free-form tag.
 */
package com.ly.multi.router;

import android.view.View;
import android.view.ViewGroup;

/**
 * 广告容器（一个广告页面）
 */
public interface Container<T> {
    void initView(T data, LoadListener listener);

    ViewGroup getRootView();

    void show();

    void onShowed();

    void onClicked(View view);

    void close();

    void onClosed();

    void cancelNet();

    void destroy();

    Object getTag();

    void setTag(Object tag);
}
