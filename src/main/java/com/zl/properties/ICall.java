/*
 * Receives a payment result: the activity, a success flag, a message, the price, the order id, an
 * action code, extra data and an error code.
 */
package com.zl.properties;

import android.app.Activity;

/**
 * 支付结果回调。
 */
public interface ICall {
    void call(Activity act, boolean success, String msg, int price, String orderId, String actionCode,
              String extra, String errCode);
}
