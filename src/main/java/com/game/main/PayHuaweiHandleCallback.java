/*
 * A callback that is registered with PayHuaweiHandler, found again by its tag, and run on resume.
 */
package com.game.main;

/**
 * 华为支付在界面恢复时要做的事 (GameMain.onResume 通知)。
 */
public interface PayHuaweiHandleCallback {
    void setTag(Object tag);

    Object getTag();

    void onResume();
}
