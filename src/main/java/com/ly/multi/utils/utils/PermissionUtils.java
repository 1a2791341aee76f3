/*
 * Calls back at once when a permission is already held. Otherwise it asks the user and does not
 * call back.
 */
package com.ly.multi.utils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 已授权则立即回调，否则向用户申请（此时不回调）
 */
public class PermissionUtils {

    public static void checkWrite(Activity activity, PermissionCallback callback) {
        check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, callback);
    }

    public static void checkReadPhone(Activity activity, PermissionCallback callback) {
        check(activity, Manifest.permission.READ_PHONE_STATE, callback);
    }

    private static void check(Activity activity, String permission, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            // Both checks use request code 1. The callback is not kept, so after the user grants,
            // the caller must run the check again to get onGranted.
            activity.requestPermissions(new String[]{permission}, 1);
        }
    }
}
