/*
 * Loads assets/config.json into a static JSONObject when the process starts, before any activity
 * runs.
 */
package com.zl.properties;

import android.app.Application;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets/config.json (平台, 广告位, 付费点, 开关), MySDK/Configure/IPay 从 config 读取。
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate finishes and set only once. Other classes read it directly.
     */
    public static JSONObject config;

    @Override
    public void onCreate() {
        super.onCreate();
        // Read as UTF-8 and parsed as one JSON object.
        try (InputStream in = getAssets().open("config.json")) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A missing or invalid config stops app startup instead of leaving config null.
            throw new RuntimeException("config.json", e);
        }
    }
}
