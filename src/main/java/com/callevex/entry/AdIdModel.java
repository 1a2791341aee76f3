/*
 * Wraps one platform's ad-slot JSON object and reads its slot ids by fixed keys, each getter going
 * through getStringV.
 */
package com.callevex.entry;

import org.json.JSONObject;

/**
 * 一个平台的广告位 id（config "ads" 下的一段）。
 */
public class AdIdModel {
    private final JSONObject ids;

    public AdIdModel(JSONObject ids) {
        this.ids = ids;
    }

    /**
     * null when the key is absent.
     */
    public String getStringV(String key) {
        // has() is checked first because optString alone would turn a missing key into an empty
        // string instead of null.
        return ids.has(key) ? ids.optString(key) : null;
    }

    public String getBid() {
        return getStringV("bid");
    }

    public String getSpsid() {
        return getStringV("spsid");
    }

    public String getSpoid() {
        return getStringV("spoid");
    }

    public String getNatid_pic_1280x720() {
        return getStringV("natid_pic_1280x720");
    }

    public String getAwardid() {
        return getStringV("awardid");
    }
}
