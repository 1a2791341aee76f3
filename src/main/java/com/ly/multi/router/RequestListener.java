/*
 * Reports the result of an ad request: parsed data of type T, or an error message.
 */
package com.ly.multi.router;

/**
 * 广告请求回调
 */
public interface RequestListener<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
