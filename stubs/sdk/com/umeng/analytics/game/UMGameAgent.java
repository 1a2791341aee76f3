// Stand-in for Umeng game analytics: logs and keeps each call ("<method>:<args>") in events.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMGameAgent {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Unlike the real Umeng agent, which uploads events to Umeng's servers, nothing here leaves
     * the process.
     */
    private static void record(String s) {
        Log.i("UMGameAgent", s);
        events.add(s);
    }

    public static void onEvent(Context context, String eventId) { record("onEvent:" + eventId); }

    public static void startLevel(String level) { record("startLevel:" + level); }

    public static void finishLevel(String level) { record("finishLevel:" + level); }

    public static void failLevel(String level) { record("failLevel:" + level); }

    public static void pay(double money, double coin, int source) { record("pay:" + money + "," + coin + "," + source); }
}
