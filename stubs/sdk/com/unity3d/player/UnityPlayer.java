// Stand-in for the Unity player: logs and keeps each message ("<object>.<method>:<message>") in events.
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Unlike Unity, nothing is delivered.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String s = gameObject + "." + method + ":" + message;
        Log.i("UnityPlayer", s);
        events.add(s);
    }
}
