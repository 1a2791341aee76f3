package com.callevex.manager;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports each ad event to the analytics as "type_action", e.g. "Banner_show".
 */
public class RecordAd {
    public enum Type {Banner, Splash, Spot, Nat, Award}

    public enum Action {req, ready, show, click, fail}

    public static void record(Activity activity, Type type, Action action) {
        // Enum constant names are used as they are, so renaming one changes the reported event
        // name.
        MobclickAgent.onEvent(activity, type + "_" + action);
    }
}
