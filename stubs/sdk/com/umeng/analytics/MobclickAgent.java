// Stand-in for Umeng analytics: logs and keeps each event ("onEvent:<id>") in events.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Nothing is uploaded, unlike Umeng.
     */
    public static void onEvent(Context context, String eventId) {
        Log.i("Umeng", "onEvent:" + eventId);
        events.add("onEvent:" + eventId);
    }
}
