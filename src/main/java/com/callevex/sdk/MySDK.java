package com.callevex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.callevex.entry.AdIdModel;
import com.zl.properties.MyApplication;

import org.json.JSONObject;

/**
 * 键值存储（SharedPreferences）与广告位配置（MyApplication.config 的 "ads" 段）。
 */
public class MySDK {
    private static MySDK sdk;

    public static MySDK getSDK() {
        // Created on first use and shared from then on.
        if (sdk == null) {
            sdk = new MySDK();
        }
        return sdk;
    }

    private SharedPreferences sp(Activity act) {
        // Its own file, apart from SharedInfoService's "shared_info".
        return act.getSharedPreferences("mysdk", Context.MODE_PRIVATE);
    }

    /** Numbers are kept as text, so get and getStr can read any key. */
    public void put(Activity act, String key, int value) {
        put(act, key, String.valueOf(value));
    }

    public void put(Activity act, String key, String value) {
        sp(act).edit().putString(key, value).apply();
    }

    public String getStr(Activity act, String key) {
        // "" for an absent key.
        return sp(act).getString(key, "");
    }

    /** 0 for an absent key or a value that is not a number. */
    public int get(Activity act, String key) {
        try {
            // e.g. "12" gives 12, while "" or "1.5" gives 0.
            return Integer.parseInt(getStr(act, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * null when the tag has no entry under "ads".
     */
    public static AdIdModel getIdModel(String tag) {
        // Checked at both levels: no config, no "ads" object, or a tag that is not an object each
        // give null.
        JSONObject ads = MyApplication.config == null ? null : MyApplication.config.optJSONObject("ads");
        JSONObject ids = ads == null ? null : ads.optJSONObject(tag);
        return ids == null ? null : new AdIdModel(ids);
    }
}
