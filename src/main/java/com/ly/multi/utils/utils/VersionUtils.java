/*
 * Reads the app's version name and application-level meta-data.
 */
package com.ly.multi.utils.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用版本与 meta-data
 */
public class VersionUtils {

    /** application 的 meta-data，没有时为 null */
    public static String getApplicationMeta(Activity activity, String key) {
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Non-string values are converted by String.valueOf, so an integer 100 comes back as
            // "100".
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Reading meta-data fails with null, while getVersionName fails with an empty string.
            return null;
        }
    }

    public static String getVersionName(Activity activity) {
        try {
            // Can be null when the manifest declares no version name.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
