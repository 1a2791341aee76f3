package com.callevex.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户协议同意状态（SharedPreferences）。
 */
public class SharedInfoService {
    private static final String KEY_AGREE = "isAgreeProtocol";
    private final SharedPreferences sp;

    private SharedInfoService(Activity act) {
        // The file "shared_info" is separate from MySDK's "mysdk" file.
        sp = act.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper over the app's preferences, so each call may build a new one.
     */
    public static SharedInfoService getInstance(Activity act) {
        return new SharedInfoService(act);
    }

    public boolean getIsAgreeProtocol() {
        // False until the user agrees, including on first run.
        return sp.getBoolean(KEY_AGREE, false);
    }

    public void setIsAgreeProtocol(boolean agree) {
        // apply writes in the background, but a read made afterwards in this process already sees
        // the new value.
        sp.edit().putBoolean(KEY_AGREE, agree).apply();
    }
}
