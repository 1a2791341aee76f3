/*
 * Holds the single registry of pay callbacks. Callbacks are added, and removed by tag;
 * getListCallback hands out the live list itself.
 */
package com.game.main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 华为支付回调的登记表; 回调在遍历时会移除自己, 所以用写时复制的列表。
 */
public class PayHuaweiHandler {
    private static final PayHuaweiHandler instance = new PayHuaweiHandler();
    private final List<PayHuaweiHandleCallback> callbacks = new CopyOnWriteArrayList<>();

    public static PayHuaweiHandler getInstance() {
        return instance;
    }

    public List<PayHuaweiHandleCallback> getListCallback() {
        return callbacks;
    }

    public void addCallback(PayHuaweiHandleCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Object tag) {
        // Every callback whose tag equals the given one is removed; a null tag throws.
        callbacks.removeIf(c -> tag.equals(c.getTag()));
    }
}
