/*
 * Reads the channel and feature switches from MyApplication.config, and values from the manifest
 * meta-data. When config is null, config() substitutes an empty object, so every read falls back
 * to its default: an empty channel and false for any switch.
 */
package com.callevex.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zl.properties.MyApplication;

import org.json.JSONObject;

/**
 * 渠道、开关（MyApplication.config）与 manifest meta-data 读取。
 */
public class Configure {

    private static JSONObject config() {
        return MyApplication.config == null ? new JSONObject() : MyApplication.config;
    }

    public static String getChannel(Activity act) {
        return config().optString("channel");
    }

    public static boolean isOpen(Activity act, String key) {
        JSONObject switches = config().optJSONObject("switch");
        // A missing "switch" object or a missing key counts as off.
        return switches != null && switches.optBoolean(key);
    }

    /**
     * Never null: an absent key gives "".
     */
    public static String getMetaByKey(Activity act, String key) {
        try {
            Bundle meta = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
