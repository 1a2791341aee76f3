/*
 * Calls from the game engine into the app, forwarded here by JniUtil. Ads and payment are
 * abstract. The other calls default to doing nothing, and a static helper opens the game's save
 * storage.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 引擎调用壳层的接口 (JniUtil 转发到这里)。
 */
public interface JniCall {
    Activity getAct();

    void jniPay(int code);

    void showPauseAd(boolean show, float ypos);

    void showResultAd(boolean show, float ypos);

    void showNativeView(float ypos);

    void closeNativeView();

    // 以下在本工程中没有目标
    default void jniCall(int actionCode) {}

    default void jniCallRank(int rankType, int moneyType, int remoteType, int value) {}

    default void jniCallRank_submitByName(String rankType, int value) {}

    default void jniLevel(String mode, int level, int actionMode) {}

    default void jniAction(int actionCode, String obj) {}

    /** 游戏的存档 */
    static SharedPreferences getShare(Context context) {
        // The file is named after the package and opened in private mode, so every caller with the
        // same context shares one store.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
